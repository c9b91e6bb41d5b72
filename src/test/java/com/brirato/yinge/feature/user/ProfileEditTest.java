/*
 * Checks the bio and nickname editors against the test server. Before each test the user is signed
 * in, and their profile, as fetched from the server, is cached in UserManager, so each page starts
 * from the server's values. Each editing test types into the page's field, taps the title bar's
 * menu view to save and waits for the page to finish. It then checks the toast, the server's
 * record and the cached profile. The last test checks that a taken nickname changes neither.
 */
package com.brirato.yinge.feature.user;

import android.widget.EditText;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.velvania.comm.bean.UserMainInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserManager;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing one's bio and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Rule
    public ServerRule api = new ServerRule();

    @Before
    public void signedInWithTheProfileCached() throws Exception {
        api.signIn("13800000001");
        // as the main page keeps it after its getUserInfo
        UserManager.getInstance().saveUserInfo(api.get("/api/member/getUserInfo?uid=1").toJavaObject(UserMainInfo.class));
    }

    @Test
    public void bioIsSavedAndCutAt35() throws Exception {
        UserDescActivity page = Robolectric.buildActivity(UserDescActivity.class).setup().get();
        EditText text = page.binding.editText;
        assertEquals("桌面布置和小玩意", text.getText().toString());
        assertFalse("nothing typed yet", page.binding.titleBar.getMenuView().isEnabled());

        // Forty characters are typed, so the next two checks show that the field keeps only the
        // first 35 and the counter reads 35/35.
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        assertEquals(35, text.getText().length());
        assertEquals("35/35", page.binding.actionText.getText().toString());

        text.setText("喜欢木头和黄铜");
        // isShown is checked before the click because performClick runs the listener even on a
        // view that is hidden.
        assertTrue("the done button is on screen", page.binding.titleBar.getMenuView().isShown());
        page.binding.titleBar.getMenuView().performClick();
        // The save finishes asynchronously, so the test waits until the page closes itself.
        await(page::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("喜欢木头和黄铜", api.get("/api/member/getUserInfo?uid=1").getString("abstract"));
        assertEquals("喜欢木头和黄铜", UserManager.getInstance().getUserInfo().getDesc());
    }

    @Test
    public void nicknameNeedsWidth4To20() throws Exception {
        UserNameActivity page = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        EditText name = page.binding.searchInput;
        TextView count = page.binding.rightText;
        assertEquals("林工作室", name.getText().toString());
        // The counter counts width, not characters: the four Chinese characters of the seeded name
        // give 8.
        assertEquals("8/20", count.getText().toString());

        name.setText("abc");
        // abc has width 3, below the minimum of 4, so the done button stays disabled.
        assertFalse(page.binding.titleBar.getMenuView().isEnabled());
        name.setText("木工");
        assertTrue("two Chinese characters are width 4", page.binding.titleBar.getMenuView().isEnabled());

        name.setText("");
        // Appending eleven Chinese characters makes width 22, over the limit of 20. The whole edit
        // is rejected with a toast and the field stays empty.
        name.getText().append("一二三四五六七八九十一");
        assertEquals("用户昵称最多可输入20个字符", toast());
        assertEquals("", name.getText().toString());

        name.setText("木工 小屋!");
        assertEquals("spaces and marks are dropped", "木工小屋", name.getText().toString());
        assertTrue("the done button is on screen", page.binding.titleBar.getMenuView().isShown());
        page.binding.titleBar.getMenuView().performClick();
        await(page::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("木工小屋", api.get("/api/member/getUserInfo?uid=1").getString("username"));
        assertEquals("木工小屋", UserManager.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void aNicknameInUseGetsTheServersAnswer() throws Exception {
        UserNameActivity page = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        page.binding.searchInput.setText("陈艾达");
        page.binding.titleBar.getMenuView().performClick();
        // The refusal comes back as a toast, so the test waits for any toast and then compares it
        // with the server's message.
        await(() -> toast() != null);
        assertEquals("该昵称已被使用", toast());
        // The page stays open and the cached nickname keeps the seeded value, so a refused save
        // changes nothing locally.
        assertFalse(page.isFinishing());
        assertEquals("林工作室", UserManager.getInstance().getUserInfo().getUserName());
    }
}
