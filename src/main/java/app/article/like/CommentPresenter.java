/*
 * Sends a deletion request with the comment id. Only when the response reports success does it
 * call onCommentDeleted on the CommentView.
 */
package app.article.like;

import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;

import com.lzy.okgo.OkGo;

public class CommentPresenter extends BasePresenter<CommentView> {
    public CommentPresenter(CommentView view) {
        super(view);
    }

    public void deleteComment(long commentId) {
        PostRequest postRequest = (PostRequest) OkGo
                .post(AppUrls.getFullUrl("/api/comment/delComment"))
                .params("id", commentId);
        postRequest.execute(new JsonCallback<BBObject<String>>() {
            @Override
            public void handleData(BBObject<String> object) {
                if (object.isSuccess()) {
                    // Any exception thrown by the view's handler is caught and dropped, so it
                    // never leaves the callback.
                    try {
                        view.onCommentDeleted();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
