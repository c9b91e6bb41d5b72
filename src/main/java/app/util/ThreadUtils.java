/*
 * Shares background execution across the app: a lazily created cached thread pool for parallel
 * work, one lazily created HandlerThread whose handler runs posted tasks one at a time in order,
 * and a handler for the main thread. The two lazy fields use double-checked locking on the class
 * object over volatile fields, so each is created at most once.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static volatile Executor executor;
    /**
     * Created at class load; Looper.getMainLooper works from any thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile Handler serialHandler;

    /**
     * 任务放进线程池运行
     *
     * @param command 执行对象
     */
    public static void execute(Runnable command) {
        getExecutor().execute(command);
    }

    /**
     * 获取Executor 在线程池中运行，带有缓存
     *
     * @return Executor 对象
     */
    public static final Executor getExecutor() {
        // Fast path without taking the lock once the pool exists.
        if (executor != null) return executor;
        synchronized (ThreadUtils.class) {
            if (executor == null) {
                // A cached pool starts threads on demand and reuses idle ones, with no upper limit
                // on how many run at once.
                executor = Executors.newCachedThreadPool();
            }
        }
        return executor;
    }

    /**
     * 获取主线程handler
     *
     * @return 主线程handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 获取单线程handler，handler里post的内容都会在这个线程的looper中运行
     *
     * @return 特定线程的handler
     */
    public static final Handler getSerialHandler() {
        if (serialHandler != null) {
            return serialHandler;
        } else {
            synchronized (ThreadUtils.class) {
                if (serialHandler == null) {
                    // getLooper blocks until the started thread has prepared its looper; the shown
                    // code never quits this thread.
                    HandlerThread thread = new HandlerThread("serial-looper");
                    thread.start();
                    serialHandler = new Handler(thread.getLooper());
                }
            }
            return serialHandler;
        }
    }
}
