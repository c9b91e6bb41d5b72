/*
 * Callbacks the login presenter uses to report a sent SMS code or a successful login.
 */
package login;

import com.velvania.comm.bean.UserLoginInfo;

import app.base.BaseView;

public interface LoginView extends BaseView {
    
    void onSmsSent();
    
    void onLoginSuccess(UserLoginInfo userLoginInfo);
}
