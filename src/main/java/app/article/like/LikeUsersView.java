/*
 * Callbacks for showing a new comment, a page of comments, one comment's replies and an
 * end-of-list flag.
 */
package app.article.like;

import com.brirato.yinge.bean.Comment;

import app.base.BaseView;

import java.util.List;

public interface LikeUsersView extends BaseView {
    void showNewComment(Comment newComment);
    void showComments(List<Comment> commentList, int page);
    void showReplies(Comment comment, List<Comment> replyList);
    void setEnd(boolean end);
}
