/*
 * Hosts a MessageFragment by itself in a plain FragmentActivity, signed in through ServerRule, and
 * checks the message rows, what tapping them opens, and the notification banner and guide. open
 * adds the page with commitNow and waits until its adapter has data. layout then measures the list
 * at a fixed 1080x1920 so that holders exist. Rows are read through binding and row, which depend
 * on that layout, so after a change to the data the test calls layout again before reading.
 */
package com.brirato.yinge.feature.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.feature.article.CommentBottomView;
import com.brirato.yinge.feature.user.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.core.widget.GuideDialog;
import app.ui.binding.MessageItemBinding;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import app.article.like.CommentInputDialog;
import app.notify.NotifyGuide;
import app.util.ThrottleUtils;
import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list (tab 2), what its rows open, and the notification guide. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public ServerRule api = new ServerRule();

    private FragmentActivity host;
    private MessageFragment page;

    /** Opens tab 2's page in an activity, as MainActivity's pager hosts it, and waits for the rows. */
    private void open(String telephone) throws Exception {
        api.signIn(telephone);
        // A plain FragmentActivity is enough because the page is added directly rather than
        // through the main screen's pager.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new MessageFragment();
        // commitNow runs the transaction synchronously, so the fragment's view and binding exist
        // when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> page.adapter != null && !page.adapter.getData().isEmpty());
        layout();
    }

    private void layout() {
        RecyclerView list = page.binding.recyclerView;
        // Measuring and laying out the list at a fixed size makes it create and bind holders for
        // the rows that fit. Rows that are not laid out have no holder and would come back as
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int i) {
        return binding(i).getRoot();
    }

    private MessageItemBinding binding(int i) {
        // The unchecked cast relies on the message rows using data-binding holders; it throws a
        // NullPointerException for a row that has not been laid out.
        MessageItemBinding binding = ((BaseDataBindingHolder<MessageItemBinding>) page.binding.recyclerView
                .findViewHolderForAdapterPosition(i)).getDataBinding();
        // Data binding defers its updates, so pending bindings are applied before any text is
        // read.
        binding.executePendingBindings();
        return binding;
    }

    /**
     * Collects the non-empty texts of visible views, depth-first and in layout order. A parent
     * that is not VISIBLE hides its whole subtree, so hidden labels never reach the expected
     * lists.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    texts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private static Intent nextStarted() {
        // Unlike the home tests, this does not wait and returns null when nothing has started.
        // Callers therefore use it only after a tap that starts an activity at once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View popup() {
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // The last child added to the decor view is taken as the newest popup, which is where the
        // comment sheet is attached.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static View find(View v, int id) {
        return v.findViewById(id);
    }

    @Test
    public void newMessagesComeFirstUnderTheirCountAndARefreshFilesThemAsHistory() throws Exception {
        open("13800000001");
        assertEquals(4, page.adapter.getData().size());
        // The first row also carries the header with the count of new messages; the row texts are
        // listed in layout order.
        assertEquals(List.of("4条新消息", "吴凯", "关注了你", "2023-11-18"), texts(row(0), new ArrayList<>()));
        assertEquals(List.of("吴凯", "评论了你的帖子", "那是什么台灯？", "2023-11-18"), texts(row(1), new ArrayList<>()));
        assertEquals("用油还是用蜡？", binding(2).messageText.getText().toString());
        assertEquals("赞了你的帖子", binding(3).timeText.getText().toString());
        // Opening the page marks the messages as read, so the server's new-message count drops to
        // 0.
        assertEquals(0, api.get("/api/notice/getNewMsgCount").getIntValue("notice_num"));

        // a new user follows: the reload puts that message under the header, the rest below as history
        api.signIn("13800000009");
        api.postSignedIn("/api/member/followUser", "uid", "1");
        api.signIn("13800000001");
        // scrollAndRefresh reloads the list from the server.
        page.scrollAndRefresh();
        await(() -> page.adapter.getData().size() == 5);
        layout();
        assertEquals(View.VISIBLE, binding(0).nameText.getVisibility());
        assertEquals("1条新消息", binding(0).nameText.getText().toString());
        assertEquals(View.GONE, binding(1).nameText.getVisibility());
        // The row after the new message is flagged as the first history entry and shows no header
        // of its own.
        assertTrue(page.adapter.getData().get(1).isFirstHistory());
    }

    @Test
    public void rowsOpenTheirPostCommentsAndUserAndAnswerByReplyOrFollowBack() throws Exception {
        open("13800000001");
        row(1).performClick();
        // A comment message opens the comment sheet in place, carrying the post's and the
        // comment's ids.
        CommentBottomView sheet = (CommentBottomView) popup();
        assertEquals(1, sheet.articleId);
        assertEquals(102, sheet.commentId);

        row(3).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getLongExtra("aid", 0));
        row(0).performClick();
        // The follow message in row 0 opens the profile of user 3.
        assertEquals(3, nextStarted().getLongExtra("uid", 0));

        // a reply to one's comment is answered in place
        row(2).performClick();
        // The input dialog opened by the tap on the reply message is the most recent dialog.
        CommentInputDialog input = (CommentInputDialog) ShadowDialog.getLatestDialog();
        input.binding.editText.setText("用蜡");
        // imageView is the input's send control.
        input.binding.imageView.performClick();
        await(() -> !input.isShowing());
        // The new answer is stored as the fourth reply under comment 101, and its reply_id points
        // at the message it answers.
        JSONObject reply = api.get("/api/comment/replyCommentLists?comment_id=101").getJSONArray("lists")
                .getJSONObject(3);
        assertEquals("用蜡", reply.getString("content"));
        assertEquals(104, reply.getLongValue("reply_id"));

        // follow back
        assertTrue(binding(0).playIcon.isShown());
        binding(0).playIcon.performClick();
        await(() -> "关注成功".equals(toast()));
        // After the follow back, both the local row and the server report followStatus 2.
        assertEquals(2, page.adapter.getData().get(0).getFollowStatus());
        assertEquals(2, api.get("/api/member/getUserInfo?uid=3").getIntValue("followStatus"));
    }

    @Test
    public void withNotificationsOffTheBannerAndTheGuideLeadToTheSettings() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before the page opens, so the page sees them off when it
        // is created.
        shadowOf(notifications).setNotificationsEnabled(false);
        open("13800000001");
        assertEquals(View.VISIBLE, page.binding.contentLayout.getVisibility());
        page.binding.rightIcon.performClick();
        // rightIcon on the banner starts the system's app notification settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextStarted().getAction());

        // the first follow brings the guide once
        binding(0).playIcon.performClick();
        await(() -> "关注成功".equals(toast()));
        // The first successful follow shows the guide dialog.
        GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("打开通知，不错过每一条回复",
                ((TextView) guide.findViewById(R.id.tv_content)).getText().toString());
        // Asking a second time returns null, so the guide is shown only once.
        assertNull(NotifyGuide.showGuide(host, 1));
    }
}
