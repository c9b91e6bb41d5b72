/*
 * Display callbacks ProfilePresenter calls with the new avatar, user info and follow status.
 */
package app.member.profile;

import com.velvania.comm.bean.UserMainInfo;

import app.base.BaseView;

public interface ProfileView extends BaseView {

    void showAvatar(String remoteAvatar);

    void showUserInfo(UserMainInfo data);

    void showFollowStatus(int followStatus);
}
