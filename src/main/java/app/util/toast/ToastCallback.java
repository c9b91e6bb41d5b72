/*
 * Callback that receives a Toast so the caller can act on it.
 */
package app.util.toast;

import android.widget.Toast;

/**
 * 定义一个Toast回调接口，以支持后续的操作
 */
public interface ToastCallback {
    void accept(Toast toast);
}
