package app.util;

import android.content.Context;

import com.velvania.comm.AppApplication;

public class AppContextUtils {
    public static final String TAG = "h";

    public static int getColor(int id) {
        return c.j.e.a_2.b(getAppContext(), id);
    }

    /**
     * Can return null before the application instance is set. This is only logged, so callers must
     * check, as SpUtils getters do.
     */
    public static Context getAppContext() {
        AppApplication instance = AppApplication.getInstance();
        if (null == instance) {
            LogUtils.errorTagged(TAG, "getInstance() instance: " + instance);
        }
        return instance;
    }

}
