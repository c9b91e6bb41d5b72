/*
 * Base OkGo callback that turns each HTTP body into a BBObject subtype and routes the outcome.
 * convertResponse reads the body once, logs it and parses it with JsonUtils. It parses into
 * entityClass or into a type read by reflection from the subclass's type argument. onSuccess sends
 * successful objects to handleData and failed ones to onException. onException logs the failure
 * and shows its message as a short toast.
 */
package app.net;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.event.UnloginEvent;
import com.velvania.comm.net.MyException;

import app.res.StyleIds;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.toast.ToastUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclasses implement handleData for success; every failure path here ends in onException.
 */
public abstract class JsonCallback<T extends BBObject> extends AbsCallback<T> {

    /**
     * When set, convertResponse parses into this class; it wins over genericType when both are
     * set, because its parse runs second and overwrites the result.
     */
    public Class<T> entityClass;


    /**
     * Filled on the first convertResponse when neither field is set, then reused by later calls on
     * the same instance.
     */
    public Type genericType;
    /**
     * Static, so the 3000 ms window for code 5 is shared by every callback instance, not kept per
     * request.
     */
    public static long lastUnloginTime = 0;

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Reported as code -1 with the StyleIds.DIALOG_STYLE string.
        onException(-1, StringUtils.getResString(StyleIds.DIALOG_STYLE));
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        try {
            T data = response.body();
            // When the parsed object is null, neither handleData nor onException runs.
            if (data != null) {
                if (data.isSuccess()) {
                    handleData(data);
                } else {
                    // 未登录时限制3秒内只发送一次事件
                    if (data.getStatusCode() == 5) {
                        long currentTime = System.currentTimeMillis();
                        // Returning here also skips onException, so repeated code 5 responses
                        // within 3000 ms show no toast at all.
                        if (currentTime - lastUnloginTime <= 3000) {
                            return;
                        }
                        EventBus.getDefault().post(new UnloginEvent());
                        lastUnloginTime = currentTime;
                    }
                    onException(data.getStatusCode(), data.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtils.error("onSuccess() called with: e = [" + e + "]");
            onException(-1, StringUtils.getResString(StyleIds.DIALOG_STYLE));
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The runtime class must directly extend JsonCallback with a concrete type argument, such
        // as an anonymous JsonCallback<UserBean>; a raw subclass's superclass is not a
        // ParameterizedType, so the cast throws.
        if (genericType == null && entityClass == null) {
            // 通过类型token的方式,解析泛型(此处使用的是getGenericSuperclass)
            Type genType = this.getClass().getGenericSuperclass();
            // 以下代码是通过Java的反射机制得到Type的真实类型
            Type mType = ((ParameterizedType) genType).getActualTypeArguments()[0]; // 这里只用0是因为只有一个泛型
            genericType = mType; // 通过反射获取泛型归类,然后保存
        }
        ResponseBody body = response.body();

        if (body == null) return null;

        /**
         * 读取服务器返回值.只允许读一次,且在此处读完.所以要先缓存
         * 因为后续要解析
         */
        String responseData = body.string();

        try {
            // Logging is wrapped so that a failure while building or writing the log lines cannot
            // stop parsing of the body already read.
            LogUtils.debugTagged("JsonCallback", "convertResponse() called with: url = " + response.request().url());
            LogUtils.warnLong("JsonCallback", "convertResponse() called with: response = " + responseData);
        } catch (Exception e) {
            LogUtils.errorTagged("JsonCallback", "convertResponse() called with: response e: " + e + "]");
        }

        // Both null exits come before the fallback parse, so an absent or empty body never throws
        // MyException here.
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }

        T result = null;

        LogUtils.debug("convertResponse() called with: type = [" + genericType + "], clazz: " + entityClass);

        if (genericType != null) {
            result = JsonUtils.parseBeanType(responseData, genericType);
        }

        if (entityClass != null) {
            result = JsonUtils.parseBean(responseData, entityClass);
        }
        // A null parse is treated as a server error: the body is parsed again as a bare BBObject
        // only to put its message into the thrown MyException.
        if (result == null) {
            BBObject errorObj = JsonUtils.parseBean(responseData, BBObject.class);
            throw new MyException(errorObj.getMsg());
        }

        return result;

    }


    /**
     * Failures from onError and onSuccess all end here; a null or empty message is logged but
     * shows no toast.
     */
    public void onException(int code, String msg) {
        LogUtils.errorTagged("JsonCallback", "onException() called with: msg = [" + msg + "], statusCode: " + code);

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showShort(msg);
    }

    /**
     * Called only for a non-null object whose isSuccess() is true; an exception thrown here is
     * caught in onSuccess and reported as code -1.
     */
    public abstract void handleData(T data);
}
