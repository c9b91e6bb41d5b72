package probe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirato.yinge.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brirato.yinge.ServerRule.await;

@RunWith(RobolectricTestRunner.class)
public class Probe {
    @Rule
    public ServerRule api = new ServerRule();

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void topic() throws Exception {
        api.signIn("13800000001");
        Intent i = new Intent().putExtra("topic_id", 1L);
        Activity a = Robolectric.buildActivity(com.brirato.yinge.feature.topic.TopicActivity.class, i).setup().get();
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }

    public static class Host extends androidx.fragment.app.FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle b) {
            setTheme(com.brirato.yinge.R.style.AppTheme);
            super.onCreate(b);
            android.widget.FrameLayout f = new android.widget.FrameLayout(this);
            f.setId(android.R.id.custom);
            setContentView(f);
        }
    }

    @Test
    public void topicAdd() throws Exception {
        api.signIn("13800000001");
        Activity a = Robolectric.buildActivity(com.brirato.yinge.feature.topicAdd.TopicAddActivity.class, new Intent()).setup().get();
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void goodsTab() throws Exception {
        api.signIn("13800000001");
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new com.brirato.yinge.feature.goodsMain.GoodsFragment()).commitNow();
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void goodsDetail() throws Exception {
        api.signIn("13800000001");
        Activity a = Robolectric.buildActivity(com.brirato.yinge.feature.goodsMain.GoodsDetailActivity.class, new Intent().putExtra("goods_id", 1L)).setup().get();
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void goodsAdd() throws Exception {
        api.signIn("13800000001");
        com.brirato.yinge.feature.goodsAdd.GoodsAddActivity a = Robolectric.buildActivity(com.brirato.yinge.feature.goodsAdd.GoodsAddActivity.class, new Intent()).setup().get();
        settle(500);
        a.binding.searchInput.setText("插座");
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }

    @Test
    public void search() throws Exception {
        api.signIn("13800000001");
        com.brirato.yinge.feature.search.SearchActivity a = Robolectric.buildActivity(com.brirato.yinge.feature.search.SearchActivity.class, new Intent().putExtra("type", 0)).setup().get();
        settle(500);
        a.binding.searchInput.setText("桌");
        a.binding.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
        dump(a.getWindow().getDecorView(), "");
    }
}
