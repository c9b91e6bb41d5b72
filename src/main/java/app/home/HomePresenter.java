/*
 * Fetches home-screen data with OkGo and hands results to a HomeView or to local storage. Each
 * method builds one request from an AppUrls path and reads the parsed BBObject in a JsonCallback
 * subclass. The start banner is cached through SplashCache, and its image file is downloaded ahead
 * of time. loadUserInfo also refreshes UserManager's stored info when the id matches the signed-in
 * uid.
 */
package app.home;

import com.brirato.yinge.bean.SplashInfo;
import com.lzy.okgo.request.GetRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.UserMainInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.image.ImageLoader;
import app.net.JsonCallback;
import app.splash.SplashCache;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.SpUtils;
import app.util.UserManager;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.HashMap;

public class HomePresenter extends BasePresenter<HomeView> {
    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Asks for the unread notice count and shows it only when the map holds a notice_num entry; a
     * missing key leaves the view unchanged.
     */
    public void loadNoticeCount() {
        OkGo.<BBObject<HashMap<String, Integer>>>get(AppUrls.getFullUrl("/api/notice/getNewMsgCount"))
                .execute(new JsonCallback<BBObject<HashMap<String, Integer>>>() {
                    @Override
                    public void handleData(BBObject<HashMap<String, Integer>> response) {
                        HashMap<String, Integer> data = response.getData();
                        Integer count = data.get("notice_num");
                        if (count == null)
                            return;
                        view.showNoticeCount(count);
                    }
                });
    }

    public void loadStartBanner() {
        OkGo.<BBObject<SplashInfo>>get(AppUrls.getFullUrl("/api/startBanner"))
                .execute(new JsonCallback<BBObject<SplashInfo>>() {
                    @Override
                    public void handleData(BBObject<SplashInfo> response) {
                        SplashInfo data = response.getData();
                        // The banner JSON is cached before the image is checked, so it is saved
                        // even when no local file can be derived for the image URL.
                        SplashCache.INSTANCE.saveSplashInfo(JsonUtils.toJson(data));
                        String remoteUrl = data.getImage();
                        File splashFile = FileUtils.getImageFile(remoteUrl);
                        if (splashFile == null)
                            return;
                        // Downloads the image only when its file is not yet on disk, so repeat
                        // calls reuse the earlier download.
                        if (!splashFile.exists())
                            ImageLoader.preDownload(remoteUrl, splashFile, null);
                    }
                });
    }


    public void setPublishGuideShown(boolean b) {
        SpUtils.putBoolean("setting", "publish_guide_show", b);
    }

    public void loadUserInfo(long userId) {
        GetRequest<BBObject<UserMainInfo>> req = OkGo.<BBObject<UserMainInfo>>get(AppUrls.getFullUrl("/api/member/getUserInfo"))
                .params("uid", userId);
        req.execute(new JsonCallback<BBObject<UserMainInfo>>() {
            @Override
            public void handleData(BBObject<UserMainInfo> response) {
                // The cache is updated before the detached check, so the signed-in user's info is
                // stored even when the view is gone.
                if (UserManager.getInstance().getUid() == userId)
                    UserManager.getInstance().saveUserInfo(response.getData());
                if (isDetached())
                    return;
                view.showUserInfo(response.getData());
            }
        });
    }
}
