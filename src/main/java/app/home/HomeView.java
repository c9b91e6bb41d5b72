/*
 * Display callbacks HomePresenter invokes with notice counts and user info.
 */
package app.home;

import com.velvania.comm.bean.UserMainInfo;

import app.base.BaseView;

public interface HomeView extends BaseView {
    void showNoticeCount(int noticeCount);

    void showUserInfo(UserMainInfo data);
}
