/*
 * Binds notice messages to data-bound rows in a list that can load more. Batches go through
 * addData, which flags the first history row at the position total. convert then resets a row's
 * views, applies the history tag, divider, header text and images, and picks visibility and click
 * handlers by item type. The click handlers open an article, topic or user screen, the comment
 * sheet or a reply dialog, and the follow button calls toggleFollow, which updates the row from
 * the server's answer. Several handlers cast the context to Activity, so the adapter must be built
 * with an Activity context.
 */
package app.home.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.AddFollowResult;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.bean.Message;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.feature.article.CommentBottomView;
import com.brirato.yinge.feature.topic.TopicActivity;
import com.brirato.yinge.feature.user.UserActivity;
import com.velvania.comm.base.BBObject;

import app.base.ConfirmDialog;
import app.image.ImageLoader;
import app.net.JsonCallback;
import app.util.EmptyUtils;
import app.util.toast.ToastUtils;
import app.ui.binding.MessageItemBinding;
import app.member.follow.FollowRequest;
import app.article.like.CommentInputDialog;
import app.notify.NotifyGuide;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * Row adapter for messages. total is the split position: addData marks the history row at it, and convert
 * hides the divider just before it and puts it into the header text.
 */
public class MessageAdapter extends BaseQuickAdapter<Message, BaseDataBindingHolder<MessageItemBinding>> implements LoadMoreModule {
    public int total;

    public MessageAdapter(int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    /**
     * addData reads total when it runs, so total should be set before the batch it applies to.
     * With total still 0, the first batch added to an empty list flags row 0.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Marks the history split only when this batch crosses total, meaning the size before adding
     * is at most total and the size after is above it. Example: with total 5, 3 rows and 4 new
     * ones, 3 <= 5 and 7 > 5, so getItemOrNull(5) is flagged. A later batch starting at 7 flags nothing.
     */
    @Override
    public void addData(Collection<? extends Message> newData) {
        boolean changed = getData().size() <= getTotal()
                && getData().size() + newData.size() > getTotal();
        // Adding must happen before the check below, since getItemOrNull(getTotal()) can only reach that row
        // once the size has passed total.
        getData().addAll(newData);
        //插入分割线
        if (changed && getData().size() > getTotal()) {
            // getItemOrNull gives null for a position outside the data, hence the null check.
            Message message = getItemOrNull(getTotal());
            if (message != null) {
                message.setFirstHistory(true);
            }
        }
        // The first argument is the position of the first added row. Example: 7 rows after adding
        // 4, with getHeaderLayoutCount() at 0, gives notifyItemRangeInserted(3, 4).
        notifyItemRangeInserted(getData().size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    @Override
    public void convert(BaseDataBindingHolder<MessageItemBinding> helper, Message item) {
        MessageItemBinding messageItemBinding = helper.getDataBinding();
        if (messageItemBinding == null) {
            return;
        }
        // The tag is set or cleared on every bind because the root view is reused for other
        // messages.
        if (item.isFirstHistory()) {
            messageItemBinding.getRoot().setTag("first_history");
        } else {
            messageItemBinding.getRoot().setTag(null);
        }
        // The divider is hidden on the last row before the split. With total 5 that is position 4,
        // the row just above the one addData flagged.
        if (getItemPosition(item) == getTotal() - 1) {
            messageItemBinding.divider.setVisibility(View.GONE);
        } else {
            messageItemBinding.divider.setVisibility(View.VISIBLE);
        }
        messageItemBinding.setMessage(item);
        // Only a row flagged firstNew (see markFirstNew) shows the header. Every other row hides
        // it, so a reused view does not keep it.
        if (item.isFirstNew()) {
            messageItemBinding.nameText.setText(getContext().getString(R.string.markdetail_tit3, getTotal()));
            messageItemBinding.nameText.setVisibility(View.VISIBLE);
        } else {
            messageItemBinding.nameText.setVisibility(View.GONE);
        }

        // The picture and its viewer click exist only when a comment image is present.
        if (EmptyUtils.isBlank(item.getCommentImage())) {
            messageItemBinding.picture.setVisibility(View.GONE);
        } else {
            messageItemBinding.picture.setVisibility(View.VISIBLE);
            messageItemBinding.picture.setOnClickListener(v -> onCommentImageClick(messageItemBinding, item, v));
        }

        // messageText shows only with a non-blank msg. Types 2, 4, 7, 12, 5 and 6 hide it again,
        // and types 13 and 14 force it visible.
        if (EmptyUtils.isBlank(item.getMsg())) {
            messageItemBinding.messageText.setVisibility(View.GONE);
            messageItemBinding.messageText.setText(item.getMsg());
        } else {
            messageItemBinding.messageText.setVisibility(View.VISIBLE);
            messageItemBinding.messageText.setText(item.getMsg());
        }

        // These defaults are applied before the switch because each case only changes some views.
        // Without them, a reused row would keep the previous message's visibility, listeners, tag
        // and line limit.
        messageItemBinding.imageContainer.setVisibility(View.VISIBLE);
        messageItemBinding.imageContainer.setOnClickListener(null);
        messageItemBinding.imageContainer.setClickable(false);
        // With no image, the content text is shown, falling back to msg when content is blank.
        // With an image, the cover is loaded instead.
        if (EmptyUtils.isBlank(item.getImage())) {
            if (EmptyUtils.isBlank(item.getContent())) {
                messageItemBinding.contentText.setText(item.getMsg());
            } else {
                messageItemBinding.contentText.setText(item.getContent());
            }
            messageItemBinding.contentText.setVisibility(View.VISIBLE);
            messageItemBinding.cover.setVisibility(View.GONE);
        } else {
            messageItemBinding.contentText.setVisibility(View.GONE);
            messageItemBinding.cover.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlInto(getContext(), item.getImage(), messageItemBinding.cover);
        }
        // timeText, playIcon and thumbnail start in their most common state. Types 0, 8, 9, 10 and
        // 11 hide the time.
        messageItemBinding.timeText.setVisibility(View.VISIBLE);
        messageItemBinding.playIcon.setVisibility(View.GONE);
        messageItemBinding.thumbnail.setVisibility(View.GONE);
        messageItemBinding.thumbnail.setTag(null);
        // Three lines by default; types 0, 8, 10 and 11 lift the limit.
        messageItemBinding.messageText.setMaxLines(3);

        // defaultClick is null, so cases 0 and 9 remove any root listener left from an earlier
        // binding.
        View.OnClickListener defaultClick = null;
        // Each item type chooses which views stay and what the root and image container open. A
        // type with no case keeps only the view defaults set above.
        switch (item.getItemType()) {
            // Type 0 shows the full message without time or image container, and uses a thumbnail
            // in place of the cover.
            case 0:
                messageItemBinding.messageText.setMaxLines(Integer.MAX_VALUE);
                messageItemBinding.timeText.setVisibility(View.GONE);
                messageItemBinding.imageContainer.setVisibility(View.GONE);
                if (!EmptyUtils.isBlank(item.getImage())) {
                    messageItemBinding.thumbnail.setVisibility(View.VISIBLE);
                    messageItemBinding.thumbnail.setTag(item.getImage());
                    // The thumbnail is tagged with its URL before the asynchronous load. The
                    // callback only applies the bitmap while the tag still holds that URL, so a
                    // row rebound to another message does not receive an old image.
                    ImageLoader.loadUrlDefault(getContext().getApplicationContext(), item.getImage(), new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(String url, Bitmap bitmap) {
                            if (item.getImage().equals(messageItemBinding.thumbnail.getTag())) {
                                messageItemBinding.thumbnail.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                messageItemBinding.getRoot().setOnClickListener(defaultClick);
                break;
            case 1:
                messageItemBinding.getRoot().setOnClickListener(v -> onReplyClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onSummaryClick(item, v));
                break;
            case 2:
                // In this type playIcon works as the follow button, and its image comes from the
                // current follow status.
                messageItemBinding.playIcon.setVisibility(View.VISIBLE);
                messageItemBinding.imageContainer.setVisibility(View.GONE);
                setFollowIcon(item.getFollowStatus(), messageItemBinding);
                messageItemBinding.playIcon.setOnClickListener(v -> onFollowClick(item, messageItemBinding, v));
                messageItemBinding.messageText.setVisibility(View.GONE);
                messageItemBinding.getRoot().setOnClickListener(v -> onAvatarClick(item, v));
                break;
            case 3:
                // Type 3 opens a reply dialog from the row and the comment sheet from the image
                // container.
                messageItemBinding.getRoot().setOnClickListener(v -> onCommentNoticeClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onReplyNoticeClick(item, v));
                break;
            case 4:
            case 7:
            case 12:
                messageItemBinding.messageText.setVisibility(View.GONE);
                messageItemBinding.getRoot().setOnClickListener(v -> onArticleClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onContentClick(item, v));
                break;
            case 5:
            case 6:
                messageItemBinding.messageText.setVisibility(View.GONE);
                messageItemBinding.getRoot().setOnClickListener(v -> onReplyBarClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onCommentBodyClick(item, v));
                break;
            case 8:
            case 10:
            case 11:
                messageItemBinding.timeText.setVisibility(View.GONE);
                messageItemBinding.messageText.setMaxLines(Integer.MAX_VALUE);
                // These types share the layout, but 8 and 10 open the article by aid while 11
                // opens the topic by item id.
                if (item.getItemType() == 8 || item.getItemType() == 10) {
                    messageItemBinding.getRoot().setOnClickListener(v -> onTitleClick(item, v));
                }
                if (item.getItemType() == 11) {
                    messageItemBinding.getRoot().setOnClickListener(v -> onTopicClick(item, v));
                }
                break;
            case 9:
                messageItemBinding.imageContainer.setVisibility(View.GONE);
                messageItemBinding.timeText.setVisibility(View.GONE);
                messageItemBinding.getRoot().setOnClickListener(defaultClick);
                break;
            case 13:
                messageItemBinding.messageText.setVisibility(View.VISIBLE);
                messageItemBinding.getRoot().setOnClickListener(v -> onOperationClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onAidClick(item, v));
                break;
            case 14:
                messageItemBinding.messageText.setVisibility(View.VISIBLE);
                messageItemBinding.getRoot().setOnClickListener(v -> onNoticeReplyClick(item, v));
                messageItemBinding.imageContainer.setOnClickListener(v -> onCommentRowClick(item, v));
                break;
            default:
                break;
        }
    }

    /**
     * Opens a full-screen viewer for the comment image, anchored on the picture view.
     */
    private void onCommentImageClick(MessageItemBinding messageItemBinding, Message item, View v) {
        Tracker.onClick(v);
        new XPopup.Builder(getContext()).asImageViewer(messageItemBinding.picture, item.getCommentImage(), new SmartGlideImageLoader()).show();
    }

    private void onReplyClick(Message item, View v) {
        Tracker.onClick(v);
        openCommentOnOperation(item);
    }

    /**
     * onReplyBarClick, onCommentBodyClick, onCommentRowClick and openComment all open the same
     * comment sheet with aid, item id and operation id.
     */
    private void onReplyBarClick(Message item, View v) {
        Tracker.onClick(v);
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getItemId(), item.getOperationId());
    }

    private void onCommentBodyClick(Message item, View v) {
        Tracker.onClick(v);
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getItemId(), item.getOperationId());
    }

    /**
     * onContentClick and onArticleClick open the article by item id, while onAidClick and
     * openArticle use aid.
     */
    private void onContentClick(Message item, View v) {
        Tracker.onClick(v);
        ArticleActivity.start(getContext(), item.getItemId());
    }

    private void onArticleClick(Message item, View v) {
        Tracker.onClick(v);
        ArticleActivity.start(getContext(), item.getItemId());
    }

    /**
     * Passes the operation id where the other sheet calls pass item id, and 0 in place of the
     * operation id, like openCommentOnOperation.
     */
    private void onOperationClick(Message item, View v) {
        Tracker.onClick(v);
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getOperationId(), 0);
    }

    private void onAidClick(Message item, View v) {
        Tracker.onClick(v);
        ArticleActivity.start(getContext(), item.getAid());
    }

    private void onNoticeReplyClick(Message item, View v) {
        Tracker.onClick(v);
        // Builds a Comment carrying only the operation id and sender info as the reply target,
        // grouped under aid, and sets the listener to null. showCommentDialog builds the same
        // dialog without that call.
        CommentInputDialog inputDialog = new CommentInputDialog(getContext());
        Comment comment = new Comment();
        comment.setId(item.getOperationId());
        comment.setUserInfo(item.getUserInfo());
        inputDialog.replyTo(comment);
        inputDialog.setGroupId(item.getAid());
        inputDialog.setListener(null);
        inputDialog.show();
    }

    private void onCommentRowClick(Message item, View v) {
        Tracker.onClick(v);
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getItemId(), item.getOperationId());
    }

    private void onTitleClick(Message item, View v) {
        Tracker.onClick(v);
        openArticle(item);
    }

    private void onTopicClick(Message item, View v) {
        Tracker.onClick(v);
        TopicActivity.start(getContext(), item.getItemId());
    }

    private void onSummaryClick(Message item, View v) {
        Tracker.onClick(v);
        openArticle(item);
    }

    private void onCommentNoticeClick(Message item, View v) {
        Tracker.onClick(v);
        showCommentDialog(item);
    }

    private void onReplyNoticeClick(Message item, View v) {
        Tracker.onClick(v);
        openComment(item);
    }

    /**
     * openArticle, openCommentOnOperation, openComment and showCommentDialog are the public forms
     * of the row actions used by the click handlers above.
     */
    public final void openArticle(Message item) {
        ArticleActivity.start(getContext(), item.getAid());
    }

    public final void openCommentOnOperation(Message item) {
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getOperationId(), 0);
    }

    public final void openComment(Message item) {
        CommentBottomView.show((Activity) getContext(), item.getAid(), false, item.getItemId(), item.getOperationId());
    }

    public final void showCommentDialog(Message feed) {
        Comment comment = new Comment();
        comment.setId(feed.getOperationId());
        comment.setUserInfo(feed.getUserInfo());
        CommentInputDialog inputDialog = new CommentInputDialog(getContext());
        inputDialog.replyTo(comment);
        inputDialog.setGroupId(feed.getAid());
        inputDialog.show();
    }

    /**
     * Any nonzero status counts as followed, so unfollowing asks for confirmation first; status 0
     * follows straight away.
     */
    private void onFollowClick(Message item, MessageItemBinding messageItemBinding, View v) {
        Tracker.onClick(v);
        if (item.getFollowStatus() != 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), null, "真的要残忍的不再关注了嘛？");
            confirmDialog.setPositiveListener((dialog, which) -> onFollowConfirmed(item, messageItemBinding, dialog, which));
            confirmDialog.show();
        } else {
            toggleFollow(item, messageItemBinding);
        }
    }

    /**
     * Opens the profile of the message's sender, fromUid.
     */
    private void onAvatarClick(Message item, View v) {
        Tracker.onClick(v);
        UserActivity.start(getContext(), item.getFromUid());
    }

    /**
     * The dialog is dismissed once the request is sent, not after its answer.
     */
    private void onFollowConfirmed(Message item, MessageItemBinding messageItemBinding, DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        toggleFollow(item, messageItemBinding);
        dialog.dismiss();
    }

    /**
     * Requests status 1 when the message's status is 0, and 0 otherwise, then stores the status
     * the server returns and redraws the icon. A null response or null data leaves item and icon
     * as they were. The toast and notification guide only appear when the new status is nonzero.
     */
    public final void toggleFollow(Message item, MessageItemBinding messageItemBinding) {
        FollowRequest.follow(item.getFromUid(), item.getFollowStatus() == 0 ? 1 : 0, new JsonCallback<BBObject<AddFollowResult>>() {
            @Override
            public void handleData(BBObject<AddFollowResult> data) {
                if (data != null && data.getData() != null) {
                    int newStatus = data.getData().getFollowStatus();
                    item.setFollowStatus(newStatus);
                    setFollowIcon(newStatus, messageItemBinding);
                    if (newStatus != 0) {
                        ToastUtils.showShort("关注成功");
                        NotifyGuide.showGuide((Activity) getContext(), 1);
                    }
                }
            }
        });
    }

    // picks the follow button image for the given follow status
    public final void setFollowIcon(int status, MessageItemBinding binding) {
        // Statuses 0, 1 and 2 each map to a fixed drawable; any other status leaves the current
        // image in place.
        switch (status) {
            case 0:
                binding.playIcon.setImageResource(2131689502);
                break;
            case 1:
                binding.playIcon.setImageResource(2131689506);
                break;
            case 2:
                binding.playIcon.setImageResource(2131689508);
                break;
            default:
                break;
        }
    }

    /**
     * addData and convert read total through this getter.
     */
    public int getTotal() {
        return total;
    }
}
