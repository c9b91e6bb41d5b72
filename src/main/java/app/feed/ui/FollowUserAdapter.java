/*
 * Binds user rows and lets the user follow or unfollow each one from a button. convert hides the
 * button on the logged-in user's own row and routes clicks to onFollowClick. A non-zero follow
 * status first shows a confirm dialog; a zero status requests a follow at once. Both paths end in
 * requestFollow, whose callback writes the returned status back into the UserInfo and rebinds the
 * row. The adapter also takes on load-more support.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brirato.yinge.bean.AddFollowResult;
import com.brirato.yinge.bean.UserInfo;
import com.velvania.comm.base.BBObject;

import app.base.ConfirmDialog;
import app.net.JsonCallback;
import app.notify.NotifyGuide;
import app.member.follow.FollowRequest;
import app.ui.binding.UserInfoItemBinding;
import app.util.UserManager;
import app.util.toast.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class FollowUserAdapter extends BaseQuickAdapter<UserInfo, BaseDataBindingHolder<UserInfoItemBinding>>
                            implements LoadMoreModule {

    public int[] iconResIds = {2131689502, 2131689506, 2131689508};

    public FollowUserAdapter(int layout_id) {
        super(layout_id);
    }

    @Override
    public void convert(BaseDataBindingHolder<UserInfoItemBinding> holder, UserInfo userInfo) {
        UserInfoItemBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.setUserInfo(userInfo);
            long uid = userInfo.getUid();
            long loginId = UserManager.getInstance().getUid();
            // Equal uids mean the row is the logged-in user's own, which gets no follow button.
            boolean is_self_item = uid == loginId;
            binding.followIcon.setVisibility(is_self_item ?
                    View.GONE : View.VISIBLE);
            // The listener is set again on every bind because holders are recycled; capturing
            // userInfo and binding ties each click to the row currently shown.
            binding.followIcon.setOnClickListener(v -> onFollowClick(userInfo, binding, v));
        }
    }

    private void onFollowClick(UserInfo user,
                               UserInfoItemBinding binding,
                               View view) {
        Tracker.onClick(view);
        // Any non-zero status counts as followed, so only unfollowing passes through the confirm
        // dialog.
        if (user.getFollowStatus() != 0) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), null, "真的要残忍的不再关注了嘛？");
            dialog.setPositiveListener((dialog1, which) ->
                    confirmUnfollow(user, binding, dialog1, which));
            dialog.show();
        } else {
            requestFollow(user, binding);
        }
    }

    private void confirmUnfollow(UserInfo user,
                                 UserInfoItemBinding binding,
                                 DialogInterface dialog, int which) {
        Tracker.onClick(dialog, which);
        // requestFollow picks the direction from the current status, so here a non-zero status
        // sends 0.
        requestFollow(user, binding);
        dialog.dismiss();
    }

    /**
     * Sends 1 when the status is 0, otherwise 0. The status is changed only from the response, not
     * beforehand, so the row updates when the callback runs.
     */
    public final void requestFollow(UserInfo user, UserInfoItemBinding binding) {
        ((FollowRequest) null)
                .follow(user.getUid(),
                        user.getFollowStatus() == 0 ? 1 : 0,
                        new JsonCallback<BBObject<AddFollowResult>>(){
                            @Override
                            public void handleData(BBObject<AddFollowResult> data) {
                                // A null response or null payload leaves the user and the row
                                // unchanged.
                                if (data != null && data.getData() != null) {
                                    int userFollowStatus = data.getData().getFollowStatus();
                                    user.setFollowStatus(userFollowStatus);
                                    // Rebinding the same UserInfo pushes the new status into the
                                    // bound views.
                                    binding.setUserInfo(user);
                                    // Feedback is shown only when the result is non-zero. getContext()
                                    // must return an Activity, or the cast throws.
                                    if (userFollowStatus != 0) {
                                        ((ToastUtils) null).showShort("关注成功");
                                        NotifyGuide.showGuide((Activity) FollowUserAdapter.this.getContext(), 1);
                                    }
                                }
                            }
                        });
    }
}
