/*
 * Bottom popup that lists an article's comments in a RecyclerView and lets the user post comments
 * or replies. onCreate builds the presenter, adapter and an empty list, then calls setupViews,
 * which reads the binding inflated by addInnerContent. setupViews also chooses the first load: a
 * hot comment, a hot reply, or the first regular page. Scrolling to the last row fetches further
 * pages. Results return through showComments, showReplies and setEnd. Input goes through
 * CommentInputDialog, and sent comments are inserted into the adapter directly. One unsent draft
 * is kept, together with the id of the comment it answers.
 */
package com.brirato.yinge.feature.article;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.Comment;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.binding.CommentItemBinding;
import app.ui.binding.UserHomeBinding;
import app.article.like.CommentInputDialog;
import app.article.like.CommentListAdapter;
import app.article.like.CommentPresenter2;
import app.article.like.LikeUsersView;
import app.notify.NotifyGuide;
import app.feed.ui.FeedDividerDecoration;
import app.util.EmptyUtils;
import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentBottomView extends BottomPopupView implements LikeUsersView, CommentListAdapter.AdapterListener, CommentInputDialog.InputListener {

    public UserHomeBinding binding;
    public List<Comment> comments;
    public CommentListAdapter adapter;
    public CommentPresenter2 presenter;
    /**
     * Set when a page request starts and cleared when showComments receives a page; while true,
     * scrolling starts no further request.
     */
    public boolean loading = false;
    public long articleId;
    /**
     * When true, onShow opens the input dialog aimed at replyTarget, which stays null when show
     * was used instead of showWithReply.
     */
    public boolean showInputOnOpen = false;
    public Activity activity;
    public Comment replyTarget;
    /**
     * commentId and replyId pick the first load in setupViews. A zero commentId loads the first
     * regular page. Otherwise, replyId 0 loads hot comments for commentId, and a non-zero replyId
     * loads hot replies.
     */
    public long commentId;
    public long replyId;
    /**
     * Set only through setEnd; once true it stops scroll-triggered loads and the empty-page retry
     * in showComments.
     */
    public boolean isEnd = false;
    /**
     * Id of the comment that draftText answers, 0 for a top-level draft; both are written together
     * in onDraftSaved and start as 0 and null.
     */
    public long replyToId;
    public String draftText;

    private void onCloseClick(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    private void onInputClick(View v) {
        Tracker.onClick(v);
        showInput(null);
    }


    public CommentBottomView(Context context) {
        super(context);
    }

    /**
     * Opens the list for an article. With showInput true, the input dialog has no reply target,
     * because replyTarget stays null on this path.
     */
    public static void show(Activity context, long articleId, boolean showInput, long commentId, long replyId) {
        CommentBottomView commentTopView = new CommentBottomView(context);
        commentTopView.articleId = articleId;
        commentTopView.showInputOnOpen = showInput;
        commentTopView.commentId = commentId;
        commentTopView.replyId = replyId;
        commentTopView.activity = context;
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.navigationBarColor(Color.WHITE).asCustom(commentTopView).show();
    }

    /**
     * Opens the list and then the input dialog addressed to the given comment. commentId and
     * replyId stay 0, so the regular first page is loaded.
     */
    public static void showWithReply(Activity context, long articleId, Comment comment) {
        CommentBottomView commentTopView = new CommentBottomView(context);
        commentTopView.articleId = articleId;
        commentTopView.activity = context;
        commentTopView.replyTarget = comment;
        commentTopView.showInputOnOpen = true;
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.navigationBarColor(Color.WHITE).asCustom(commentTopView).show();
    }

    @Override
    public int getMaxHeight() {
        // Height is capped at 80 percent of the screen height, truncated: 2000 gives 1600, 1999 gives 1599.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8f);
    }

    /**
     * The presenter, adapter and empty comments list must exist before setupViews, which hands the
     * list to the adapter and starts the first load.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new CommentPresenter2(this);
        adapter = new CommentListAdapter();
        adapter.setLoadMoreEnabled(false);
        adapter.setFooterType(1);
        comments = new ArrayList<>();
        setupViews();
    }

    /**
     * Example: a draft saved for comment 42 sets replyToId to 42. Opening the input for comment 42
     * restores it, while opening it with null (id 0) clears draftText before the dialog receives
     * it.
     */
    public final void showInput(Comment comment) {
        CommentInputDialog dialog = new CommentInputDialog(getContext());
        long id = comment == null ? 0 : comment.getId();
        // a saved draft only belongs to the comment it was written for
        if (replyToId != id) {
            draftText = null;
        }
        dialog.setReplyTarget(comment, draftText);
        dialog.setGroupId(articleId);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * A non-zero recommendId sends the comment to insertReply keyed by that id. Otherwise it
     * becomes row 0 and the list scrolls to the top. NotifyGuide is called with the host activity
     * and 3 in both cases.
     */
    @Override
    public void onCommentSent(Comment comment) {
        if (comment.getRecommendId() != 0) {
            adapter.insertReply(comment.getRecommendId(), comment);
        } else {
            adapter.insertComment(0, comment);
            binding.recyclerView.scrollToPosition(0);
        }
        NotifyGuide.showGuide(getActivity(), 3);
    }

    /**
     * A null target is stored as 0, the same id showInput computes for a null comment, so a
     * top-level draft matches the next top-level input.
     */
    @Override
    public void onDraftSaved(Comment replyTarget, String draft) {
        replyToId = replyTarget == null ? 0 : replyTarget.getId();
        draftText = draft;
    }

    private void showInputForReply() {
        showInput(replyTarget);
    }

    public final void setupViews() {
        adapter.setComments(comments);
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new FeedDividerDecoration(getContext()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // No request is made when comments already holds adapter.totalCount items, a
                // request is in flight, or the end has been reported.
                if (comments.size() == adapter.totalCount
                        || loading || isEnd) {
                    return;
                }
                // load the next page once the last item is visible
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last fully visible position must equal the adapter's last index,
                // getItemCount() - 1; a last row only partly on screen does not trigger the load.
                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    onLoadMoreClick();
                }
            }
        });
        binding.avatarImage.setOnClickListener(v -> onCloseClick(v));
        binding.headerLayout.setOnClickListener(v -> onInputClick(v));
        // Shifts the footer down by its own layout height, so it starts offset from its resting
        // position.
        binding.footerLayout.setTranslationY(binding.footerLayout.getLayoutParams().height);
        binding.footerLayout.requestLayout();
        // The article id has to reach the presenter before any of the load calls below.
        presenter.setArticleId(articleId);
        if (commentId != 0) {
            if (replyId == 0) {
                presenter.loadHotComments(commentId);
            } else {
                presenter.loadHotReplies(commentId, replyId);
            }
        } else {
            presenter.loadNextPage();
        }

    }

    /**
     * Called from the scroll listener and from showComments as well; loading then stays true until
     * the next showComments call.
     */
    @Override
    public void onLoadMoreClick() {
        loading = true;
        presenter.loadNextPage();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_comment_list;
    }

    /**
     * Inflates UserHomeBinding with attachToRoot false and adds its root to bottomPopupContainer
     * itself; binding is null until this runs, and setupViews depends on it.
     */
    @Override
    public void addInnerContent() {
        binding = UserHomeBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    public void onShow() {
        super.onShow();
        // ADJUST_NOTHING keeps the host window from resizing or panning when the keyboard opens.
        getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (showInputOnOpen) {
            // The input dialog opens 200 ms after onShow, posted through a Handler bound to the
            // current thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInputForReply();
                }
            }, 200);
        }
    }

    @Override
    public void onLikeClick(CommentItemBinding holder) {
        presenter.likeComment(holder);
    }

    @Override
    public void onShowRepliesClick(Comment comment) {
        presenter.loadReplies(comment);
    }

    /**
     * Tapping a comment opens the input aimed at it, so the draft matching in showInput applies to
     * replies too.
     */
    @Override
    public void onCommentClick(Comment comment) {
        showInput(comment);
    }

    @Override
    public void showNewComment(Comment comment) {

    }

    /**
     * An empty page while isEnd is false requests the next page instead of appending. For example,
     * if page 2 comes back empty, page 3 is requested at once. After setEnd(true), an empty page
     * is passed to the adapter along with totalCount.
     */
    @Override
    public void showComments(List<Comment> comments, int totalCount) {
        loading = false;
        if (EmptyUtils.isCollectionEmpty(comments) && !isEnd) {
            onLoadMoreClick();
        } else {
            adapter.setTotalCount(totalCount);
            adapter.appendComments(comments);
        }
    }

    @Override
    public void showReplies(Comment allMatchedReply, List<Comment> replies) {
        adapter.appendReplies(allMatchedReply, replies);
    }

    /**
     * Keeps isEnd and the adapter's fully-loaded state in step.
     */
    @Override
    public void setEnd(boolean end) {
        isEnd = end;
        adapter.setFullyLoaded(isEnd);
    }

    /**
     * Returns the Activity passed to show or showWithReply; a popup built only with the
     * constructor returns null.
     */
    public Activity getActivity() {
        return activity;
    }
}
