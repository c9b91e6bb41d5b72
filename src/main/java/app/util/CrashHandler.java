/*
 * Replaces the process-wide uncaught-exception handler; init() saves the previous handler and
 * installs a singleton created on first use. On a crash the stack trace is logged and a toast is
 * shown from a helper thread. After a two-second pause all activities are finished and the process
 * ends.
 */
package app.util;

import android.os.Looper;
import android.widget.Toast;

import app.base.BaseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Handler that was installed before init(); it receives the crash only when handleException
     * reports that the crash was not handled.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 检查Throwable
     *
     * @return true:如过处理了该异常信息;否则返回false
     */
    public final boolean handleException(Throwable ex) {
        if (null == ex) {
            return false;
        }
        // Toast needs a Looper on its thread, so a new thread prepares one, queues the toast and
        // then loops so the message is actually displayed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    Toast.makeText(AppContextUtils.getAppContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                Looper.loop();
            }
        }.start();
        return true;
    }

    public void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final String getStackTraceString(Throwable tr) {
        PrintWriter pw;
        StringWriter sw;
        sw = new StringWriter();
        pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String error = getStackTraceString(e);
        LogUtils.errorTagged(TAG, "uncaughtException() called with: t = [" + t + "], e = [" + e + "]");
        LogUtils.errorTagged(TAG, "uncaughtException() called with: error = " + error);

        if (!handleException(e) && null != defaultHandler) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // Gives the toast time to appear before the activities are finished and the
                // process is killed.
                Thread.sleep(2000);
            } catch (InterruptedException exp) {
                LogUtils.errorTagged(TAG, "uncaughtException ===" + "InterruptedException");
            }
            BaseActivity.finishAll();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
