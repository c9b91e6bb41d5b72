/*
 * Tests the profile page, UserActivity, against the test server. open builds the page with a uid
 * and a page_from extra, and each test signs in with a seeded phone number first. Tests wait on
 * shownText until server data reaches the screen, then read the UserFragment at index 0 of the
 * page's fragments. Taps that leave the page are checked through nextStarted. The tests cover
 * headers for another user and for oneself, posts with local drafts, a new user's empty lists, the
 * activity tab, following, and the avatar page.
 */
package com.brirato.yinge.feature.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.feature.fans.FansActivity;
import com.brirato.yinge.feature.publish.DraftListActivity;
import com.brirato.yinge.feature.publish.PublishTest;
import com.brirato.yinge.feature.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import app.base.ConfirmDialog;
import app.publish.DraftItemView;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile, their posts and activity, following them, their avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public ServerRule api = new ServerRule();

    /** The profile page as the app opens it: pageFrom 0 is the "me" tab, 1 another page. */
    private UserActivity open(long uid, int pageFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("uid", uid).putExtra("page_from", pageFrom);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /**
     * Each call takes the next started intent off the shadow application's queue, so two calls
     * read two different starts, in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View root(UserActivity page) {
        // The decor view contains every view in the window, so shownText searches the fragment
        // views as well.
        return page.getWindow().getDecorView();
    }

    @Test
    public void anotherUsersProfileShowsTheServersInfo() throws Exception {
        api.signIn("13800000001");
        UserActivity page = open(2, 1);
        await(() -> shownText(root(page), "智能家居折腾者") != null);
        UserFragment user = (UserFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(shownText(root(page), "陈艾达"));
        // The fans count is compared with what the server reports, so the test does not depend on
        // the seeded number.
        assertEquals(String.valueOf(api.get("/api/member/getUserInfo?uid=2").getIntValue("fans_num")),
                user.binding.headerBinding.tvFansNum.getText().toString());
        // Viewing another user shows the follow button and hides settings; one's own profile, in
        // the next test, hides follow.
        assertEquals(View.VISIBLE, user.binding.headerBinding.ivFollow.getVisibility());
        assertEquals(View.GONE, user.binding.footerBinding.btnSetting.getVisibility());

        user.binding.headerBinding.layoutFans.performClick();
        Intent fans = nextStarted();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans list opens for the viewed user, 2, not for the signed-in user.
        assertEquals(2, fans.getLongExtra("uid", 0));
    }

    @Test
    public void ownProfileLeadsToSettingsAndTheBioEditor() throws Exception {
        api.signIn("13800000001");
        UserActivity page = open(1, 0);
        await(() -> shownText(root(page), "林工作室") != null);
        UserFragment user = (UserFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, user.binding.headerBinding.ivFollow.getVisibility());

        user.binding.footerBinding.btnSetting.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        user.binding.headerBinding.layoutDesc.performClick();
        assertEquals(UserDescActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void postsListTheUsersOwnAndOwnDraftsComeFirst() throws Exception {
        api.signIn("13800000001");
        UserActivity other = open(2, 1);
        await(() -> shownText(root(other), "日落时自动开灯。说说它是怎么搭起来的，以及我还想改什么。") != null);
        // Only user 2's posts appear on their page, so user 1's post text must be absent.
        assertNull(shownText(root(other), "我的胡桃木桌子，一年后。说说它是怎么搭起来的，以及我还想改什么。"));

        // A draft is saved locally before user 1 opens their own page, and their page lists it
        // with a draft count.
        DraftInfo draft = new DraftInfo();
        draft.setTitle("还没写完的桌面");
        DraftInfo.saveDraft(draft);
        UserActivity own = open(1, 0);
        await(() -> shownText(root(own), "还没写完的桌面") != null);
        View entry = shownText(root(own), "还没写完的桌面");
        assertNotNull("the entry counts the drafts", shownText(root(own), "共1篇草稿"));
        // shownText returns the text view itself; walking up its parents finds the DraftItemView
        // whose click opens the draft list.
        while (!(entry instanceof DraftItemView)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        assertEquals(DraftListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNewUsersEmptyListsSayWhatToDo() throws Exception {
        // signIn returns the uid of the signed-in user, here a new user with nothing posted or
        // liked.
        long uid = api.signIn("13800000009");
        UserActivity own = open(uid, 0);
        await(() -> shownText(root(own), "踏入硬鹅第一步，晒晒你的装备库") != null);
        UserFragment user = (UserFragment) own.getSupportFragmentManager().getFragments().get(0);
        // Tab 1 is the activity list, and its empty text is looked for in that tab's own fragment
        // view.
        user.binding.tabLayout.getTabAt(1).select();
        await(() -> shownText(user.fragments.get(1).getView(), "看到喜欢的内容就留下你的掌印吧") != null);
    }

    @Test
    public void activityTabShowsLikesAndComments() throws Exception {
        api.signIn("13800000002");
        // Signed in as user 2, the test opens user 1's page as another page, with page_from 1.
        UserActivity page = open(1, 1);
        UserFragment user = (UserFragment) page.getSupportFragmentManager().getFragments().get(0);
        user.binding.tabLayout.getTabAt(1).select();
        await(() -> shownText(root(page), "它们能统计电量吗？") != null);
        // user 1 liked post 2 and commented on it, and replied under post 1
        assertNotNull(shownText(root(page), "赞过"));
        assertNotNull(shownText(root(page), "评论了"));
        DongTaiListFragment list = (DongTaiListFragment) user.fragments.get(1);
        // The third entry, the reply, has operation type 3 and carries the reply's text as its
        // message.
        assertEquals(3, list.dataList.size());
        assertEquals(3, list.dataList.get(2).getOperationType());
        assertEquals("谢谢！每年上一次油", list.dataList.get(2).getMsg());
    }

    /**
     * Native graphics mode gives real bitmap pixels, so the follow button's image before and after
     * the tap can be compared with sameAs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followFollowsAtOnceAndUnfollowAsksFirst() throws Exception {
        api.signIn("13800000004");
        UserActivity page = open(2, 1);
        await(() -> shownText(root(page), "陈艾达") != null);
        UserFragment user = (UserFragment) page.getSupportFragmentManager().getFragments().get(0);
        await(() -> user.userInfo != null);

        Bitmap unfollowed = ((BitmapDrawable) user.binding.headerBinding.ivFollow.getDrawable()).getBitmap();
        user.binding.headerBinding.ivFollow.performClick();
        // Following takes no confirmation: one tap sets the cached status to 1, and the server's
        // record agrees.
        await(() -> user.userInfo.getFollowStatus() == 1);
        assertEquals(1, api.get("/api/member/getUserInfo?uid=2").getIntValue("followStatus"));
        assertFalse("the button reads followed", unfollowed.sameAs(
                ((BitmapDrawable) user.binding.headerBinding.ivFollow.getDrawable()).getBitmap()));

        user.binding.headerBinding.ivFollow.performClick();
        // The unfollow tap only opens a confirm dialog; the server still reports the follow until
        // the dialog's positive button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(shownText(dialog.getWindow().getDecorView(), "真的要残忍的不再关注了嘛?"));
        assertEquals("asks first", 1, api.get("/api/member/getUserInfo?uid=2").getIntValue("followStatus"));
        ((ConfirmDialog) dialog).positiveButton.performClick();
        await(() -> user.userInfo.getFollowStatus() == 0);
        assertEquals(0, api.get("/api/member/getUserInfo?uid=2").getIntValue("followStatus"));
    }

    @Test
    public void anotherUsersAvatarCanBeSavedOwnCanBeChanged() throws Exception {
        api.signIn("13800000001");
        UserActivity page = open(2, 1);
        UserFragment user = (UserFragment) page.getSupportFragmentManager().getFragments().get(0);
        await(() -> user.userInfo != null);
        // Tapping another user's avatar starts UserAvatarActivity, and the page is then built from
        // that same intent.
        user.binding.headerBinding.ivAvatar.performClick();
        Intent intent = nextStarted();
        assertEquals(UserAvatarActivity.class.getName(), intent.getComponent().getClassName());
        UserAvatarActivity avatar = Robolectric.buildActivity(UserAvatarActivity.class, intent).setup().get();
        TextView button = avatar.findViewById(R.id.textView);
        assertEquals("保存头像", button.getText().toString());
        // the avatar fills the page's wide panel, not the small icon beside the button
        assertTrue(avatar.binding.imageView2.getHeight() > avatar.binding.imageView1.getHeight() * 5);
        // the device's gallery: storage allowed, the saved picture's bytes kept here
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow content resolver hands this stream to whatever writes to the gallery entry at
        // this URI, so a nonzero size shows that the picture's bytes were written.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(avatar.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        button.performClick();
        await(() -> ServerRule.toast() != null);
        assertEquals("保存成功", ServerRule.toast());
        assertTrue(gallery.size() > 0);

        // With isOutsidePage false, the page belongs to the owner and its button offers to change
        // the avatar instead of saving it.
        UserAvatarActivity own = Robolectric.buildActivity(UserAvatarActivity.class,
                new Intent().putExtra("url", "http://x/a.png").putExtra("uid", 1L)
                        .putExtra("isOutsidePage", false)).setup().get();
        assertEquals("修改头像", ((TextView) own.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void changesOwnAvatarThroughTheUpload() throws Exception {
        api.signIn("13800000001");
        String seededAvatar = api.get("/api/member/getUserInfo?uid=1").getString("avatar");
        UserAvatarActivity own = Robolectric.buildActivity(UserAvatarActivity.class,
                new Intent().putExtra("url", seededAvatar).putExtra("uid", 1L)
                        .putExtra("isOutsidePage", false)).setup().get();
        ServerRule.lastTapLongAgo();
        own.findViewById(R.id.textView).performClick();
        // A picture file is made and picked through PublishTest's helpers after the change button
        // is tapped.
        java.io.File file = PublishTest.picture("avatar.png");
        PublishTest.pick(file, true);
        // the page keeps the server's answer once /api/member/upAvatar took the uploaded object's key
        String served = "http://127.0.0.1:" + api.server.port() + "/";
        // The wait needs both conditions, because a seeded avatar that already points at the test
        // server would otherwise end it before the upload is stored.
        await(() -> String.valueOf(app.util.UserManager.getInstance().getUserInfo().getAvatar()).startsWith(served)
                && !seededAvatar.equals(app.util.UserManager.getInstance().getUserInfo().getAvatar()));
        // After the wait, the cached avatar must equal the one the server stored.
        assertEquals(api.get("/api/member/getUserInfo?uid=1").getString("avatar"),
                app.util.UserManager.getInstance().getUserInfo().getAvatar());
    }
}
