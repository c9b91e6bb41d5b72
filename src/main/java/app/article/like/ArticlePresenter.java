/*
 * Drives an article detail screen by sending OkGo requests for the article, its hot comments, more
 * replies, a goods link, like, favourite and follow toggles, and deletion. Results go to the
 * ArticleView given at construction. Each toggle reads the current state from the bound model and
 * sends the opposite value. Only a successful response flips the local model and rebinds, and the
 * like and follow toggles also post a FeedUpdateEvent on EventBus keyed by article id. Responses
 * arrive asynchronously, and the article, goods and error callbacks check isDetached() before
 * touching the view.
 */
package app.article.like;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.bridge.EventTracker;
import app.net.JsonCallback;
import app.util.EmptyUtils;
import app.util.SpUtils;
import app.util.toast.ToastUtils;
import app.ui.binding.ArticleDetailBinding;
import app.ui.binding.CommentItemBinding;
import app.member.follow.FollowRequest;
import app.shared.NotifyGuideStore;
import app.notify.NotifyGuide;

import com.brirato.yinge.bean.AddFollowResult;
import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.bean.GoodsCardInfo;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.event.FeedUpdateEvent;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticleView> {
    public ArticlePresenter(ArticleView view) {
        super(view);
    }

    /**
     * 加载文章
     */
    public void loadArticle(long id) {
        // GET with the article id as aid; the parsed Article is passed to showArticle even if its
        // data is null.
        GetRequest getRequest = OkGo.get(AppUrls.getFullUrl("/api/article/articleInfo"));
        getRequest.params("aid", id);
        getRequest.execute(new JsonCallback<BBObject<Article>>() {
            @Override
            public void handleData(BBObject<Article> article) {
                // A response can arrive after the presenter has detached from its view, so the
                // view call is skipped then.
                if (isDetached()) return;
                Article result = article.getData();
                view.showArticle(result);
            }

            @Override
            public void onException(int code, String message) {
                // Base exception handling runs first; the view only gets the message if still
                // attached.
                super.onException(code, message);
                if (isDetached()) return;
                view.showError(message);
            }
        });
    }

    /**
     * 加载文章的评论
     */
    public void loadComments(long articleId) {
        HttpParams params = new HttpParams();
        params.put("aid", articleId);
        // The type is fixed to hot, so this method always asks for that one list.
        params.put("type", "hot");
        PostRequest postRequest = (PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/commentLists"))
                .params(params);
        postRequest.execute(new JsonCallback<BBObject<CommonListResult<Comment>>>() {
            @Override
            public void handleData(BBObject<CommonListResult<Comment>> object) {
                // A null data object or list, or an error thrown inside showComments, is caught
                // and printed, so the callback itself never throws.
                try {
                    List<Comment> comments = object.getData().getLists();
                    view.showComments(comments, object.getData().getTotalRecord());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载更多评论的回复
     */
    public void loadReplies(Comment comment) {
        HttpParams params = new HttpParams();
        params.put("comment_id", comment.getId());
        List<Comment> replies = comment.getReplyData();
        // When the comment already holds replies, the id of the last one goes out as last_id; with
        // a null or empty list the parameter is left out entirely.
        if (!EmptyUtils.isCollectionEmpty(replies)) {
            params.put("last_id", replies.get(replies.size() - 1).getId());
        }

        PostRequest postRequest = (PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/replyCommentLists"))
                .params(params);
        postRequest.execute(new JsonCallback<BBObject<CommonListResult<Comment>>>() {
            @Override
            public void handleData(BBObject<CommonListResult<Comment>> object) {
                List<Comment> comments = object.getData().getLists();
                // A null or empty page leaves the view untouched, so showReplies only ever
                // receives replies to append.
                if (!EmptyUtils.isCollectionEmpty(comments)) {
                    view.showReplies(comment, comments);
                }
            }
        });
    }

    /**
     * 点赞
     *
     * @param articleDetailBinding databinding
     */
    public void likeArticle(ArticleDetailBinding articleDetailBinding) {
        Article article = articleDetailBinding.getArticle();
        // Captured before the request so the callback flips from the same starting value; 0 sends
        // like_type 1, any other value sends 0.
        final int isLike = article.getIsLike();

        //请求接口
        PostRequest postRequest = (PostRequest) OkGo.post(AppUrls.getFullUrl("/api/article/likeArticle"))
                .params("aid", article.getId())
                //like_type 1-赞， 0-取消赞
                .params("like_type", isLike == 0 ? 1 : 0);
        postRequest.execute(new JsonCallback<BBObject<Object>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the progress indicator is hidden
                // either way.
                articleDetailBinding.footerBinding.likeProgress.setVisibility(View.GONE);
            }

            @Override
            public void handleData(BBObject<Object> object) {
                if (object.isSuccess()) {
                    //更新局部的article对象
                    article.setIsLike(isLike == 0 ? 1 : 0);
                    // Example: isLike 0 with likeNum 5 becomes isLike 1 with likeNum 6; from
                    // isLike 1 it drops back to 0 and 5.
                    article.setLikeNum(article.getLikeNum() + (isLike == 0 ? 1 : -1));

                    // Setting the same object again makes the binding recompute the like count
                    // text and icon.
                    articleDetailBinding.setArticle(article);

                    if (article.getIsLike() == 1) {
                        ToastUtils.showShort("嘎, 鹅友已收到你的赞~");
                        // A new like hides the static icon and plays the Lottie animation in its
                        // place, then records that the user has liked something.
                        articleDetailBinding.footerBinding.likeIcon.setVisibility(View.GONE);
                        articleDetailBinding.footerBinding.lottieView.setVisibility(View.VISIBLE);
                        articleDetailBinding.footerBinding.lottieView.playAnimation();
                        /*****
                        * 设置已经 点赞 过了
                        * *****/
                        NotifyGuideStore.setLikeClicked(true);
                    } else {
                        // An unlike swaps back so the static icon shows again.
                        articleDetailBinding.footerBinding.lottieView.setVisibility(View.GONE);
                        articleDetailBinding.footerBinding.likeIcon.setVisibility(View.VISIBLE);
                    }

                    view.updateLikeStatus(article.getIsLike());

                    //刷新 所有界面
                    FeedUpdateEvent updateEvent = new FeedUpdateEvent(article.getId());
                    // Listeners tell a like change by updateType 1 and read the new state from
                    // isLike.
                    updateEvent.updateType = 1;
                    updateEvent.isLike = article.getIsLike();
                    EventBus.getDefault().post(updateEvent);
                }
            }
        });
    }

    public void likeComment(CommentItemBinding commentItemBinding) {

        Comment comment = commentItemBinding.getComment();

        // The icon stays disabled while the request is pending, so repeated taps cannot stack
        // requests; onFinish re-enables it.
        commentItemBinding.likeIcon.setEnabled(false);
        commentItemBinding.progressBar.setVisibility(View.VISIBLE);

        // Only an isLike of exactly 1 counts as liked, which sends unlike; 0 or any other value
        // sends like.
        final boolean isLike = comment.getIsLike() == 1;
        PostRequest postRequest = (PostRequest) OkGo.post(AppUrls.getFullUrl("/api/comment/likeComment"))
                .params("id", comment.getId())
                .params("type", isLike ? "unlike" : "like");
        postRequest.execute(new JsonCallback<BBObject<Object>>() {
            @Override
            public void handleData(BBObject<Object> object) {
                if (object.isSuccess()) {
                    comment.setIsLike(isLike ? 0 : 1);
                    // Example: a liked comment with zanNum 3 becomes unliked with 2.
                    comment.setZanNum(comment.getZanNum() + (isLike ? -1 : 1));
                    commentItemBinding.setComment(comment);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and failure alike, restoring the icon and hiding the spinner.
                commentItemBinding.likeIcon.setEnabled(true);
                commentItemBinding.progressBar.setVisibility(View.GONE);
            }
        });

    }

    /*****
     * 加载商品 链接
     * @param aid
     * @param goodsInfo
     */
    public void loadGoodsUrl(long aid, GoodsCardInfo goodsInfo) {
        // The card's skuId and url go with the article id, plus a fixed deviceType.
        PostRequest postRequest =
                OkGo.post(AppUrls.getFullUrl("/api/promotion/goodsUrl"))
                        .params("aid", aid)
                        .params("skuId", goodsInfo.getSkuId())
                        .params("url", goodsInfo.getUrl())
                .params("deviceType", "Android");
        postRequest.execute(new JsonCallback<BBObject<GoodsCardInfo>>() {
            @Override
            public void handleData(BBObject<GoodsCardInfo> object) {
                if (isDetached()) return;
                // Opens only a non-null, non-empty URL from the response; otherwise nothing
                // happens.
                if (object.getData() != null && !TextUtils.isEmpty(object.getData().getUrl()))
                    view.openUrl(object.getData().getUrl());
            }
        });
    }

    /*****
     * 用户点了 关注
     * @param articleDetailBinding
     * @param view
     */
    public void followAuthor(ArticleDetailBinding articleDetailBinding, View view) {
        // The tracking event is recorded before the request is sent, so it fires whether or not
        // the follow succeeds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", "post_detail");
        params.put("post_id", articleDetailBinding.getArticle().getId());
        EventTracker.addEventWithParams("user_follow", params);
        UserInfo user = articleDetailBinding.getArticle().getUserInfo();

        // Status 0 sends 1; any other value sends 0.
        final int status = articleDetailBinding.getArticle().getFollowStatus();
        FollowRequest.follow(user.getUid(), status == 0 ? 1 : 0, new JsonCallback<BBObject<AddFollowResult>>() {
            @Override
            public void handleData(BBObject<AddFollowResult> object) {
                if (object.isSuccess()) {

                    // Here view is the clicked View parameter, which shadows the presenter's view
                    // field; that is why the guide call further down goes through
                    // ArticlePresenter.this.view.
                    articleDetailBinding.contentBinding.getRoot().setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    //如果成功，就更新为对应的Type
                    articleDetailBinding.getArticle().getUserInfo().setFollowStatus(object.getData().getFollowStatus());
                    ToastUtils.showShort("关注成功");

                    //刷新 所有界面
                    FeedUpdateEvent followUpdate = new FeedUpdateEvent(articleDetailBinding.getArticle().getId());
                    // updateType 4 marks a follow change, with the new status in followStatus.
                    followUpdate.updateType = 4;
                    followUpdate.followStatus = object.getData()
                            .getFollowStatus();
                    EventBus.getDefault().post(followUpdate);

                    // ArticlePresenter.this.view.getContext() must be an Activity here, or the cast throws.
                    NotifyGuide.showGuide((Activity) ArticlePresenter.this.view.getContext(), 1);

                }
            }
        });
    }

    /*****
     * 用户点了 收藏
     * @param articleDetailBinding
     */
    public void favouriteArticle(ArticleDetailBinding
                                         articleDetailBinding) {

        Article article = articleDetailBinding.getArticle();

        // Same toggle rule as likes: 0 sends favourite_type 1, any other value sends 0.
        final int isFav = article.getIsFav();

        PostRequest postRequest = OkGo
                .post(AppUrls.getFullUrl("/api/article/favourite"))
                .params("aid", article.getId())
                .params("favourite_type", isFav == 0 ? 1 : 0);
        postRequest.execute(new JsonCallback<BBObject<Object>>() {
            @Override
            public void handleData(BBObject<Object> object) {

                if (object.isSuccess()) {
                    article.setIsFav(isFav == 0 ? 1 : 0);
                    // Example: isFav 0 with favNum 2 becomes isFav 1 with favNum 3.
                    article.setFavNum(article.getFavNum() + (isFav == 0 ? 1 : -1));

                    articleDetailBinding.setArticle(article);
                    // Swaps the progress indicator back to the favourite icon.
                    articleDetailBinding.footerBinding.favProgress.setVisibility(View.GONE);
                    articleDetailBinding.footerBinding.favIcon.setVisibility(View.VISIBLE);
                    // The icon toast only shows when the article has just become a favourite.
                    if (isFav == 0) {
                        ToastUtils.showToastWithIcon("收藏成功", 2131689493);
                    }
                }
            }
        });
    }

    /*****
     * 用户删除了 文章
     * @param articleId
     */
    public void deleteArticle(long articleId) {

        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/article/delArticle"))
                .params("aid", articleId));
        postRequest.execute(new JsonCallback<BBObject<Object>>() {
            @Override
            public void handleData(BBObject<Object> object) {
                // Tells the view as soon as the response has been parsed.
                view.onArticleDeleted();
            }
        });
    }

    public int incrementVisitCount() {
        // Reads the stored count, adds one, writes it back and returns it, so the first call
        // returns 1.
        int visitCount = getVisitCount() + 1;
        SpUtils.putInt("setting", "article_visit", visitCount);
        return visitCount;
    }

    public int getVisitCount() {
        // Returns 0 when nothing has been stored yet.
        return SpUtils.getInt("setting", "article_visit", 0);
    }
}
