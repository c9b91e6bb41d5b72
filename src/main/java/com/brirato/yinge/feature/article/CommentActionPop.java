/*
 * Bottom popup offering actions on a single comment, opened through the static show method. When
 * the popup is built, it compares the comment's author uid with the signed-in user's uid. The
 * author sees only a delete action; anyone else sees copy and report. Delete goes through a lazily
 * created CommentPresenter. The onCommentDeleted callback then posts a FeedUpdateEvent on the
 * default EventBus and notifies the optional ActionListener.
 */
package com.brirato.yinge.feature.article;

import android.content.Context;
import android.view.View;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.event.FeedUpdateEvent;
import com.lxj.xpopup.core.BottomPopupView;

import app.article.like.CommentPresenter;
import app.article.like.CommentView;
import app.util.StringUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

public class CommentActionPop extends BottomPopupView implements CommentView {
    public Comment comment;
    public CommentPresenter presenter;
    public ActionListener actionListener;
 
    /**
     * The popup is dismissed right after the comment id is handed to the presenter; dismissal does
     * not wait for the deletion to finish.
     */
    private void onDeleteClick(View v) {
        Tracker.onClick(v);
        getPresenter().deleteComment(comment.getId());
        dismiss();
    }
 
    private void onCopyClick(View v) {
        Tracker.onClick(v);
        StringUtils.copyToClipboard(getContext(),comment.getContent());
        ToastUtils.showShort("内容已复制");
        dismiss();
    }
 
    private void onReportClick(View v) {
        Tracker.onClick(v);
        ToastUtils.showShort("举报成功");
        dismiss();
    }

    private void onCancelClick(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    public CommentActionPop(Context context) {
        super(context);
    }

    /**
     * comment must be set before the view is built, since onCreate reads its uid and the click handlers
     * read its id and content.
     */
    public static void show(Context context, Comment comment, ActionListener listener) {
        CommentActionPop actionPop=new CommentActionPop(context);
        actionPop.comment=comment;
        actionPop.actionListener=listener;
        XPopup.Builder builder=new XPopup.Builder(context);
        builder.navigationBarColor(context.getResources().getColor(R.color.translucent)).asCustom(actionPop).show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_comment_action;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only one of the two action layouts stays visible, and only its buttons get listeners;
        // the cancel button is wired in both branches.
        if(comment.getUid()== UserManager.getInstance().getUid()){
            findViewById(R.id.other_layout).setVisibility(View.GONE);
            findViewById(R.id.delete_tv).setOnClickListener(v->onDeleteClick(v));
        }else{
            findViewById(R.id.self_layout).setVisibility(View.GONE);
            findViewById(R.id.copy_tv).setOnClickListener(v->onCopyClick(v));
            findViewById(R.id.report_tv).setOnClickListener(v->onReportClick(v));
        }
        findViewById(R.id.cancel_tv).setOnClickListener(v->onCancelClick(v));
    }

    /**
     * Built on first use, so a popup that is only opened and cancelled never creates a presenter;
     * the presenter is given this popup as its argument.
     */
    public CommentPresenter getPresenter() {
        if(presenter==null){
            presenter=new CommentPresenter(this);
        }
        return presenter;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The event is keyed by the comment's aid, not its id, and carries TYPE_COMMENT with
     * addCommentCount -1. The listener is told afterwards, and only if one was set.
     */
    @Override
    public void onCommentDeleted() {
        FeedUpdateEvent event=new FeedUpdateEvent(comment.getAid());
        event.addCommentCount=-1;
        event.updateType= FeedUpdateEvent.TYPE_COMMENT;
        EventBus.getDefault().post(event);
        if(actionListener!=null){
            actionListener.onCommentRemoved(comment);
        }
    }

    /**
     * Callback for the host; in this class it is invoked only from onCommentDeleted, after the
     * feed event has been posted.
     */
    public interface ActionListener{
        void onCommentRemoved(Comment comment);
    }
}
