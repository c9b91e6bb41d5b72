/*
 * Checks user 1's fans and follows tabs against seeded server data, and the follow control on each
 * row. followIconOf climbs from a shown name to its row's follow control. followStatus reads a
 * user's status from the server, so each tap can be confirmed on the server side. The test
 * unfollows user 2 from the follows tab through a confirm dialog, then follows back user 3 from
 * the fans tab.
 */
package com.brirato.yinge.feature.fans;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.brirato.yinge.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.ConfirmDialog;
import app.util.ThrottleUtils;

import static com.brirato.yinge.ServerRule.await;
import static com.brirato.yinge.ServerRule.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A user's fans and follows, following from the list. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @Rule
    public ServerRule api = new ServerRule();

    /**
     * Public and static so FollowTest can reuse it. It walks up the parents until the view whose
     * parent is a RecyclerView, which is the row item, so the text must sit inside a RecyclerView
     * row.
     */
    public static View followIconOf(View text) {
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.foucsed_OnClickListener);
    }

    private int followStatus(long uid) {
        // Checked exceptions from api.get are wrapped so this can be called inside await lambdas.
        try {
            return api.get("/api/member/getUserInfo?uid=" + uid).getIntValue("followStatus");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void fansAndFollowsListAndFollowBack() throws Exception {
        api.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra("uid", 1L).putExtra("type", 0);
        FansActivity page = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        // fragments index 0 is the fans tab and index 1 the follows tab.
        View fans = page.fragments.get(0).getView();
        // fans: 2 and 3 follow user 1, who follows 2 only
        await(() -> shownText(fans, "吴凯") != null);
        assertNotNull(shownText(fans, "陈艾达"));
        assertNull(shownText(fans, "张默"));
        page.binding.tabLayout.getTabAt(1).select();
        View follows = page.fragments.get(1).getView();
        await(() -> shownText(follows, "陈艾达") != null);
        assertNull(shownText(follows, "吴凯"));

        followIconOf(shownText(follows, "陈艾达")).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotNull(shownText(dialog.getWindow().getDecorView(), "真的要残忍的不再关注了嘛?"));
        // Status 2 marks mutual following. It is still 2 while the dialog is open, which shows the
        // icon tap alone does not unfollow.
        assertEquals("asks first", 2, followStatus(2));
        dialog.positiveButton.performClick();
        await(() -> followStatus(2) == 0);

        // Resetting the throttle timestamp lets this click through right after the dialog's click.
        ThrottleUtils.lastClickTime = 0;
        followIconOf(shownText(fans, "吴凯")).performClick();
        FansListFragment fansList = (FansListFragment) page.fragments.get(0);
        // Index 1 is the row that was tapped, and its status turns 2 once the follow-back
        // succeeds.
        await(() -> fansList.dataList.get(1).getFollowStatus() == 2);
        assertEquals("now each other's", 2, followStatus(3));
    }
}
