/*
 * Keeps the logged-in user's uid, auth, token and profile in a process-wide singleton, caching
 * them in fields and backing them with the "user" store in SpUtils. The credential getters fall
 * back to stored values when the field is 0 or empty, so values survive a restart without an
 * explicit load. saveLoginInfo writes the credentials, saveUserInfo and persistUserInfo write the
 * profile as JSON, and logout clears all of it, removes the push alias and posts a
 * UserInfoChangedEvent.
 */
package app.util;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.velvania.comm.bean.UserLoginInfo;
import com.velvania.comm.bean.UserMainInfo;
import com.velvania.comm.event.UserInfoChangedEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    public static final String TAG = "z";
    public UserMainInfo userInfo;
    public long uid;
    public String auth;
    public String token;
    public static volatile UserManager instance;

    public static UserManager getInstance() {
        // Double-checked locking on the volatile instance, so only one UserManager is created even
        // with concurrent first calls.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void logout() {
        // 清除本地用户数据并移除JPush设置的别名
        uid = 0;
        auth = null;
        token = null;
        userInfo = null;
        SpUtils.clear("user");
        // The cast keeps only the low 32 bits of the millisecond clock, so this sequence number
        // can be negative.
        JPushInterface.deleteAlias(AppContextUtils.getAppContext(),((int)System.currentTimeMillis()));
        // Subscribers receive 0 as the event argument on logout.
        postUserInfoChanged(0);
    }

    public long getUid() {
        // The stored value is not copied back into the field, so each call re-reads the store
        // until saveLoginInfo sets uid.
        if (uid == 0)
            return SpUtils.getLong("user", "usidstr", 0L);
        else
            return uid;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token))
            return SpUtils.getString("user", "ustok", null);
        else
            return token;
    }

    public String getAuth() {
        if (TextUtils.isEmpty(auth)) {
            return SpUtils.getString("user", "usaut", null);
        } else {
            return auth;
        }
    }

    public boolean isLogin() {
        // A positive uid, in memory or in the store, counts as logged in.
        return getUid() > 0;
    }

    public void postUserInfoChanged(int arg) {
        EventBus.getDefault().post(new UserInfoChangedEvent(arg));
    }

    /**
     * 登录后获取的用户基础信息并保存
     *
     * @param userLoginInfo 用户登录后获取的信息
     */
    public void saveLoginInfo(final UserLoginInfo userLoginInfo) {
        // A null argument throws here, before any field or stored value changes.
        LogUtils.debug("saveUserInfo() called with: uid = [" + userLoginInfo.getUid() + "]");
        uid = userLoginInfo.getUid();
        auth = userLoginInfo.getAuth();
        token = userLoginInfo.getToken();
        HashMap<String, Object> data = new HashMap<>();
        data.put("usidstr", uid);
        data.put("usaut", auth);
        data.put("ustok", userLoginInfo.getToken());
        // Writes under the same keys that getUid, getAuth and getToken read; the "info" profile
        // entry is left as it is.
        SpUtils.putAll("user", data);
    }


    public UserMainInfo getUserInfo() {
        // Never returns null: if nothing is stored or parsing fails, an empty UserMainInfo is
        // cached, and later calls return it without reading the store again.
        if (userInfo == null) {

            try {
                String json = SpUtils.getString("user", "info", null);
                LogUtils.debugTagged(TAG, "getUserInfo() called mUserInfo: " + json);
                if (!TextUtils.isEmpty(json)) {
                    userInfo = JsonUtils.parseBean(json, UserMainInfo.class);
                }
            } catch (Exception e) {
                LogUtils.errorTagged(TAG, "getUserInfo() called e: " + e);
            }
            if (userInfo == null)
                userInfo = new UserMainInfo();
        }
        return userInfo;
    }

    public void saveUserInfo(UserMainInfo userInfo) {
        LogUtils.debug("saveUserInfo() called with: info = [" + userInfo + "]");
        this.userInfo = userInfo;
        // Passing null clears memory but keeps the stored copy, so the next getUserInfo reloads
        // it.
        persistUserInfo(userInfo);
    }

    public final void persistUserInfo(UserMainInfo userInfo) {
        // A null profile writes nothing; a serialization failure is printed, and the in-memory
        // value set by saveUserInfo stays.
        if (userInfo == null) return;
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("info", JsonUtils.toJson(userInfo));
            SpUtils.putAll("user", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
