/*
 * Single callback a view implements to learn that a comment deletion succeeded.
 */
package app.article.like;

import app.base.BaseView;

public interface CommentView extends BaseView {

    void onCommentDeleted();
}
