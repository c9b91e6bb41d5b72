/*
 * Supplies the application-wide Context from the AppApplication singleton and resolves color
 * resources through it. A null instance is logged as an error but is still returned to the caller.
 */
package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.velvania.comm.AppApplication;

public class AppContextUtils {
    public static final String TAG = "h";

    public static int getColor(int id) {
        return ContextCompat.getColor(getAppContext(), id);
    }

    public static Context getAppContext() {
        AppApplication instance = AppApplication.getInstance();
        if (null == instance) {
            LogUtils.errorTagged(TAG, "getInstance() instance: " + instance);
        }
        return instance;
    }

}
