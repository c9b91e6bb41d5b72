/*
 * Takes the fourth small banner from the home banner endpoint, checks that it is marked for
 * sharing, opens it through BannerNavigator and builds ShareWebActivity from the intent that was
 * started. The test then checks the URL the web view loaded, shares to WeChat Moments from the
 * title bar's menu, and finally copies the link. Both steps go through the UrlShareBottomDialog
 * that sheet() finds by its "share" tag in the fragment's child manager; sheet() returns null once
 * that dialog is gone.
 */
package com.brirato.yinge.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.brirato.share.UrlShareBottomDialog;
import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.RecommendBannerResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.ui.BannerNavigator;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's mini banner marked for sharing opens a web page whose title bar shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Test
    public void aShareBannersPageSharesAndCopiesItsLink() throws Exception {
        api.signIn("13800000001");
        JSONObject data = api.get("/api/home/newBanner");
        RecommendBannerResult.Banner banner = data.getJSONArray("small_banner").getJSONObject(3)
                .toJavaObject(RecommendBannerResult.Banner.class);
        assertEquals(1, banner.getIsShare());
        BannerNavigator.openBannerTarget(RuntimeEnvironment.getApplication(), banner);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
        WebView view = (WebView) page.shareFragment.webView.getView();
        // The loaded address is the banner URL with a from marker and an auth parameter appended;
        // only the prefix up to the auth value is compared.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(banner.getUrl() + "?from=app&auth="));

        page.shareFragment.titleBar.getMenuView().performClick();
        await(() -> sheet(page) != null && sheet(page).binding3 != null);
        // Cleared before the tap, so the wait below cannot pass on a share recorded by an earlier
        // action.
        ShareAction.lastShare = null;
        sheet(page).binding3.getRoot().findViewById(R.id.share_wechat_moments).performClick();
        await(() -> ShareAction.lastShare != null);
        // The share must carry the banner's own URL and title to the chosen platform.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare.platform);
        assertEquals(banner.getUrl(), ShareAction.lastShare.media.toUrl());
        assertEquals(banner.getTitle(), ShareAction.lastShare.media.getTitle());

        // Sharing dismisses the sheet, and the menu is tapped again only after it is gone, so
        // sheet() cannot return the old dialog.
        await(() -> sheet(page) == null);
        page.shareFragment.titleBar.getMenuView().performClick();
        await(() -> sheet(page) != null && sheet(page).binding3 != null);
        sheet(page).binding3.getRoot().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(banner.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying both fills the clipboard with the banner URL and confirms it with a toast.
        assertEquals("已复制分享链接", toast());
    }

    private static UrlShareBottomDialog sheet(ShareWebActivity page) {
        return (UrlShareBottomDialog) page.shareFragment.getChildFragmentManager().findFragmentByTag("share");
    }
}
