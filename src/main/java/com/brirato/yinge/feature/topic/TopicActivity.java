/*
 * Shows one topic's detail page: a collapsing header with the topic text, three tabbed feeds in a
 * ViewPager2, a follow button and a publish button. onCreate builds a Topic from the intent, sets
 * up the views and pager, and asks TopicPresenter to load the topic. The presenter answers through
 * the TopicView callbacks showTopicInfo and onTopicFollowed, which replace or update the shared
 * topic field and rebind it. The TopicFragment pages report scrolling through ScrollListener,
 * which hides or shows the publish button. As the app bar collapses, the header text fades out,
 * and once it is fully hidden the title bar shows the topic title instead.
 */
package com.brirato.yinge.feature.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.bridge.EventTracker;
import app.topic.TopicPresenter;
import app.topic.TopicView;
import analytics.track.ClickTracker;
import app.ui.binding.TopicDetailBinding;
import app.util.TextViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.brirato.yinge.view.YingeTitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/topic")
public class TopicActivity extends BaseActivity implements TopicView, TopicFragment.ScrollListener {
    public TopicDetailBinding binding;
    public Topic topic;
    /**
     * Toolbar bottom used as the collapsed limit of the app bar; 0 means not measured yet.
     */
    public int collapsedOffset = 0;
    public TopicPresenter presenter;
    /**
     * The adapter hands out these same instances by position, so their order must match titles and
     * subchannels.
     */
    public List<TopicFragment> fragments = new ArrayList<>();
    public String[] titles;
    /**
     * Indexed by pager position for the switch_to_subchannel event, so it needs at least as many
     * entries as fragments.
     */
    public String[] subchannels = new String[]{"hot", "new", "top"};

    @Override
    public String
    getPageId() {
        return "topic_detail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full Topic passed as a serializable extra wins. Otherwise a bare Topic is built from
        // topic_id and topic_title. start() sends only topic_id, so in that case the title stays
        // null and the id defaults to 0 if absent, until showTopicInfo replaces the object.
        topic = (Topic) getIntent().getSerializableExtra("topic");
        if (topic == null) {
            String title = getIntent().getStringExtra("topic_title");
            long id = getIntent().getLongExtra("topic_id", 0);
            topic = new Topic();
            topic.setId(id);
            topic.setTitle(title);
        }

        titles = new String[]{getString(R.string.hotest), getString(R.string.latest),
                              getString(R.string.essence)};

        presenter = new TopicPresenter(this);
        binding = DataBindingUtil.setContentView(TopicActivity.this,
                                             R.layout.activity_topic_detail);

        binding.collapsingToolbar.setTitleEnabled(false);
        // Clicking the fold span in the description expands it through updateDescription.
        binding.contentText.setClickSpanListener(this::updateDescription);
        binding.titleBar.setBackgroundMode(YingeTitleBarView.BackgroundMode.TRANSPARENT);
        binding.titleBar.setTitleTextColor(getResources().getColor(R.color.text_white));
        binding.titleBar.setRightButtonVisibility(View.VISIBLE);

        // Called on every app bar offset change to fade the header and swap the title bar text.
        binding.appBar.addOnOffsetChangedListener(this::updateTitleAlpha);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tabs use the custom TextView set in onConfigureTab; a tab without one is
                // skipped.
                TextView v = (TextView) tab.getCustomView();
                if (v != null) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // The gradient runs from the text's left edge to its measured width and from y
                    // 0 to the text size. CLAMP keeps the end colors beyond that box, so the
                    // selected title is filled from purple to blue.
                    LinearGradient mLinearGradient =
                                                          new LinearGradient(0, 0,
                                                                             v.getPaint()
                                                                                     .measureText(
                                                                                             v.getText().toString()),
                                                                             v.getPaint().getTextSize(),
                                                                             Color.parseColor("#B81DF9"),
                                                                             Color.parseColor("#2A79FB"),
                                                                             Shader.TileMode.CLAMP);

                    v.getPaint().setShader(mLinearGradient);
                    v.setTypeface(Typeface.DEFAULT_BOLD);
                    v.invalidate();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView v = (TextView) tab.getCustomView();
                if (v != null) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    v.getPaint().setShader(null);
                    v.setTypeface(Typeface.DEFAULT);
                    v.invalidate();
                }
            }
        });

        setupViewPager();

        // The page first shows only what came with the intent; the full topic arrives later
        // through showTopicInfo.
        presenter.loadTopicInfo(topic.getId());
    }

    /**
     * Lifting the fold limit to Integer.MAX_VALUE lines and setting the text again shows the whole
     * description.
     */
    private void updateDescription() {
        binding.contentText.setFoldLine(Integer.MAX_VALUE);
        if (topic != null) {
            binding.contentText.setText(topic.getDescription());
        }
    }

    @Override
    public void showTopicInfo(Topic topic) {
        this.topic = topic;
        binding.setTopic(topic);
        binding.titleBar.setRightImageRes(topic.getIsFollow() == 1 ?
                                          R.drawable.topic_btn_red_focused : R.drawable.topic_btn_focus);
        TextViewUtils.setGradientText(binding.titleText, getResources().getColor(R.color.purple_500),
                                      getResources().getColor(R.color.blue_300));
    }

    /**
     * The toolbar bottom is read lazily, because it is still 0 before layout, and it is re-read
     * while it stays 0.
     */
    private void updateTitleAlpha(AppBarLayout appBar, int offset) {
        if (collapsedOffset == 0) {
            collapsedOffset = binding.toolbar.getBottom();
        }
        // alpha is how much of the app bar stands above the collapsed limit. Example: height 600
        // and collapsedOffset 150 give 450/450 = 1 when the bottom is 600, 150/450 ≈ 0.33 at 300,
        // and 0 at 150.
        float alpha = (appBar.getBottom() - collapsedOffset) /
                      (float) (appBar.getHeight() - collapsedOffset);
        binding.contentText.setAlpha(alpha);
        binding.titleText.setAlpha(alpha);

        YingeTitleBarView title_bar = binding.titleBar;
        // Only an exactly zero alpha, a fully collapsed header, puts the title bar text "#" plus
        // the title; any other value clears it.
        String title_text = alpha == 0f ? "#" + topic.getTitle() : "";
        title_bar.setTitleText(title_text);
    }

    @Override
    public void onScrollReachedTop() {
        binding.publishButton.show();
    }

    @Override
    public void onScrolled() {
        binding.publishButton.hide();
    }

    @Override
    public void onTopicFollowed(int isFollow) {
        // Updates topic, which is never null, and then hands it to the binding.
        topic.setIsFollow(isFollow);
        binding.setTopic(topic);
        binding.titleBar.setRightImageRes(topic.getIsFollow() == 1 ?
                                          R.drawable.topic_btn_red_focused : R.drawable.topic_btn_focus);
    }

    /**
     * Tab titles come from titles and the fragments are added in a fixed order. Only the "new"
     * page gets the sort switch. rightButtonClickListener is a field initializer, so it is already
     * set when this runs from onCreate.
     */
    public final void setupViewPager() {
        binding.titleBar.setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        binding.titleBar.setTitleColor(getResources().getColor(R.color.gray_1d1f21));
        binding.titleBar.setOnItemClickListener(this::onTitleBarItemClick);
        binding.imageRight.setOnClickListener(rightButtonClickListener);
        fragments.add(TopicFragment.newInstance(topic.getId(), "hot", this));
        fragments.add(TopicFragment.newInstanceWithSort(topic.getId(), "new", this, true));
        fragments.add(TopicFragment.newInstance(topic.getId(), "essence", this));
        binding.viewPager.setAdapter(new TopicPagerAdapter(this));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // position goes from 0 to 2 here, which picks the subchannels entry for the
            // switch_to_subchannel event.
            @Override
            public void onPageSelected(int position) {
                HashMap<String, Object> value = new HashMap<>();
                value.put("subchannel", subchannels[position]);
                EventTracker.addEventWithParams("switch_to_subchannel", value);
            }
        });

        binding.viewPager.setCurrentItem(0);

        binding.publishButton.setOnClickListener(this::onPublishClick);
        // attach() links the tabs to the pager only after the adapter is set, and onConfigureTab
        // takes the text for each tab from titles by the same position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                                        new TabLayoutMediator.TabConfigurationStrategy() {
                                            @Override
                                            public void onConfigureTab(TabLayout.Tab tab, int position) {
                                                TextView textView = (TextView) LayoutInflater.from(
                                                        TopicActivity.this).inflate(
                                                        R.layout.tab_item_topic_detail, tab.view, false);
                                                tab.setCustomView(textView);
                                                textView.setText(titles[position]);
                                            }
                                        }).attach();
    }

    private void onPublishClick(View v) {
        ClickTracker.trackViewClick(v);
        PublishActivity.startFromTopic(this, topic.getId(), topic.getTitle(), eventInfo);
    }

    /**
     * Follow toggle shared by imageRight and the title bar's right button. For a followed topic
     * (isFollow 1) a confirm dialog is shown first, and its positive button asks the presenter for
     * state 0. Otherwise the presenter is asked for state 1 at once. The result comes back through
     * onTopicFollowed.
     */
    public View.OnClickListener rightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.trackViewClick(v);
            if (topic.getIsFollow() == 1) {
                ConfirmDialog dlg = new ConfirmDialog(TopicActivity.this, null, "真的要残忍的不再关注了嘛？");
                dlg.setPositiveListener((dialog, which) -> unfollow(dialog, which));
                dlg.show();
            }
            else {
                presenter.followTopic(topic.getId(), 1);
            }
        }

        private void unfollow(DialogInterface dialog, int which) {
            presenter.followTopic(topic.getId(), 0);
            dialog.dismiss();
        }
    };

    /**
     * The title bar's right button reuses rightButtonClickListener, so both follow controls behave
     * the same.
     */
    private void onTitleBarItemClick(YingeTitleBarView.ItemType type) {
        switch (type) {
            case LEFT_BUTTON:
                finish();
                break;
            case RIGHT_BUTTON:
                rightButtonClickListener.onClick(binding.titleBar.getRightButton());
                break;
            default:
                break;
        }
    }

    /**
     * Only the id is passed, so the page opens with an id-only Topic until the presenter loads the
     * rest.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic_id", id);
        context.startActivity(intent);
    }

    /**
     * Serves the prebuilt fragments list instead of creating new pages; getItemCount follows its
     * size, which is three.
     */
    public class TopicPagerAdapter extends FragmentStateAdapter {
        public TopicPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
