/*
 * Adapts an article's comments to a RecyclerView as one flat row list. Each top-level comment is
 * followed by its replies and, when the server reports more replies than were delivered, by a
 * placeholder row that loads the rest. comments holds only the top-level items as received.
 * displayComments holds the rows built by flattenComments, and every insertion or removal changes
 * it alongside the matching notify call. One footer row after the last comment shows how many
 * comments remain or a loading view, or the end layout when footerType is 1. The footer is left
 * out once everything is loaded and load more is disabled. A long press opens an action popup, and
 * its removal callback deletes the comment from both lists.
 */
package app.article.like;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.feature.article.CommentActionPop;

import app.image.ImageLoader;
import app.ui.binding.CommentItemBinding;
import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.BaseViewHolder2> implements CommentActionPop.ActionListener {

    /**
     * Stays null until setComments or appendComments runs. Its size, not the row count, is what
     * gets compared with totalCount.
     */
    public List<Comment> comments;
    // 和 comments 的区别在于 displayComments 要拍平
    public List<Comment> displayComments = new ArrayList<>();
    public int totalCount;
    /**
     * Filled by flattenComments with the number of replies delivered for each top-level comment
     * id, or 0 when there are none.
     */
    public Map<Long, Integer> replyCounts = new HashMap<>();
    public AdapterListener listener;
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_MORE_COMMENT = 2;
    public static final int TYPE_FAKE_FOR_MORE = 3;
    private static final int TYPE_END_COMMENT = 4;

    // 0 代表 load more, 1 代表 end comments
    public int footerType = 0;
    /**
     * The footer is dropped only when this is false and isAllLoaded() is true at the same time.
     */
    public boolean loadMoreEnabled = true;
    public boolean fullyLoaded = false;

    /**
     * Returning true consumes the long press so the row's click listener does not also fire.
     */
    private boolean onItemLongClick(Comment comment, View view) {
        CommentActionPop.show(view.getContext(), comment, this);
        return true;
    }

    /**
     * pos is a row index in displayComments; comments is left unchanged.
     */
    public void insertComment(int pos, Comment comment) {
        displayComments.add(pos, comment);
        notifyItemRangeInserted(pos, 1);
    }

    /**
     * Example: with 3 rows shown, a page of 2 comments that each carry one reply flattens to 4
     * rows inserted at 3..6. The footer then sits at 7 and is either removed or rebound to refresh
     * its remaining count.
     */
    public void appendComments(List<Comment> newComments) {
        if (comments == null) {
            comments = newComments;
        } else {
            comments.addAll(newComments);
        }
        int origSize = displayComments.size();
        List<Comment> list = flattenComments(newComments);
        int cnt = list.size();
        displayComments.addAll(list);
        if (origSize == 0) {
            // Nothing was shown before, not even the footer, so every row now counted is new.
            notifyItemRangeInserted(0, getItemCount());
            return;
        }
        notifyItemRangeInserted(origSize, cnt);
        // After the append, the footer's adapter position equals displayComments.size().
        if (!loadMoreEnabled && isAllLoaded()) {
            notifyItemRemoved(displayComments.size());
            LogUtils.errorTagged("CommentListAdapter", "notifyRemove " + displayComments.size());
        } else {
            notifyItemChanged(displayComments.size());
        }
    }

    /**
     * Finds the first row whose id matches the parent; if none matches, nothing is inserted. By
     * default the reply goes directly after the parent, ahead of older replies. When it answers a
     * specific reply, every row after the parent up to the end of the list is scanned, and it is
     * placed after the last row with that id. Example: parent at 4 and replies with ids 11 and 12
     * at 5 and 6; a reply to 12 gets offset 3 and lands at 7.
     */
    public void insertReply(long commentId, Comment newComment) {
        for (int i = 0; i < displayComments.size(); i++) {
            if (displayComments.get(i).getId() == commentId) {
                newComment.setReply(true);
                newComment.setParentComment(displayComments.get(i));
                int offset = 1;
                if (newComment.getReplyId() != 0) {
                    // 回复的具体某个 Reply
                    offset = 1;
                    for (int j = 1; j < displayComments.size() - i; j++) {
                        if (displayComments.get(i + j).getId() == newComment.getReplyId()) {
                            offset = j + 1;
                        }
                    }
                }
                displayComments.add(i + offset, newComment);
                notifyItemRangeInserted(i + offset, 1);
                break;
            }
        }
    }

    /**
     * A null or empty input is returned as is. Otherwise each reply is marked as a reply and
     * linked to its parent. Example: recommendNum 5 with 2 delivered replies gives [comment, r1,
     * r2, placeholder]. A comment with no delivered replies gets no placeholder, whatever its
     * recommendNum.
     */
    public final List<Comment> flattenComments(List<Comment> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        List<Comment> linearComments = new ArrayList<>();
        for (Comment comment : list) {
            linearComments.add(comment);
            List<Comment> replies = comment.getReplyData();
            if (replies != null && replies.size() > 0) {
                replyCounts.put(comment.getId(), replies.size());
                for (Comment reply : replies) {
                    reply.setReply(true);
                    reply.setParentComment(comment);
                }
                linearComments.addAll(replies);
                // add more comments view
                if (replies.size() < comment.getRecommendNum()) {
                    // 最后一条 fake 的
                    Comment fake = new Comment();
                    fake.setFakeForMore(true);
                    fake.setParentComment(comment);
                    linearComments.add(fake);
                }
            } else {
                replyCounts.put(comment.getId(), 0);
            }
        }
        return linearComments;
    }

    /**
     * Needs comments to be non-null; fullyLoaded lets the caller end paging even when the counts
     * disagree.
     */
    public final boolean isAllLoaded() {
        return comments.size() == totalCount || fullyLoaded;
    }

    /**
     * A null parent leads only to an empty insert notification at the end of the list. Otherwise
     * the parent's replyData must be non-null: incoming items whose ids it already holds are
     * dropped, and the rest are appended to it.
     */
    public void appendReplies(@Nullable Comment comment, List<Comment> newReplies) {
        int addStart;
        int addCount;
        if (comment == null) {
            addStart = displayComments.size();
            addCount = 0;
        } else {
            // 新加载下来的 reply 需要过滤，不过滤会有重复
            removeDuplicates(comment.getReplyData(), newReplies);
            for (Comment reply : newReplies) {
                reply.setReply(true);
                reply.setParentComment(comment);
            }
            int currReplyCount = comment.getReplyData().size();
            comment.getReplyData().addAll(newReplies);
            // 加到当前父项的后面
            addStart = displayComments.indexOf(comment) + currReplyCount + 1;
            displayComments.addAll(addStart, newReplies);
            // Example: parent at row 2 with 2 replies and recommendNum 5 gets 3 new replies, so
            // addStart is 5. The placeholder moves to 8 and is removed, row 5 is rebound, and 2
            // rows are reported as inserted from 6. Only an exact count match removes the
            // placeholder.
            if (comment.getReplyData().size() == comment.getRecommendNum()) {
                // 除去后面的 more comment 的 view
                displayComments.remove(newReplies.size() + addStart);
                notifyItemChanged(addStart);
                addCount = newReplies.size() - 1;
                addStart += 1;
            } else {
                // 刷新 more comment 的 view, 它此时还在 addStart
                notifyItemChanged(addStart);
                addCount = newReplies.size();
            }
        }
        notifyItemRangeInserted(addStart, addCount);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 baseHolder, int i) {
        // Positions past the last row are the footer.
        if (i < displayComments.size()) {
            Comment comment = displayComments.get(i);
            if (!comment.isFakeForMore()) {
                CommentItemBinding binding = DataBindingUtil.getBinding(baseHolder.itemView);
                if (binding != null) {
                    binding.getRoot().setOnLongClickListener((view) -> onItemLongClick(comment, view));
                    binding.setComment(comment);
                    // The image view is hidden when the comment has no image. Otherwise it loads
                    // through the application context, and tapping it opens a full-screen XPopup
                    // viewer of that single image.
                    if(EmptyUtils.isBlank(comment.getImage())) {
                        binding.roundedAvatar.setVisibility(View.GONE);
                    } else {
                        binding.roundedAvatar.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlInto(binding.getRoot().getContext().getApplicationContext(), comment.getImage(), binding.roundedAvatar);
                        // Sets XPopup's primary color globally each time such a row is bound, not
                        // just for this viewer.
                        com.lxj.xpopup.XPopup.setPrimaryColor(binding.roundedAvatar.getResources().getColor(R.color.color_0099FF));
                        binding.roundedAvatar.setOnClickListener(view -> {
                            Tracker.onClick(view);
                            new com.lxj.xpopup.XPopup.Builder(binding.getRoot().getContext())
                                    .shadowBgColor(binding.roundedAvatar.getResources().getColor(R.color.white))
                                    .asImageViewer(binding.roundedAvatar, 0, Arrays.asList(new Object[]{comment.getImage()}),
                                            (popupView, position) -> {
                                            }, new com.lxj.xpopup.util.SmartGlideImageLoader())
                                    .setBgColor(binding.roundedAvatar.getResources().getColor(R.color.color_0099FF))
                                    .show();
                        });
                    }
                    binding.contentText.bindText(comment.getContent(), comment.getReplyName(), comment.getReplyUid());
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            if (listener != null) {
                                listener.onCommentClick(comment);
                            }
                        }
                    });
                    binding.likeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            if (listener != null) {
                                listener.onLikeClick(binding);
                            }
                        }
                    });
                }
            } else {
                // Placeholder row: the label shows recommendNum minus the replies already held,
                // for example 5 - 2 = 3. A tap switches it to the spinner only when a listener is
                // set. The spinner remains until the row is rebound, as appendReplies does with
                // notifyItemChanged.
                TextView moreBtn = baseHolder.itemView.findViewById(R.id.baseText);
                ProgressBar loadingBar = baseHolder.itemView.findViewById(R.id.progressBar);
                moreBtn.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                Comment parentComment = comment.getParentComment();
                if (parentComment != null) {
                    moreBtn.setText(moreBtn.getContext()
                            .getString(R.string.label_item_more_replies_count, comment.getParentComment().getRecommendNum() - comment.getParentComment().getReplyData().size()));
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            if (listener != null) {
                                loadingBar.setVisibility(View.VISIBLE);
                                moreBtn.setVisibility(View.GONE);
                                listener.onShowRepliesClick(parentComment);
                            }
                        }
                    });
                }
            }
        } else {
            // Only footerType 0 is bound; the end-of-comments layout needs no data.
            if (footerType == 0) {
                View loadingView = baseHolder.itemView.findViewById(R.id.loadingView);
                TextView moreBtn = baseHolder.itemView.findViewById(R.id.baseText);
                // Example: totalCount 20 with 10 loaded shows "10 more"; zero or less shows the
                // loading view instead.
                int restCount = totalCount - comments.size();
                if (restCount > 0) {
                    moreBtn.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    moreBtn.setText(baseHolder.itemView.getContext().getString(R.string.label_short_comment_more, restCount));
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            if (listener != null) {
                                listener.onLoadMoreClick();
                            }
                        }
                    });
                } else {
                    moreBtn.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replies and placeholder rows use ReplyViewHolder, which indents them; top-level comments and
     * the footer use CommentViewHolder.
     */
    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        BaseViewHolder2 viewHolder2 = null;
        // TYPE_COMMENT falls through to default, but viewHolder2 is already set, so it is kept.
        // TYPE_MORE_COMMENT and TYPE_END_COMMENT always land in default, where the footer layout
        // is chosen by the view type.
        switch (viewType) {
            case TYPE_REPLY:
                CommentItemBinding commentItemBinding = DataBindingUtil.inflate(inflater, R.layout.comment_item, viewGroup, false);
                viewHolder2 = new ReplyViewHolder(commentItemBinding.getRoot());
                break;
            case TYPE_FAKE_FOR_MORE:
                viewHolder2 = new ReplyViewHolder(inflater.inflate(R.layout.item_comment_more, viewGroup, false));
                break;
            case TYPE_COMMENT:
                CommentItemBinding commentItemBinding2 = DataBindingUtil.inflate(inflater, R.layout.comment_item, viewGroup, false);
                viewHolder2 = new CommentViewHolder(commentItemBinding2.getRoot());
            default:
                if (viewHolder2 == null) {
                    if (viewType == TYPE_END_COMMENT) {
                        viewHolder2 = new CommentViewHolder(inflater.inflate(R.layout.item_end_comments, viewGroup, false));
                    } else {
                        viewHolder2 = new CommentViewHolder(inflater.inflate(R.layout.item_load_more, viewGroup, false));
                    }
                }
                break;
        }
        return viewHolder2;
    }

    /**
     * Replaces both lists without notifying, so the caller must refresh the view.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        this.displayComments.clear();
        this.displayComments.addAll(flattenComments(this.comments));
    }

    public void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setFooterType(int newFooterType) {
        this.footerType = newFooterType;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View view) {
            super(view);
        }
    }

    public static class CommentViewHolder extends BaseViewHolder2 {
        public CommentViewHolder(View view) {
            super(view);
        }
    }

    public static class ReplyViewHolder extends BaseViewHolder2 {
        public ReplyViewHolder(View view) {
            super(view);
            // Indents reply rows by 60 dp at the start, with 15 dp on the other sides.
            int modifierPaddingStart = DensityUtil.dipToPx(view.getContext(), 60.0F);
            int modifierPadding = DensityUtil.dipToPx(view.getContext(), 15.0F);
            view.setPadding(modifierPaddingStart, modifierPadding, modifierPadding, modifierPadding);
        }
    }

    public interface AdapterListener {
        /**
         * 点击条目(查看基信息和回复)
         */
        void onCommentClick(Comment comment);

        /**
         * 点击点赞按钮
         */
        void onLikeClick(CommentItemBinding binding);

        /**
         * 点击评论的"加载更多"
         */
        void onLoadMoreClick();

        /**
         * 点击子评论的"查看更多"
         */
        void onShowRepliesClick(Comment comment);
    }

    @Override
    public int getItemCount() {
        // With no rows there is no footer either, so an empty list shows nothing.
        if (displayComments == null || displayComments.size() == 0) {
            return 0;
        }
        if (isAllLoaded() && !loadMoreEnabled) {
            LogUtils.errorTagged("CommentListAdapter", "getItemCount " + displayComments.size());
            return displayComments.size();
        }
        // 加 1 用来显示 footer
        return displayComments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The reply check comes before the placeholder check, so the type depends on the flags set
        // by flattenComments, appendReplies and insertReply.
        if (position == displayComments.size()) {
            LogUtils.errorTagged("CommentListAdapter", "get type_more_comment " + displayComments.size());
            return footerType == 1 ? TYPE_END_COMMENT : TYPE_MORE_COMMENT;
        }
        Comment item = displayComments.get(position);
        if (item.isReply()) {
            return TYPE_REPLY;
        }
        if (item.isFakeForMore()) {
            return TYPE_FAKE_FOR_MORE;
        }
        return TYPE_COMMENT;
    }

    /**
     * The data pass removes a matching top-level comment from comments. Failing that, when the
     * deleted item's parent is this comment, it removes the matching entry from that parent's
     * replyData. totalCount is not changed.
     */
    @Override
    public void onCommentRemoved(Comment comment) {
        // 需要移除数据
        for (int i = 0; i < comments.size(); i++) {
            Comment c = comments.get(i);
            if (c.getId() == comment.getId()) {
                comments.remove(i);
                break;
            } else if (comment.getParentComment() != null && comment.getParentComment().getId() == c.getId()) {
                List<Comment> replies = c.getReplyData();
                if (EmptyUtils.isCollectionEmpty(replies)) {
                    continue;
                }
                for (int j = 0; j < replies.size(); j++) {
                    if (comment.getId() == replies.get(j).getId()) {
                        replies.remove(j);
                        break;
                    }
                }
            }
        }
        // The row pass removes a reply as a single row. A top-level comment goes together with
        // every following row linked to it, including its placeholder. Example: parent at row 3
        // with 2 replies and a placeholder removes rows 3..6 and reports notifyItemRangeRemoved(3,
        // 4).
        for (int i = 0; i < displayComments.size(); i++) {
            Comment c = displayComments.get(i);
            if (c.getId() == comment.getId()) {
                if (c.getParentComment() != null) {
                    // 子评论被删
                    displayComments.remove(i);
                    notifyItemRemoved(i);
                } else {
                    // 父评论被删除, 除了主评论还有子评论, 子评论需要一起被删除
                    displayComments.remove(i);
                    int index = i;
                    if (index < displayComments.size()) {
                        // 开始移除子评论
                        int reversedRemoveCount = 1;
                        while (index < displayComments.size() && displayComments.get(index).getParentComment() != null && displayComments.get(index).getParentComment().getId() == comment.getId()) {
                            displayComments.remove(index);
                            reversedRemoveCount += 1;
                        }
                        notifyItemRangeRemoved(index, reversedRemoveCount);
                    } else {
                        // the last row: the footer may go with it
                        notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * Removes from newAdded, in place, every item whose id matches any existing one; scanning
     * backwards keeps removals from skipping an element. An empty or null existing list leaves
     * newAdded as is.
     */
    public final void removeDuplicates(List<Comment> existedComments, List<Comment> newAdded) {
        if (EmptyUtils.isCollectionEmpty(existedComments)) {
            return;
        }
        for (Comment oldComment : existedComments) {
            for (int k = newAdded.size() - 1; k >= 0; k--) {
                Comment currComment = newAdded.get(k);
                if (currComment.getId() == oldComment.getId()) {
                    newAdded.remove(k);
                }
            }
        }
    }

}
