/*
 * Wraps a social-sharing SDK behind integer channel codes: 1 maps to SHARE_MEDIA.QQ, 2 to QZONE, 4
 * to WEIXIN_CIRCLE, 8 to WEIXIN and 16 to SINA. initSdk registers the app key, the build channel
 * and per-platform settings. The share methods then build a mini program card, an image or a web
 * link and start a ShareAction with this object as its UMShareListener. Each SDK callback turns
 * the platform back into a channel code with toChannel and forwards it to the listener field. That
 * field is shared state on the singleton and every share call replaces it, so callbacks reach
 * whichever listener was set last.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.brirato.share.ShareInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.velvania.comm.base.BaseDialogFragment;

import app.bridge.SdkInitializer;
import app.util.AppContextUtils;
import app.util.ChannelUtils;
import app.util.LogUtils;
import app.util.toast.ToastUtils;

public class ShareHelper implements UMShareListener {

    public static final String TAG = "e";
    public static ShareHelper instance;

    /**
     * 分享后的回调
     */
    public ShareCallback listener;

    public static String getTag() {
        return TAG;
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot both see null
     * and create separate instances.
     */
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }


    /**
     * 判断是否安装了分享渠道的对应软件
     *
     * @param channelType 渠道类型
     * @return true:已安装;false:未安装
     */
    public static boolean isAppInstalled(Activity activity, int channelType) {
        UMShareAPI umShareAPI = UMShareAPI.get(AppContextUtils.getAppContext());
        // Example: channelType 2 becomes QZONE, is switched to QQ below, and if QQ is missing the
        // toast names the platform through channelName(2).
        SHARE_MEDIA shareMedia = toShareMedia(channelType);
        //QQ空间按QQ客户端判断
        if (shareMedia == SHARE_MEDIA.QZONE) {
            shareMedia = SHARE_MEDIA.QQ;
        }
        if (umShareAPI.isInstall(activity, shareMedia)) {
            return true;
        }
        // A false result has already been reported to the user through this toast, so callers get
        // both the return value and the visible message.
        ToastUtils.showShort("糟糕，本机还未安装" + channelName(channelType));
        return false;
    }

    /**
     * Groups the codes by platform family. 4 and 8 share one name, 1 and 2 share another, 16 has
     * its own, and any other code, including -1 from toChannel, gets the generic fallback name.
     */
    public static String channelName(int type) {
        switch (type) {
            case 4:
            case 8:
                return "微信";
            case 1:
            case 2:
                return "QQ";
            case 16:
                return "微博";
            default:
                return "该应用";
        }
    }

    /**
     * 渠道类型转换
     *
     * @param channel 渠道类型
     * @return share_media
     */
    public static SHARE_MEDIA toShareMedia(int channel) {
        // Unknown codes such as 0 or -1 fall back to SHARE_MEDIA.WEIXIN, so an unexpected channel
        // still targets a platform instead of failing.
        if (channel == 4) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (channel == 8) {
            return SHARE_MEDIA.WEIXIN;
        } else if (channel == 1) {
            return SHARE_MEDIA.QQ;
        } else if (channel == 2) {
            return SHARE_MEDIA.QZONE;
        } else if (channel == 16) {
            return SHARE_MEDIA.SINA;
        } else {
            return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * This is the inverse of toShareMedia for the five known platforms. Any other platform yields
     * -1, so toChannel(toShareMedia(99)) is 8, not 99.
     */
    public static int toChannel(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            return 8;
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return 4;
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            return 1;
        } else if (shareMedia == SHARE_MEDIA.QZONE) {
            return 2;
        } else if (shareMedia == SHARE_MEDIA.SINA) {
            return 16;
        } else {
            return -1;
        }
    }

    /**
     * 初始化sdk
     */
    public static void initSdk() {
        // Passes the build channel, device type 1 and an empty push secret to UMConfigure.init. It
        // then sets each platform's credentials and the FileProvider authority that the SDK uses
        // to hand shared files to that platform.
        String channelValue = ChannelUtils.getChannel();
        UMConfigure.init(AppContextUtils.getAppContext(), SdkInitializer.getAppKey(), channelValue, 1, "");
        //设置微信appId 和 appSecret，以及文件提供者
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.brirato.yinge.fileprovider");
        //设置QQ适用id appKey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.brirato.yinge.fileprovider");
        //设置新浪微博 appKey ，appSecret, callbackUrl
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.brirato.yinge.fileprovider");
    }


    /**
     * 好友分享（小程序卡片）
     *
     * @param activity 触发分享的界面
     */
    public void shareMiniProgram(final Activity activity, final ShareInfo shareInfo, ShareCallback listener) {
        // A null activity or shareInfo returns before the listener is stored, so the previous
        // listener stays in place.
        if (activity == null || shareInfo == null) {
            return;
        }
        try {
            // Stored before the share starts, because the SDK reports back to this object and the
            // overridden callbacks read this field.
            this.listener = listener;
            // An empty share URL starts no share and fires no callback, yet the listener above has
            // already been replaced.
            if (!TextUtils.isEmpty(shareInfo.getShareUrl())) {
                UMMin umMin = new UMMin(shareInfo.getShareUrl());
                //title标题
                umMin.setTitle(shareInfo.getTitle());
                //descri
                umMin.setDescription(shareInfo.getSubTitle());
                //设置小程序页面封面图
                UMImage umImage = null;
                // When getAppletThumbnail is empty, umImage stays null and null is what setThumb
                // receives.
                if (!TextUtils.isEmpty(shareInfo.getAppletThumbnail())) {
                    umImage = new UMImage(activity, shareInfo.getAppletThumbnail());
                }
                //设置小程序缩略图
                umMin.setThumb(umImage);
                //小程序页面路径
                umMin.setPath(shareInfo.getAppletUrl());
                //原始ID
                umMin.setUserName("小程序标识！！！");

                SHARE_MEDIA shareMedia = toShareMedia(shareInfo.getCurChannel());
                new ShareAction(activity).withMedia(umMin).setPlatform(shareMedia)
                        .setCallback(this).share();
            }
        } catch (Exception e) {
            // Any exception thrown while the media is built or the share is launched is logged and
            // swallowed; no listener method reports it.
            LogUtils.errorTagged(TAG, "shareUrl() called with: e = [" + e + "]");
            e.printStackTrace();
        }
    }

    /**
     * 好友分享（图片）
     *
     * @param activity 触发分享的界面
     */
    public void shareImage(final Activity activity, final ShareInfo shareInfo, ShareCallback listener) {
        if (activity == null || shareInfo == null) {
            return;
        }
        try {
            this.listener = listener;
            // The media is not checked for emptiness: whatever getUmImage returns goes straight to
            // withMedia, and the platform comes from getCurChannel through toShareMedia.
            new ShareAction(activity).withMedia(shareInfo.getUmImage()).setPlatform(toShareMedia(shareInfo.getCurChannel()))
                    .setCallback(this).share();
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "shareUrl() called with: e = [" + e + "]");
            e.printStackTrace();
        }
    }

    /**
     * 好友分享（链接）
     *
     * @param activity 触发分享的界面
     */
    public void shareLink(final Activity activity, final ShareInfo shareInfo, ShareCallback listener) {
        if (activity == null || shareInfo == null) {
            return;
        }
        try {
            this.listener = listener;
            if (!TextUtils.isEmpty(shareInfo.getShareUrl())) {
                UMWeb umWeb = new UMWeb(shareInfo.getShareUrl());
                //title标题
                umWeb.setTitle(shareInfo.getTitle());
                //descri
                umWeb.setDescription(shareInfo.getSubTitle());
                //设置缩略图
                UMImage icon = new UMImage(activity, ResIdsE.resId);
                // Example: with an empty getIcon the launcher drawable from ResIdsE becomes the
                // thumbnail; a non-empty icon string replaces it with an image built from that
                // string.
                if (!TextUtils.isEmpty(shareInfo.getIcon())) {
                    icon = new UMImage(activity, shareInfo.getIcon());
                }
                icon.setThumb(icon);
                umWeb.setThumb(icon);

                SHARE_MEDIA shareMedia = toShareMedia(shareInfo.getCurChannel());
                new ShareAction(activity).withMedia(umWeb).setPlatform(shareMedia) //传入平台
                        .setCallback(this)//回调监听器
                        .share();
            }
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "shareUrl() called with: e = [" + e + "]");
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtils.debugTagged(TAG, "onStart() called with: share_media = [" + share_media + "]");
        // A share started with a null listener leaves the field null, so its callbacks are only
        // logged here.
        if (listener != null) {
            listener.onShareStart(toChannel(share_media));
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtils.debugTagged(TAG, "onResult() called with: share_media = [" + share_media + "]");
        // toChannel returns -1 for any platform outside the five mapped ones, so a listener can
        // receive -1 as the type.
        if (listener != null) {
            listener.onShareResult(toChannel(share_media));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.debugTagged(TAG, "onError() called with: share_media = [" + share_media + "]");
        if (listener != null) {
            // The SDK's throwable is passed on unchanged, together with the converted channel
            // code.
            listener.onShareError(toChannel(share_media), throwable);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtils.debugTagged(TAG, "onCancel() called with: share_media = [" + share_media + "]");
        if (listener != null) {
            listener.onShareCancel(toChannel(share_media));
        }
    }

    /**
     * 分享动作的回调
     */
    public static class ShareCallback {

        /**
         * 动作开始执行
         *
         * @param type 渠道类型
         */
        public void onShareStart(int type) {
            // Each method in this class only logs. A subclass can override just the events it
            // needs, and ShareHelper's four SDK callbacks drive onShareStart, onShareResult,
            // onShareError and onShareCancel.
            LogUtils.debugTagged(getTag(), "onStart() called with: type = [" + type + "]");
        }

        /**
         * 动作执行完成
         *
         * @param type 渠道类型
         */
        public void onShareResult(int type) {
            LogUtils.debugTagged(getTag(), "share onResult() called with: type = [" + type + "]");
        }

        /**
         * 动作执行错误
         *
         * @param type      渠道类型
         * @param throwable 错误信息
         */
        public void onShareError(int type, Throwable throwable) {
            LogUtils.errorTagged(getTag(), "onError() called with: type = [" + type + "], throwable = [" + throwable + "]");
        }

        /**
         * 动作取消执行
         *
         * @param type 渠道类型
         */
        public void onShareCancel(int type) {
            LogUtils.debugTagged(getTag(), "onCancel() called with: type = [" + type + "]");
        }

        /**
         * 分享弹框消失
         */
        public void onShareDismiss() {
            LogUtils.debugTagged(getTag(), "onShareDissmiss() called");

        }

        /**
         * 点击分享图标
         *
         * @param channel 平台类型
         */
        public void onShareClick(int channel) {
            LogUtils.debugTagged(getTag(), "onShareClick() called with: channel = [" + channel + "]");
        }

        /**
         * 点击其它操作
         */
        public void onOtherClick(BaseDialogFragment dialog, int style) {
            // This default ignores the dialog and style arguments and only logs the call.
            LogUtils.debugTagged(getTag(), "onOtherClick() called");
        }

        /**
         * 分享弹框显示
         */
        public void onShareShow() {
            LogUtils.debugTagged(getTag(), "onShareShow() called");
        }
    }

}
