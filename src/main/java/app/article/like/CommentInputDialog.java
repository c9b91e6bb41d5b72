/*
 * Shows a bottom-anchored dialog for writing a new article comment or a reply, optionally with one
 * picked image. The constructor inflates the layout, wires the text watcher and the send and
 * pick-image handlers, and creates a presenter that reports back through the LikeUsersView
 * methods; of those, only showNewComment acts here. The send button is enabled when the text or
 * imageUrl is non-blank, and that check runs again on each keystroke, on each photo change and
 * when the keyboard is shown. A new top-level comment posts to the article id given through
 * setGroupId. On dismiss, the current text goes to the listener as a draft unless a comment was
 * published.
 */
package app.article.like;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.event.FeedUpdateEvent;
import com.brirato.yinge.view.SinglePhotoSelectView;

import app.bridge.EventTracker;
import app.ui.binding.PostEditBinding;
import app.util.EmptyUtils;
import com.bytedance.applog.tracker.Tracker;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentInputDialog extends Dialog implements LikeUsersView, SinglePhotoSelectView.OnPhotoSelectListener {

    public InputMethodManager inputMethodManager;
    public PostEditBinding binding;
    public CommentPresenter2 presenter;
    public int[] location = new int[2];
    /**
     * Null means a top-level comment; otherwise the send goes to this comment's id, and the same
     * object is passed back with any saved draft.
     */
    public Comment replyTo;
    public long groupId;
    public InputListener listener;
    /**
     * Set only by showNewComment and read by dismiss to skip saving a draft.
     */
    public boolean published;
    @Override
    public void showComments(List<Comment> data, int total) {

    }

    @Override
    public void showReplies(Comment parent, List<Comment> data) {

    }

    @Override
    public void showNewComment(Comment comment) {
        // Must be set before dismiss() below so the sent text is not reported as a draft.
        published = true;
        if (listener != null) {
            listener.onCommentSent(comment);
        }
        // Posts an event on the default bus, keyed by the new comment's article id, that carries
        // one extra comment for subscribers to add to their count.
        FeedUpdateEvent event = new FeedUpdateEvent(comment.getAid());
        event.updateType = 3;
        event.addCommentCount = 1;
        EventBus.getDefault().post(event);
        dismiss();
    }

    @Override
    public void setEnd(boolean end) {

    }

    public String imageUrl;

    public CommentInputDialog(@NonNull Context context) {
        super(context, R.style.TransparentBgDialog);
        binding = PostEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only an Activity context sets an owner, so getActivity returns null for any other
        // context and the photo picker gets that null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        configureWindow();
        presenter = new CommentPresenter2(this);
        setCancelable(true);
        // Outside touches are handled by onTouchEvent with a slop margin, and they still end in
        // the overridden dismiss.
        setCanceledOnTouchOutside(false);
        inputMethodManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        binding.editText.requestFocus();
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the send button on every change, so clearing the text disables it
                // unless an image is attached.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // imageView acts as the send button and linearLayout opens the image picker.
        binding.imageView.setOnClickListener(this::onSubmitClick);
        binding.linearLayout.setOnClickListener(this::onPickImageClick);
    }

    private void delayShowKeyboard() {
        showSoftKeyboard(binding.editText);
        updateSendButton();
    }

    public Activity getActivity() {
        return getOwnerActivity();
    }

    private void onSubmitClick(View view) {
        Tracker.onClick(view);
        // Disabled at once so a second tap cannot post the same text again while the request is
        // running.
        binding.imageView.setEnabled(false);
        showLoading();
        String content = binding.editText.getText().toString();
        // A null replyTo uses the article id set by setGroupId; otherwise only the target comment
        // id identifies where the reply goes.
        if (replyTo == null) {
            presenter.addComment(content, imageUrl);
        } else {
            presenter.replyComment(replyTo.getId(), content, imageUrl);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("group_type", "article");
        // The literal "be_null" stands in the analytics event when there is no reply target.
        params.put("to_comment_id", replyTo == null ? "be_null" : replyTo.getId());
        EventTracker.addEventWithParams("comment_publish", params);
    }

    private void onPickImageClick(View view) {
        Tracker.onClick(view);
        // The keyboard is hidden first so it does not cover the picker.
        hideSoftKeyboard(binding.editText);
        binding.photoSelectView.setOnPhotoSelectListener(this);
        binding.photoSelectView.setActivity(getActivity());
        binding.photoSelectView.pickPhoto(1);
    }

    @Override
    public void onPhotoPathSelected(String path) {

    }

    @Override
    public void onPhotoUrlChanged(String url) {
        // The stored URL is read both by updateSendButton and by the send, where it becomes the
        // image parameter.
        this.imageUrl = url;
        updateSendButton();
    }

    /**
     * Shows the overlay with a looping animation, which stays until the dialog is dismissed after
     * a successful send.
     */
    public final void showLoading() {
        binding.relativeLayout.setVisibility(View.VISIBLE);
        binding.lottieView.setAnimation("loading/comm_loading.json");
        binding.lottieView.setRepeatCount(LottieDrawable.INFINITE);
        binding.lottieView.playAnimation();
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
        this.presenter.setArticleId(groupId);
    }

    public void replyTo(Comment comment) {
        setReplyTarget(comment, null);
    }

    /**
     * Non-blank defaultContent becomes the text and is fully selected, so typing replaces it (for
     * "hi", the selection is 0..2); otherwise the hint names the reply target's user, or falls
     * back to the generic hint when there is no target.
     */
    public void setReplyTarget(Comment comment, String defaultContent) {
        this.replyTo = comment;
        if (!EmptyUtils.isBlank(defaultContent)) {
            binding.editText.setText(defaultContent);
            binding.editText.setSelection(0, defaultContent.length());
        } else if (comment != null) {
            EmptyUtils.isBlank(comment.getReplyName());
            binding.editText.setHint("回复@" + comment.getUserInfo().getUserName());
        } else {
            binding.editText.setHint(getContext().getString(R.string.activity_comment_all));
        }
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public final void showSoftKeyboard(EditText editText) {
        inputMethodManager.showSoftInput(editText, -1);
    }

    public final void updateSendButton() {
        // Text of "  " with no image disables sending, while empty text with an uploaded image
        // enables it, which allows image-only comments.
        boolean sendButtonEnabled = !EmptyUtils.isBlank(binding.editText.getText().toString())
                || !EmptyUtils.isBlank(imageUrl);
        if (sendButtonEnabled) {
            binding.imageView.setEnabled(true);
            binding.imageView.setImageResource(R.drawable.icom_do_fill); //可点发送
        } else {
            binding.imageView.setEnabled(false);
            binding.imageView.setImageResource(R.drawable.icom_do);  //不可点发送
        }
    }

    /**
     * 配置窗口的位置和大小（确保能够撑满屏幕）
     */
    public final void configureWindow() {
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            // 靠近底部
            params.gravity = Gravity.BOTTOM;
            // 宽度占满
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理在窗口以外的触摸事件
        if (isTouchOutside(getContext(), event)) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getWindow() != null) {
            // The keyboard is requested 100 ms after focus arrives, posted on the decor view; any
            // loss of focus hides it.
            getWindow().getDecorView().postDelayed(this::delayShowKeyboard, 100);
        } else {
            hideSoftKeyboard(binding.editText);
        }
    }

    public final void hideSoftKeyboard(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // The order is: hide the keyboard, report the draft (with its target, which may be null)
        // unless published, then close.
        hideSoftKeyboard(binding.editText);
        if (!published && listener != null) {
            listener.onDraftSaved(replyTo, binding.editText.getText().toString());
        }
        super.dismiss();
    }

    /**
     * The event coordinates are relative to the dialog window. A touch counts as outside only when
     * it lies beyond the decor view's bounds by more than the window touch slop. For example, with
     * a slop of 16, y = -20 is outside and y = -10 is inside. A missing window counts as outside.
     */
    public final boolean isTouchOutside(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final Window window = getWindow();
        if (window == null) {
            return true;
        }
        final View decorView = window.getDecorView(); // 获取到最顶层的父视图
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * onDraftSaved fires on any dismiss before a successful send; onCommentSent fires once the
     * server accepts the comment.
     */
    public interface InputListener {

        /**
         * 保存草稿(未发送)
         */
        void onDraftSaved(Comment replyTo, String draft);

        /**
         * 成功发送评论
         */
        void onCommentSent(Comment comment);
    }

}
