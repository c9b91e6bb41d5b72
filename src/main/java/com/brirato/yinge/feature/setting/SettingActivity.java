/*
 * Builds the settings screen from SettingsBinding and routes every bar click through one onClick
 * switch. That switch opens the user-name and account screens, web pages, cache clearing and
 * logout. onCreate binds the listeners and fills the cache-size label before it fills eventInfo
 * and sends the enter_page event. Cache clearing asks for storage permission first and resets the
 * label later on the main handler. Logout only posts an UnloginEvent on the default EventBus, so
 * whatever acts on it subscribes elsewhere.
 */
package com.brirato.yinge.feature.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.bridge.EventTracker;
import app.bridge.WebPageLauncher;
import app.permission.PermissionUtils;
import analytics.track.ClickTracker;
import app.ui.binding.SettingsBinding;
import app.util.AppContextUtils;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.toast.ToastUtils;
import com.brirato.yinge.R;
import com.brirato.yinge.feature.user.UserNameActivity;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.event.UnloginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	public SettingsBinding binding;

	@Override
	public String getPageId() {
		return "Setting";
	}

	/**
	 * Fixes the analytics context for this page; onCreate calls it after bindViews and just before
	 * the enter_page event, which reads these three fields.
	 */
	@Override
	public void initEventInfo() {
		eventInfo = new CommEventInfo();

		eventInfo.scene = "my_profile";
		eventInfo.fromPage = "my_profile";
		eventInfo.page = "Setting";

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SettingsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		bindViews();

		initEventInfo();
		// eventInfo is serialized to JSON and parsed back into a map, so the event parameters
		// carry the same field names the JSON form uses.
		EventTracker.addEventWithParams("enter_page",
		                 JsonUtils.parseMap(JsonUtils.toJson(eventInfo)));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
        // The click is logged before the throttle check, so even a click that is then dropped as
        // too fast is still tracked.
        ClickTracker.trackViewClick(v);
		if (ThrottleUtils.isClickTooFast()) {
			return;
		}
		switch (v.getId()) {
			case R.id.functionBar1:
				Intent intent = new Intent(this, UserNameActivity.class);
				this.startActivity(intent);
				break;
			case R.id.functionBar4:
				WebPageLauncher.openWebPage(this, "http://wap.company.example/useraGreement/",null);
				break;
			case R.id.functionBar5:
				WebPageLauncher.openWebPage(this, "http://wap.company.example/privacyPolicy/",null);
				break;
			case R.id.functionBar6:
				WebPageLauncher.openWebPage(this, "http://wap.company.example/callus/",null);
				break;
			case R.id.functionBar2:
				// The intent variable declared in the functionBar1 case is in scope across the whole
				// switch, but it must be assigned again here before use.
				intent = new Intent(this, AccountActivity.class);
				this.startActivity(intent);
				break;
			case R.id.functionBar3:
				clearCache();
				break;
			// Tapping the version text opens the logout confirmation rather than showing version
			// details.
			case R.id.versionText:
				showLogoutDialog();
				break;
			case R.id.back:
				finish();
				break;
		}
	}

	/**
	 * Nothing is deleted unless the storage permissions are granted; on denial only a short toast
	 * is shown and the label keeps its old value.
	 */
	public final void clearCache() {
		PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback()
		{
			@Override
			public void onDenied(List<String> deniedPermissions)
			{
				super.onDenied(deniedPermissions);
				ToastUtils.showShort("没有权限");
			}

			@Override
			public void onGranted(List<String> grantedPermissions)
			{
				super.onGranted(grantedPermissions);
				ToastUtils.showShort("正在清理缓存...");
				// clearAppCache is called with the application context rather than this activity,
				// so the call does not hold a reference to the screen.
				FileUtils.clearAppCache(AppContextUtils.getAppContext());
				// The label is reset after a fixed 2000 ms delay, not when clearAppCache reports
				// a result.
				ThreadUtils.getMainHandler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						binding.functionBar3.setMessage("0.0M");
						ToastUtils.showShort("缓存已清除");
					}
				}, 2000);
			}
		}, PermissionUtils.PERMISSIONS_STORAGE);
	}

	/**
	 * Each bar, the title bar's back view and the version text share this activity as their
	 * listener, so onClick must have a case for every id wired here.
	 */
	public final void bindViews() {
		binding.titleBar.getBackView().setOnClickListener(this);
		binding.functionBar4.setOnClickListener(this);
		binding.functionBar2.setOnClickListener(this);
		binding.functionBar3.setOnClickListener(this);
		binding.functionBar6.setOnClickListener(this);
		binding.functionBar5.setOnClickListener(this);
		binding.functionBar1.setOnClickListener(this);
		binding.versionText.setOnClickListener(this);
		try
		{
			// Reading the cache size can throw; the catch logs the trace and shows 0.0M instead of
			// leaving the label empty.
			binding.functionBar3.setMessage(FileUtils.getTotalCacheSize(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			binding.functionBar3.setMessage("0.0M");
		}
	}

	/**
	 * The dialog has no title. Only its positive button has behavior here, and that button tracks
	 * the click and then posts UnloginEvent for subscribers to handle.
	 */
	public final void showLogoutDialog() {
		ConfirmDialog dlg = new ConfirmDialog(this, null, "确定退出登录吗");
		dlg.show();
		dlg.setPositiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                ClickTracker.trackDialogClick(dialog, which);

				EventBus.getDefault().post(new UnloginEvent());
			}
		});
	}
}
