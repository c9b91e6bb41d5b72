/*
 * Runs the network calls behind an article's comments, sending OkGo POST requests and passing
 * results to a LikeUsersView. articleId must be set through setArticleId before loading lists or
 * adding a top-level comment. Paging is kept in lastId and page. loadComments updates lastId from
 * the last item of each non-empty result, and loadNextPage sends the current page and then
 * increments it. Every comment that loadComments delivers is kept in loadedComments, so later
 * results drop ids already seen. Liking works directly on a row binding, outside the view
 * callbacks.
 */
package app.article.like;

import android.view.View;

import com.brirato.yinge.bean.Comment;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.ui.binding.CommentItemBinding;
import app.util.EmptyUtils;
import app.util.toast.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter2 extends BasePresenter<LikeUsersView> {

    public long articleId;
    /**
     * Id of the last comment kept from the most recent non-empty list result, sent as last_id by
     * loadNextPage.
     */
    public long lastId;
    public int page = 1;

    /**
     * Grows with every list result, hot loads included, and is never cleared here.
     */
    public List<Comment> loadedComments = new ArrayList<>();

    public CommentPresenter2(LikeUsersView view) {
        super(view);
    }

    /**
     * 点赞运营一下
     */
    public void likeComment(CommentItemBinding binding) {
        Comment comment = binding.getComment();

        // The spinner is shown and the icon disabled so the same row cannot send overlapping like
        // requests.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.likeIcon.setEnabled(false);

        // The direction is captured before the request, and the response applies the opposite
        // state. For example, liked with 10 likes becomes unliked with 9. The spinner and icon are
        // restored once the request finishes, whatever its outcome.
        boolean likedBefore = comment.getIsLike() == 1;

        // 请求
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/likeComment")))
                .params("id", comment.getId(), new boolean[0])
                .params("type", likedBefore ? "unlike" : "like", new boolean[0])
                .execute(new JsonCallback<BBObject<Object>>(){
                    @Override
                    public void handleData(BBObject<Object> o) {
                        // The local state changes only when the server reports success;
                        // binding.setComment then rebinds the icon and count.
                        if (o.isSuccess()) {
                            //点赞成功
                            comment.setIsLike(likedBefore ? 0 : 1);
                            comment.setZanNum(comment.getZanNum() + (likedBefore ? -1 : 1));
                            binding.setComment(comment);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        binding.progressBar.setVisibility(View.GONE);
                        binding.likeIcon.setEnabled(true);
                    }
                });
    }

    public void loadComments(long articleId, long lastId, int page, String type, long commentId, long replyId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("aid", articleId, new boolean[0]);
        httpParams.put("last_id", lastId, new boolean[0]);
        httpParams.put("page", page, new boolean[0]);
        httpParams.put("type", type, new boolean[0]);
        // A zero comment or reply id is left out of the request entirely.
        if (commentId != 0) {
            httpParams.put("comment_id", commentId, new boolean[0]);
        }
        if (replyId != 0) {
            httpParams.put("recomment_id", replyId, new boolean[0]);
        }
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/commentLists")))
                .params(httpParams)
                .execute(new JsonCallback<BBObject<CommonListResult<Comment>>>() {
                    @Override
                    public void handleData(BBObject<CommonListResult<Comment>> bb) {
                        try {
                            CommonListResult<Comment> data = bb.getData();
                            if (data != null) {
                                List<Comment> comments = data.getLists();
                                // An empty page marks the end, but showComments is still called
                                // with that empty list. A null data object calls neither method.
                                if (EmptyUtils.isCollectionEmpty(comments)) {
                                    view.setEnd(true);
                                }
                                // Ids already delivered are removed before recording, so the view
                                // receives only new comments.
                                removeLoaded(comments);
                                loadedComments.addAll(comments);
                                if (!EmptyUtils.isCollectionEmpty(comments)) {
                                    // If filtering removed every item, lastId keeps its previous
                                    // value.
                                    CommentPresenter2.this.lastId = comments.get(comments.size() - 1).getId();
                                }

                                view.showComments(comments, data.getTotalRecord());
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                     }
                });
    }

    public void loadHotComments(long commentId) {
        // Always requests page 1 from the start, but leaves the page field alone; lastId and
        // loadedComments are still updated by the shared handler.
        loadComments(articleId, 0, 1, "hot", commentId, 0);
    }

    public void loadHotReplies(long commentId, long replyId) {
        loadComments(articleId, 0, 1, "hot", commentId, replyId);
    }

    public void loadNextPage() {
        // Postfix increment: the first call sends page 1 and leaves the field at 2.
        loadComments(articleId, lastId, page++, "hot", 0, 0);
    }

    public void loadReplies(Comment comment) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("comment_id", comment.getId(), new boolean[0]);
        List<Comment> replies = comment.getReplyData();
        // The id of the last reply already held is sent as last_id, so the server continues after
        // it; with no replies, the first batch is requested.
        if (!EmptyUtils.isCollectionEmpty(replies)) {
            httpParams.put("last_id", replies.get(replies.size() - 1).getId(), new boolean[0]);
        }
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/replyCommentLists")))
                .params(httpParams)
                .execute(new JsonCallback<BBObject<CommonListResult<Comment>>>() {
                    @Override
                    public void handleData(BBObject<CommonListResult<Comment>> bb) {
                        List<Comment> newComments = bb.getData().getLists();
                        if (!EmptyUtils.isCollectionEmpty(newComments)) {
                            // The view is called only when the batch is non-empty, so an empty
                            // reply page changes nothing.
                            view.showReplies(comment, newComments);
                        }
                    }
                });
    }

    public void addComment(String content, String imageUrl) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("aid", articleId, new boolean[0]);
        httpParams.put("content", content, new boolean[0]);
        // A blank image URL is not sent, which allows a text-only comment.
        if (!EmptyUtils.isBlank(imageUrl)) {
            httpParams.put("image", imageUrl, new boolean[0]);
        }
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/addComment")))
                .params(httpParams)
                .execute(new JsonCallback<BBObject<Comment>>() {
                    @Override
                    public void handleData(BBObject<Comment> bb) {
                        // On a failed response nothing reaches the view, so the dialog stays open
                        // with its loading overlay.
                        if (bb.isSuccess()) {
                            ToastUtils.showShort("评论成功!");
                            view.showNewComment(bb.getData());
                        }
                    }
                });
    }

    public void replyComment(long replyId, String content, String imageUrl) {
        HttpParams httpParams = new HttpParams();
        // Replies are sent with the target comment's id instead of the article id.
        httpParams.put("recomment_id", replyId, new boolean[0]);
        httpParams.put("content", content, new boolean[0]);
        if (!EmptyUtils.isBlank(imageUrl)) {
            httpParams.put("image", imageUrl, new boolean[0]);
        }
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/replyComment")))
                .params(httpParams)
                .execute(new JsonCallback<BBObject<Comment>>() {
                    @Override
                    public void handleData(BBObject<Comment> bb) {
                        if (bb.isSuccess()) {
                            ToastUtils.showShort("回复成功!");
                            view.showNewComment(bb.getData());
                        }
                    }
                });
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    /**
     * Modifies comments in place, comparing each loaded id against every incoming item from the
     * end backwards. Example: loaded ids {1, 2} and incoming [2, 3] leave [3].
     */
    public final void removeLoaded(List<Comment> comments) {
        if (EmptyUtils.isCollectionEmpty(loadedComments)) {
            return;
        }
        for (Comment t : loadedComments) {
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment t2 = comments.get(i);
                if (t.getId() == t2.getId()) {
                    comments.remove(i);
                }
            }
        }
    }


}
