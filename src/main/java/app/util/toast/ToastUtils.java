/*
 * Shows toasts with custom layouts built from the application context and centered on screen.
 * showToast and showToastWithIcon inflate a fresh layout and Toast on each call and pass it to
 * CustomToast to show. showSingleToast reuses the one static toast, swapping in a new view each
 * time so the newest text wins, and cancelToast cancels and drops it so the next call creates a
 * new one. Each show method ignores empty text and prints, rather than rethrows, any exception.
 */
package app.util.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.res.IdRes;
import app.res.LayoutRes;
import app.util.AppContextUtils;

/**
 * 自定义布局的Toast工具类
 */
public class ToastUtils {
	public static Toast toast = null;// 单例Toast，避免重复弹出

	/**
	 * 短Toast 全局调用
	 */
	public static final void showShort(final String text) {
		// A duration of 0 is the value of Toast.LENGTH_SHORT.
		showToast(text, 0);
	}

	/**
	 * 自定义样式Toast 全局调用
	 */
	public static final void showToast(final String text, int duration) {
		if (TextUtils.isEmpty(text)) return;
		try {
			Context context = AppContextUtils.getAppContext().getApplicationContext();
			// 加载布局文件
			View toastLayout = LayoutInflater.from(context).inflate(LayoutRes.toast_layout, null);
			// 显示相应的提示文字
			TextView tv = toastLayout.findViewById(IdRes.toast_text);
			tv.setText(text);
			Toast toast = new Toast(context);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastLayout);
			new CustomToast(context, toast).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastWithIcon(String text, int iconId) {
		if (TextUtils.isEmpty(text)) return;
		// An iconId of -1 means no icon and falls back to the plain text layout.
		if (iconId == -1) {
			showShort(text);
			return;
		}
		try {
			Context context = AppContextUtils.getAppContext().getApplicationContext();
			// toast显示时长
			int duration = Toast.LENGTH_SHORT;

			// 加载布局文件
			LayoutInflater inflater = LayoutInflater.from(context);
			View toastLayout = inflater.inflate(LayoutRes.toast_icon_layout, null);
			TextView tv = toastLayout.findViewById(IdRes.toast_text);
			ImageView iv = toastLayout.findViewById(IdRes.toast_icon);
			iv.setImageResource(iconId);
			tv.setText(text);
			Toast toast = new Toast(context);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastLayout);
			new CustomToast(context, toast).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义样式Toast 全局调用，单例，后发优先
	 */
	public static void showSingleToast(String text) {
		try {
			if (TextUtils.isEmpty(text)) return;
			Context context = AppContextUtils.getAppContext().getApplicationContext();
			int duration = Toast.LENGTH_SHORT;

			// 加载布局文件
			LayoutInflater inflater = LayoutInflater.from(context);
			View toastLayout = inflater.inflate(LayoutRes.toast_layout, null);
			TextView tv = toastLayout.findViewById(IdRes.toast_text);
			tv.setText(text);

			// Created once from the application context and reused by every later call until
			// cancelToast clears it.
			if (toast == null) {
				synchronized (ToastUtils.class) {
					if (toast == null) {
						toast = new Toast(context);
					}
				}
			}
			if (toast != null) {
				toast.setDuration(duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Replacing the view on the shared instance before show() makes the latest text
				// the one displayed.
				toast.setView(toastLayout);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消单例toast
	 *
	 */
	public static void cancelToast() {
		synchronized (ToastUtils.class) {
			if (toast != null) {
				toast.cancel();
				// Cleared after cancel so the next showSingleToast builds a new Toast instead of
				// reusing the cancelled one.
				toast = null;
			}
		}
	}

}
