/*
 * Drives a profile screen: it uploads an avatar URL, changes follow status and loads a user's
 * info. Each action is one OkGo request whose JsonCallback hands the parsed BBObject data to a
 * ProfileView. Results are dropped once the presenter reports itself detached, except that user
 * info for the signed-in uid is still saved in UserManager.
 */
package app.member.profile;

import com.brirato.yinge.bean.FollowResultBean;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.UserMainInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.UserManager;
import com.lzy.okgo.OkGo;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    public void uploadAvatar(String url) {
        OkGo.<BBObject<String>>post(AppUrls.getFullUrl("/api/member/upAvatar"))
                .params("avatar", url)
                .execute(new JsonCallback<BBObject<String>>() {
                    @Override
                    public void handleData(BBObject<String> bbObject) {
                        if (isDetached())
                            return;
                        // The view shows the string the server returns, not the URL that was sent.
                        view.showAvatar(bbObject.getData());
                    }
                });
    }

    public void follow(long uid, int status) {
        PostRequest<BBObject<FollowResultBean>> req = OkGo.<BBObject<FollowResultBean>>post(AppUrls.getFullUrl("/api/member/followUser"))
                .params("uid", uid)
                .params("follow_type", status);
        req.execute(new JsonCallback<BBObject<FollowResultBean>>() {
            @Override
            public void handleData(BBObject<FollowResultBean> bbObject) {
                // A missing result body is ignored, so the view's follow state stays as it was.
                if (isDetached() || bbObject.getData() == null)
                    return;
                view.showFollowStatus(bbObject.getData().getFollowStatus());
            }
        });
    }

    public void loadUserInfo(long userId) {
        GetRequest<BBObject<UserMainInfo>> req = OkGo.<BBObject<UserMainInfo>>get(AppUrls.getFullUrl("/api/member/getUserInfo"))
                .params("uid", userId);

        req.execute(new JsonCallback<BBObject<UserMainInfo>>() {
            @Override
            public void handleData(BBObject<UserMainInfo> response) {
                // Comparing the requested id with UserManager's uid keeps other users' profiles
                // from overwriting the stored info for the signed-in user.
                if (UserManager.getInstance().getUid() == userId)
                    UserManager.getInstance().saveUserInfo(response.getData());
                if (isDetached())
                    return;
                view.showUserInfo(response.getData());
            }
        });
    }
}
