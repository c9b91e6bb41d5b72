/*
 * Login screen presenter that issues three POST requests: sending an SMS code, logging in with
 * phone plus code, and logging in with a token. Each request URL is built with AppUrls.getFullUrl
 * and sent through HttpClient. Each response is parsed by a JsonCallback and forwarded to the
 * LoginView only while the presenter is still attached. The SMS request reports through onSmsSent,
 * and the two login requests pass the parsed UserLoginInfo to onLoginSuccess.
 */
package login;

import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.UserLoginInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import net.http.HttpClient;

public class LoginPresenter extends BasePresenter<LoginView> {
    
    public LoginPresenter(LoginView view) {
        super(view);
    }
    
    public void sendSmsCode(String phone) {
        HttpClient.post(AppUrls.getFullUrl("/api/user/sendMsg"))
                .params("telephone", phone)
                .execute(new JsonCallback<BBObject<Object>>() {
                    @Override
                    public void handleData(BBObject<Object> bbObject) {
                        // Results arriving after detach are ignored, so the view is not touched
                        // then.
                        if (isDetached()) return;
                        view.onSmsSent();
                    }
                });
    }
    
    public void loginWithPhone(String phone, String code) {
        HttpClient.post(AppUrls.getFullUrl("/api/user/telephoneLogin"))
                .params("telephone", phone)
                .params("verificationCode", code)
                .execute(new JsonCallback<BBObject<UserLoginInfo>>() {
                    @Override
                    public void handleData(BBObject<UserLoginInfo> bbObject) {
                        if (isDetached()) return;
                        // The data is handed on as parsed, with no null check.
                        view.onLoginSuccess(bbObject.getData());
                    }
                });
    }
    
    /**
     * The ukey is sent under the form field token.
     */
    public void loginWithUKey(String ukey) {
        HttpClient.post(AppUrls.getFullUrl("/api/user/uKeyLogin"))
                .params("token", ukey)
                .execute(new JsonCallback<BBObject<UserLoginInfo>>() {
                    @Override
                    public void handleData(BBObject<UserLoginInfo> bbObject) {
                        if (isDetached()) return;
                        view.onLoginSuccess(bbObject.getData());
                    }
                });
    }
}
