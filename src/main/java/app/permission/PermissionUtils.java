/*
 * Helpers for Android runtime permissions: preset permission groups, grant checks, a readable
 * label for a permission list, settings screens and a request flow built on AndPermission.
 * requestPermissions checks grants through hasPermissions, then either reports success at once or
 * starts an AndPermission request. The granted and denied results of that request go to a
 * PermissionCallback. showSettingDialog is a follow-up a caller can show after a permanent denial,
 * and its buttons report back through the same callback type.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.base.ConfirmDialog;
import app.util.AppContextUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "b";
    /**
     * Preset arrays that can be passed directly as the String... arguments of hasPermissions and
     * requestPermissions.
     */
    public static final String[] PERMISSIONS_STORAGE_LOCATION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] PERMISSIONS_STORAGE_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };



    /**
     * 用于显示提醒用户提供对应权限的部分
     */
    public static String describePermissions(List<String> permissions) {
        // Labels are added in a fixed order, camera, storage, location, microphone, whatever order
        // the input uses, and each appears at most once.
        List<String> permissionList = new ArrayList<>();

        boolean usePermissionsCamera = permissions.contains(Manifest.permission.CAMERA);
        boolean usePermissionsStorage = permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the coarse location permission is checked, so a list holding ACCESS_FINE_LOCATION
        // alone gets no location label.
        boolean usePermissionsLocation = permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean usePermissionsAudio = permissions.contains(Manifest.permission.RECORD_AUDIO);


        if (usePermissionsCamera)
            permissionList.add("相机");
        if (usePermissionsStorage)
            permissionList.add("存储");
        if (usePermissionsLocation)
            permissionList.add("位置");
        if (usePermissionsAudio)
            permissionList.add("麦克风");

        StringBuilder sb = new StringBuilder();

        // Labels are joined by single spaces with none after the last one. For example, [CAMERA,
        // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE] gives 【相机 存储】, and a list with none of
        // the checked permissions gives 【】.
        for (int i = 0; i < permissionList.size(); i++) {
            sb.append(i == permissionList.size() - 1 ? permissionList.get(i) : permissionList.get(i) + " ");
        }
        return "【" + sb.toString() + "】";
    }

    /**
     * Below API 26 this reports installs as allowed without asking; from API 26 on, the package
     * manager's answer is returned.
     */
    public static boolean canInstallUnknownApps() {
        if (Build.VERSION.SDK_INT < 26) return true;
        return AppContextUtils.getAppContext().getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Any exception from the permission check is logged and counted as not granted, so the result
     * is false rather than an exception.
     */
    public static boolean hasPermissionLightly(String permission) {
        boolean granted = false;
        try {
            granted = ContextCompat.checkSelfPermission(AppContextUtils.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "hasPermissionLightly() called with:  e = [" + e + "]");
            e.printStackTrace();
            return false;
        }
        return granted;
    }

    /**
     * Below API 23 this returns true without checking anything. Otherwise it stops at the first
     * permission that is not granted. An empty argument list also returns true.
     */
    public static boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : Arrays.asList(permissions)) {
                if (!hasPermissionLightly(permission)) {
                    LogUtils.debugTagged(TAG, "hasPermissions() false");
                    return false;
                }
            }
        }
        LogUtils.debugTagged(TAG, "hasPermissions()  true");
        return true;
    }

    /**
     * Uses the notification settings action on API 26 and above and the app details action below.
     * If no activity handles the chosen action, it retries with the app details action, keeping
     * the same package URI and flags.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            activity.startActivity(intent);
        }
    }



    /**
     * If everything is already granted, onGranted gets the full requested list at once and no
     * request starts. Otherwise onShowSystemDialog runs first and then the request is started.
     */
    @SuppressLint("WrongConstant")
    public static void requestPermissions(final Context context, final PermissionCallback callback, final String... permissions) {

        LogUtils.debugTagged(TAG, "requestPermission() called with:  permissions = [" + permissions.length + "]");

        // Below API 23 this branch is always taken, because hasPermissions returns true there
        // without checking.
        if (hasPermissions(permissions)) {
            LogUtils.infoTagged(TAG, "onGranted() original permissions = [" + permissions + "]");
            if (callback != null)
                callback.onGranted(Arrays.asList(permissions));
        } else {
            LogUtils.debugTagged(TAG, "onShowSystemDialog() called with: permissions = [" + permissions + "]");
            if (callback != null) {
                // Runs before the request starts and receives the full requested list, including
                // permissions that are already granted.
                callback.onShowSystemDialog(Arrays.asList(permissions));
            }
            AndPermission.with(context)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // This listener forwards the list it receives to onGranted.
                            LogUtils.infoTagged(TAG, "onGranted() called with: permissions = [" + permissions + "]");
                            if (callback != null) {
                                callback.onGranted(permissions);
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissionList) {
                            // Exactly one of onAlwaysDenied or onDenied runs, chosen by this
                            // check on the denied list.
                            boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(context, permissionList);
                            LogUtils.infoTagged(TAG, "onAction() called with: hasAlwaysDeniedPermission = [" + hasAlwaysDeniedPermission + "]");

                            if (hasAlwaysDeniedPermission) {
                                LogUtils.debugTagged(TAG, "hasAlwayDenied() called with: permissions = [" + permissionList + "]");
                                if (callback != null) {
                                    // A caller can answer this with showSettingDialog, since the
                                    // system prompt no longer appears for permissions the user has
                                    // denied permanently.
                                    callback.onAlwaysDenied(permissionList);
                                }
                            } else {
                                //被拒绝时,即总是被拒绝,或者是普通的拒绝
                                LogUtils.errorTagged(TAG, "onDenied() called with: permissions = [" + permissionList + "]");
                                if (callback != null) {
                                    callback.onDenied(permissionList);
                                }
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Opens this app's details settings page; the result comes back to the activity's
     * onActivityResult with requestCode, where a caller can check again with hasPermissions.
     */
    public static void openSettingsForResult(Activity activity, int requestCode) {
        Intent it = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppContextUtils.getAppContext().getPackageName(), null);
        it.setData(uri);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * Same as openSettingsForResult, but the result goes to the fragment; a null fragment does
     * nothing.
     */
    public static void openSettingsForFragment(Fragment fragment, int requestCode) {
        if (fragment != null) {
            Intent it = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", AppContextUtils.getAppContext().getPackageName(), null);
            it.setData(uri);
            fragment.startActivityForResult(it, requestCode);
        }
    }

    /**
     * A null activity shows nothing. Cancel calls onSettingCancel then onDenied. Confirm calls
     * only onSettingConfirm and leaves opening settings to the callback.
     */
    public static void showSettingDialog(Activity activity, String title, final PermissionCallback callback, final List<String> permissions) {
        if (activity == null) return;
        // Only the title differs between calls; the body text naming the settings path is fixed.
        ConfirmDialog dialog = new ConfirmDialog(activity, title, "请在【设置】-【应用管理】-【权限】中开启权限", false);
        dialog.show();
        dialog.setPositiveText("去设置");
        dialog.setNegativeText("取消");
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reports the click to the tracker before the dialog is dismissed or any callback
                // runs.
                com.bytedance.applog.tracker.Tracker.onClick(dialogInterface, i);
                dialogInterface.dismiss();
                LogUtils.debugTagged(TAG, "settingDialogCancel() called with: permissions = [" + permissions + "]");
                if (callback != null) {
                    // Cancel reports onSettingCancel before onDenied, so a caller that overrides
                    // both sees them in that order; with a null callback the dialog just closes.
                    callback.onSettingCancel(permissions);
                    callback.onDenied(permissions);
                }
            }
        });
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                com.bytedance.applog.tracker.Tracker.onClick(dialogInterface, i);
                dialogInterface.dismiss();
                LogUtils.debugTagged(TAG, "settingDialogConfirm() called with: permissions = [" + permissions + "]");
                if (callback != null) {
                    // A caller can open settings here, for example through openSettingsForResult,
                    // so that the grants can be checked again on return.
                    callback.onSettingConfirm(permissions);
                }
            }
        });
    }

    /**
     * A class with empty method bodies rather than an interface, so a subclass overrides only the
     * events it needs. For a denied request, requestPermissions calls either onDenied or
     * onAlwaysDenied.
     */
    public static class PermissionCallback {
        public void onSettingConfirm(List<String> permissions) {

        }

        public void onSettingCancel(List<String> permissions) {

        }

        public void onShowSystemDialog(List<String> permission) {

        }

        /**
         * Called for an ordinary denial in requestPermissions, and also after the user cancels the
         * settings dialog.
         */
        public void onDenied(List<String> permission) {

        }

        public void onAlwaysDenied(List<String> permission) {

        }

        /**
         * Receives the full requested list when all permissions were already granted, and
         * otherwise the list AndPermission reports as granted.
         */
        public void onGranted(List<String> permission) {

        }
    }
}
