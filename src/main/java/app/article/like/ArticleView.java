/*
 * Callbacks the article presenter uses to push the article, comments, replies, errors, like state,
 * deletion and a URL to the screen, plus the Context it casts to Activity.
 */
package app.article.like;

import android.content.Context;

import app.base.BaseView;

import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.Comment;

import java.util.List;

public interface ArticleView extends BaseView {

    void showArticle(Article article);

    void showError(String error);

    void showComments(List<Comment> comments, int total);

    void showReplies(Comment parent, List<Comment> reply);

    void openUrl(String url);

    Context getContext();

    void onArticleDeleted();

    void updateLikeStatus(int isLike);
}
