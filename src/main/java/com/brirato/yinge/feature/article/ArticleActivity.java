/*
 * Shows one article's detail page. It reads the article id and optional picture size and feed
 * model from the launching intent, asks an ArticlePresenter to load the article, and binds the
 * results through the ArticleView callbacks (showArticle, showComments, showReplies,
 * updateLikeStatus and the rest) into a data-binding layout. For video articles, a floating player
 * (secondVideo) sits over an invisible placeholder (videoView): layout and scroll listeners keep
 * moving it onto the placeholder, and orientation or player callbacks switch it between inline and
 * fullscreen. Comment input keeps one draft tied to its reply target, event-bus subscribers update
 * the comment count or reopen the page after publishing, and the share dialog routes copy,
 * picture, report, delete and edit actions.
 */
package com.brirato.yinge.feature.article;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirato.share.ShareBottomDialog;
import com.brirato.share.ShareInfo;
import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.Comment;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsCardInfo;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.bean.ImgTagUploadInfo;
import com.brirato.yinge.bean.TagBean;
import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.event.FeedUpdateEvent;
import com.brirato.yinge.event.PublishSuccessEvent;
import com.brirato.yinge.feature.publish.PublishActivity;
import com.brirato.yinge.feature.user.UserActivity;
import com.brirato.yinge.video.VideoScreenMode;
import com.brirato.yinge.view.YingeTitleBarView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velvania.comm.base.BaseDialogFragment;
import com.velvania.comm.base.CommWebActivity;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.UserMainInfo;
import com.velvania.comm.event.UserInfoChangedEvent;

import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.bridge.EventTracker;
import app.image.ImageLoader;
import app.util.AppContextUtils;
import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.util.ImageUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.share.ShareHelper;
import app.ui.binding.ArticleDetailBinding;
import app.ui.binding.CommentItemBinding;
import app.feed.ui.FeedDividerDecoration;
import app.article.like.ArticlePresenter;
import app.article.like.ArticleView;
import app.article.like.CommentInputDialog;
import app.article.like.CommentListAdapter;
import app.notify.NotifyGuide;
import app.core.ui.player.FullscreenControlView;
import app.player.LoadingPlayerControlView;
import app.player.VodPlayerView;
import app.shared.NotifyGuideStore;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/article")
public class ArticleActivity extends BaseActivity implements ArticleView, CommentListAdapter.AdapterListener,
        CommentInputDialog.InputListener, ViewTreeObserver.OnGlobalLayoutListener, VodPlayerView.OrientationChangeListener {

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by showArticle and null until the presenter delivers an article; bindContent and
     * showShareDialog return early while it is null.
     */
    public Article article;
    public ArticleDetailBinding binding;
    public long articleId;
    public int visitCount;
    /**
     * Screen-space top of videoView, cached by layoutChangeListener; the scroll handlers subtract
     * the current scroll offset from it to place the floating player.
     */
    public int layoutTop;
    public ArticlePresenter presenter;
    /**
     * Author avatar loaded in showArticle and used as the title image in author mode; it stays
     * null until that load succeeds.
     */
    public Bitmap titleBitmap;
    /**
     * Created on the first switch to author mode, then reused and re-added to the title bar on
     * each later switch.
     */
    public ImageView followButton;
    /**
     * Text of the last saved comment draft, paired with draftCommentId (the id of the comment it
     * replies to, or 0 for a top-level comment); showCommentDialog keeps it only for the same
     * target.
     */
    public String commentDraft;
    public long draftCommentId;
    public boolean isLoaded = false;
    public boolean isFullScreen = false;
    /**
     * Both control views are created once on first use and swapped into secondVideo whenever it
     * changes between fullscreen and inline.
     */
    public FullscreenControlView fullscreenControlView;
    public LoadingPlayerControlView controlView;
    /**
     * Picture size passed by the caller, where 0 means unknown; updateImageSize may later
     * overwrite both values with sizes taken from the URL or from the decoded bitmap.
     */
    public int picWidth;
    public int picHeight;
    /**
     * Feed item passed by the caller; bindCover uses it only to show a placeholder cover while the
     * article loads.
     */
    public FeedModel feedModel;
    public CommentListAdapter commentAdapter;

    /**
     * Shortest entry point: it passes no parent event info, so no page-tracking parent is
     * recorded.
     */
    public static void start(Context context, long articleId) {
        start(context, articleId, null);
    }

    /**
     * Passes a two-slot zero array, so pic_width and pic_height are written as 0 and feed as null.
     * bindCover then skips the cover, and updateImageSize falls back to other sources.
     */
    public static void start(Context context, long articleId, CommEventInfo parentEventInfo) {
        start(context, articleId, parentEventInfo, new int[2], null);
    }

    /**
     * The size and feed extras are written only when picSize has exactly two entries; any other
     * length omits all three, so onCreate reads 0, 0 and null. A null picSize throws on the length
     * check.
     */
    public static void start(Context context, long articleId, CommEventInfo parentEventInfo, int[] picSize, FeedModel feedModel) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("aid", articleId);
        intent.putExtra("event_info", parentEventInfo);
        if (picSize.length == 2) {
            intent.putExtra("pic_width", picSize[0]);
            intent.putExtra("pic_height", picSize[1]);
            intent.putExtra("feed", feedModel);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns its binding; everything below depends on binding, so
        // this must come first.
        binding = DataBindingUtil.setContentView(this, 2131558446);
        presenter = new ArticlePresenter(this);
        articleId = getIntent().getLongExtra("aid", 0);
        // A missing or zero id closes the page. finish() does not end this method, so the setup
        // below still runs for a page that is closing.
        if (articleId == 0) {
            finish();
        } else {
            // The presenter was built with this activity as its ArticleView and reports back
            // through the callbacks further down, such as showArticle or showError.
            presenter.loadArticle(articleId);
        }
        initEventInfo();
        // eventInfo is prepared by initEventInfo, so it must run before the enter-page event is
        // tracked here.
        EventTracker.addEventWithParams("enter_page", eventInfo.toMap());

        boolean openComment = getIntent().getBooleanExtra("open_comment", false);
        boolean openEditComment = getIntent().getBooleanExtra("open_edit_comment", false);

        // A caller can ask for the comment sheet to open on arrival. It is posted 400 ms later,
        // and the open_edit_comment flag is passed along as openComments' isFromClickLike
        // argument.
        if (openComment) {
            new Handler().postDelayed(() -> openComments(openEditComment), 400L);
        }

        // Read before initViews and bindCover, which both size views from these values.
        picWidth = getIntent().getIntExtra("pic_width", 0);
        picHeight = getIntent().getIntExtra("pic_height", 0);
        feedModel = (FeedModel) getIntent().getSerializableExtra("feed");

        LogUtils.debug("onCreate() called with: picWidth = " + picWidth + ", picHeight: " + picHeight);
        visitCount = presenter.incrementVisitCount();
        // Registers the @Subscribe methods below; onDestroy unregisters them before the activity
        // is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initViews();
        bindCover();
        // The loading animation and dialog stay up until showArticle ends with dismissLoading.
        setPageName("loading/empty_loading.json");
        showLoadingDialog("大鹅奋力孵化中...");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-evaluates fullscreen from the new orientation: landscape expands the floating player,
        // and portrait restores the 200 dp inline player.
        updateFullScreen();
    }

    @Override
    public void onDestroy() {
        // Releases the player before unregistering from the event bus and before the base
        // teardown.
        binding.secondVideo.release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground; onResume does not restart it.
        binding.secondVideo.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts the title bar in its default mode (updateTitleBar(false) does not touch the article, so
     * this is valid before loading) and wires the scroll and title-bar listeners. It also creates
     * the comment adapter, which is attached to the list only later, by bindComments or
     * onCommentSent.
     */
    public final void initViews() {
        updateTitleBar(false);

        binding.titleBar.setBackgroundMode(YingeTitleBarView.BackgroundMode.LIGHT);
        binding.titleBar.setTitleGravity(Gravity.START);
        binding.tagGallery.setAutoScroll(false);

        // The explicit cast selects NestedScrollView's listener type for the lambda; each scroll
        // goes to onScrollChanged.
        binding.descScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // Scroll-state changes let onScrollStateChanged re-align the player with the exact final
        // offset.
        binding.descScroll.setScrollStateChangeListener(newState -> onScrollStateChanged(newState));

        binding.titleBar.setOnItemClickListener(clickedType -> onTitleBarItemClick(clickedType));

        // The footer shows the signed-in user's avatar; with no user info, nothing is loaded.
        UserMainInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            ImageLoader.loadUrlInto(getBaseContext(), info.getAvatar(), binding.footerBinding.avatar);
        }

        commentAdapter = new CommentListAdapter();
        commentAdapter.setFooterType(0);
        commentAdapter.setLoadMoreEnabled(true);

        // Gives the gallery the caller's size early, which is 0 x 0 when the caller had none.
        binding.tagGallery.setPicSize(picWidth, picHeight);
    }

    /**
     * Keeps the floating player on top of its placeholder. After each layout change of videoView,
     * it reads the placeholder's visible top in screen coordinates, moves secondVideo there and
     * caches the value in layoutTop. It is added in bindVideo and on leaving fullscreen, and
     * removed on entering fullscreen so the player stays at translation 0.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Rect rect = new Rect();
            binding.videoView.getGlobalVisibleRect(rect);
            binding.secondVideo.setTranslationY(rect.top);
            layoutTop = rect.top;
        }
    };

    /**
     * Switches the mute icon when the player volume changes.
     */
    public Player.Listener volumeListener = new Player.Listener() {
        // Only an exact volume of 0.0 selects the muted icon; any other volume selects the other
        // icon.
        @Override
        public void onVolumeChanged(float volume) {
            ((ImageView) findViewById(2131362736)).setImageResource(volume == 0.0F ? 2131689578 : 2131689590);
        }
    };

    /**
     * Shows the author in the title bar once the author row has scrolled out of view.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The threshold is the bottom of the content container, compared against the previous
        // offset. With a bottom of 600 px, an offset of 650 switches to author mode, 550 switches
        // back, and exactly 600 changes nothing. titleBarShown keeps each mode from being
        // re-applied on every scroll event.
        if (oldScrollY > binding.contentBinding.container.getBottom()) {
            if (!titleBarShown) {
                titleBarShown = true;
                updateTitleBar(true);
            }
        } else if (oldScrollY < binding.contentBinding.container.getBottom()) {
            if (titleBarShown) {
                titleBarShown = false;
                updateTitleBar(false);
            }
        }
        // Moves the player with the content. For example, with layoutTop 300 and oldScrollY 120,
        // the translation becomes 180. Because the previous offset is used, onScrollStateChanged
        // corrects the final position.
        binding.secondVideo.setTranslationY(layoutTop - oldScrollY);
    }

    /**
     * Called by the player when it asks for another screen mode. Full hides the title bar, sets
     * immersive flags, swaps in the fullscreen controls, pins the player at 0 and detaches
     * layoutChangeListener. Every other mode reverses these steps.
     */
    @Override
    public void changeScreenMode(boolean isFullScreen, VideoScreenMode screenMode) {
        if (screenMode == VideoScreenMode.Full) {
            binding.videoView.removeOnLayoutChangeListener(layoutChangeListener);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.secondVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            binding.secondVideo.setFullScreen(true);
            binding.secondVideo.setControlView(getFullscreenControl());
            binding.secondVideo.setTranslationY(0);
            binding.titleBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            binding.secondVideo.setFullScreen(false);

            binding.secondVideo.setControlView(getControlView());
            binding.secondVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            binding.videoView.addOnLayoutChangeListener(layoutChangeListener);
            // Forces a layout pass so the re-added layoutChangeListener fires at once and moves
            // the player back over its placeholder.
            binding.videoView.requestLayout();
            binding.titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same switch as changeScreenMode, but follows the current configuration's
     * orientation and also resizes the player: landscape uses match-parent in both dimensions, and
     * portrait uses full width by 200 dp.
     */
    public final void updateFullScreen() {
        int rotation = this.getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.videoView.removeOnLayoutChangeListener(layoutChangeListener);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.secondVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.secondVideo.getLayoutParams();

            binding.secondVideo.setFullScreen(true);

            binding.secondVideo.setControlView(getFullscreenControl());
            binding.secondVideo.setTranslationY(0);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            binding.titleBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            binding.secondVideo.setFullScreen(false);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.secondVideo.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // the layout's own height
            params.height = DensityUtil.dp2px(this, 200.0F);
            binding.secondVideo.setLayoutParams(params);

            binding.secondVideo.setControlView(getControlView());
            binding.secondVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            binding.videoView.addOnLayoutChangeListener(layoutChangeListener);
            binding.titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazily created once, so repeated mode switches reuse the same fullscreen controls.
     */
    public final FullscreenControlView getFullscreenControl() {
        if (fullscreenControlView == null) {
            fullscreenControlView = new FullscreenControlView(getContext());
        }
        return fullscreenControlView;
    }

    /**
     * Lazily created once and shared by bindVideo and both inline branches.
     */
    public final LoadingPlayerControlView getControlView() {
        if (controlView == null) {
            controlView = new LoadingPlayerControlView(getContext());
        }
        return controlView;
    }

    /**
     * For state 0, reads the current scroll offset instead of the lagging oldScrollY from
     * onScrollChanged, so the player ends exactly on its placeholder.
     */
    private void onScrollStateChanged(int newState) {
        if (newState == 0) {
            int scrollY = binding.descScroll.getScrollY();
            binding.secondVideo.setTranslationY(layoutTop - scrollY);
        }
    }

    /**
     * Records which title-bar mode is shown, so onScrollChanged calls updateTitleBar only when the
     * threshold is crossed.
     */
    public boolean titleBarShown = false;

    /**
     * true shows the author: avatar bitmap, user name and, when the author is not followed (status
     * 0) and is not the current user, a follow button. false restores the default drawable and app
     * name and removes the follow button.
     */
    public final void updateTitleBar(boolean visible) {
        String title;
        if (visible) {
            binding.titleBar.setTitleImage(titleBitmap);
            title = article.getUserInfo().getUserName();

            if (article.getUserInfo() != null && article.getUserInfo().getFollowStatus() == 0) {
                if (article.getUserInfo().getUid() != UserManager.getInstance().getUid()) {
                    if (followButton == null) {
                        followButton = new ImageView(this);
                        int height = DensityUtil.dp2px(getApplicationContext(), 21.0F);
                        int width = DensityUtil.dp2px(getApplicationContext(), 52.0F);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                        followButton.setLayoutParams(lp);
                        followButton.setOnClickListener(v -> onFollowIconClick(v));
                        followButton.setImageResource(2131689502);
                    }
                    followButton.setVisibility(View.VISIBLE);
                    binding.titleBar.addRightView(followButton);
                }
            }
        } else {

            Drawable drawable = getDrawable(2131689679);
            binding.titleBar.setTitleImage(drawable);

            if (followButton != null) {
                binding.titleBar.removeRightView(followButton);
            }
            title = getString(com.umeng.R.string.app_name);
        }
        binding.titleBar.setTitleText(title);
    }

    private void onTitleBarItemClick(YingeTitleBarView.ItemType itemType) {
        // Rapid repeated taps are dropped before any action runs.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        switch (itemType) {
            case LEFT_BUTTON:
                finish();
                break;
            case RIGHT_BUTTON:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void onTopicClick(Topic topic, View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);

        openTopic(topic);
    }

    /**
     * A null user opens the full liked-user list; otherwise it opens that user's page.
     */
    private void onLikeUserClick(UserInfo userInfo) {
        if (userInfo == null) {
            LikedUserActivity.start(this, articleId);
        } else {
            UserActivity.start(this, userInfo.getUid());
        }
    }

    private void onLikeCountClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        LikedUserActivity.start(this, articleId);
    }

    /**
     * A double tap on the gallery goes to likeByDoubleClick, which likes but never unlikes.
     */
    private void onDoubleClick(View view) {
        likeByDoubleClick();
    }

    private void onCommentBoxClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        showCommentDialog(null);
        EventTracker.addEvent("click_comment_box");
    }

    private void onCommentButtonClick(Article article, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Uses the id of the article captured when the listener was set, rather than the articleId
        // field.
        openCommentSheet(article.getId(), false);
        EventTracker.addEvent("click_comment_button");
    }

    private void onLikeTabClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The progress indicator is made visible before the request; the presenter receives the
        // whole binding.
        binding.footerBinding.likeProgress.setVisibility(View.VISIBLE);
        presenter.likeArticle(binding);
    }

    private void onFavTabClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);

        binding.footerBinding.favProgress.setVisibility(View.VISIBLE);
        presenter.favouriteArticle(binding);
    }

    private void onAuthorFollowClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The presenter also receives the content avatar view, which is the view that was tapped.
        presenter.followAuthor(binding, binding.contentBinding.avatarImage);
    }

    /**
     * onCreate passes the open_edit_comment extra through this parameter.
     */
    private void openComments(boolean isFromClickLike) {
        openCommentSheet(articleId, isFromClickLike);
    }

    /**
     * Follows from the title-bar button, passing that button to the presenter instead of the
     * content avatar.
     */
    private void onFollowIconClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        presenter.followAuthor(binding, followButton);
    }

    /**
     * Content over 60 characters becomes its first 60 plus "..." (a 75-character text gives 63
     * characters); null, empty or shorter text is returned unchanged.
     */
    public final String shortenContent(String content) {
        if (!TextUtils.isEmpty(content) && content.length() > 60) {
            return content.substring(0, 60) + "...";
        } else {
            return content;
        }
    }

    /**
     * Opens the topic page by route path, with the topic passed as a serializable extra.
     */
    public final void openTopic(Topic topic) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/app/topic")
                .withSerializable("topic", topic)
                .navigation();
    }

    /**
     * 输入回复，弹起键盘输入框
     */
    @Override
    public void onCommentClick(Comment comment) {
        showCommentDialog(comment);
    }

    /**
     * Top-level comments use target id 0. The saved draft is reused only if it was saved for the
     * same target; for example, a draft saved while replying to comment 42 is dropped when a
     * top-level comment is opened. The dialog reports back to onCommentSent and onDraftSaved.
     */
    public final void showCommentDialog(Comment otherComment) {
        CommentInputDialog commentDialog = new CommentInputDialog(this);

        long commentId = otherComment != null ? otherComment.getId() : 0L;
        if (draftCommentId != commentId) commentDraft = null;

        commentDialog.setReplyTarget(otherComment, commentDraft);
        commentDialog.setGroupId(articleId);
        commentDialog.setListener(this);
        commentDialog.show();
    }

    public final void openCommentSheet(long articleId, boolean isFromClickLike) {
        // Opens the bottom comment sheet for the given article; onLoadMoreClick opens the same
        // sheet.
        CommentBottomView.show(this, articleId, isFromClickLike, 0L, 0L);
    }

    @Override
    public void dismissLoading() {
        // Besides the base loading UI, this also hides commentFrame.
        binding.commentFrame.setVisibility(View.GONE);
        super.dismissLoading();
    }

    @Override
    public void showError(String error) {
        // Any load error closes the page; the error text is not shown.
        finish();
    }

    /**
     * Binds the loaded article. Follow status is copied onto the user info first, so the content
     * avatar check and the title-bar follow button see it. Sections are then bound and comments
     * requested. Footer listeners are attached only here, so footer taps before loading do
     * nothing.
     */
    @Override
    public void showArticle(Article article) {
        this.article = article;
        binding.setArticle(article);

        article.getUserInfo().setFollowStatus(article.getFollowStatus());
        binding.setUserInfo(article.getUserInfo());

        bindImages(article.getImages(), article.getThumbImages(), article.getTagImages());
        bindVideo(article.getVideoUrl());
        bindContent();
        bindTopics(article.getTopicList());
        bindGoods(article.getGoodsList());
        bindLikes(article.getLikeList());
        // Comments are requested only after the article is bound; they arrive through
        // showComments.
        presenter.loadComments(articleId);

        binding.footerBinding.commentBox.setOnClickListener(v -> onCommentBoxClick(v));
        binding.footerBinding.commentButton.setOnClickListener(v -> onCommentButtonClick(article, v));
        binding.footerBinding.likeTab.setOnClickListener(v -> onLikeTabClick(v));
        binding.footerBinding.favTab.setOnClickListener(v -> onFavTabClick(v));
        binding.contentBinding.avatarImage.setOnClickListener(v -> onAuthorFollowClick(v));

        // The follow avatar is hidden for the user's own article or an author who is already
        // followed.
        if (article.getUserInfo().getUid() == UserManager.getInstance().getUid() || article.getUserInfo().getFollowStatus() != 0) {
            binding.contentBinding.avatarImage.setVisibility(View.GONE);
        }

        // Loads the avatar for the author-mode title; until the load succeeds, author mode shows a
        // null image.
        ImageLoader.loadUrlDefault(getBaseContext(), article.getUserInfo().getAvatar(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String uri, Bitmap bitmap) {
                titleBitmap = bitmap;
            }
        });
        dismissLoading();
    }

    public final void onGoodsClick(GoodsCardInfo info) {
        // The presenter resolves the goods link for this article and the tapped card.
        presenter.loadGoodsUrl(article.getId(), info);
    }

    /**
     * Rich media content goes into the WebView; otherwise the plain content goes into actionText.
     * The WebViewClient returns true for every link, so the page never navigates itself. Each link
     * goes to handleUrl, and any exception it throws is logged and discarded.
     */
    public final void bindContent() {
        if (article == null) return;
        if (!TextUtils.isEmpty(article.getMediaContent())) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.actionText.setVisibility(View.GONE);

            String result = article.getMediaContent();
            LogUtils.debug("checkContent() called result 1 : " + result);

            // A null base URL and null history URL load the HTML as inline data.
            binding.webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
            binding.webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.debug("shouldOverrideUrlLoading() called with: url = [" + url + "]");
                    try {
                        handleUrl(url);
                    } catch (Exception e) {
                        LogUtils.debug("onConsumeUrl() called with: url = [" + url + "], e: " + e);
                    }
                    return true;
                }
            });
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.actionText.setVisibility(View.VISIBLE);
            binding.actionText.setText(article.getContent());
        }
    }

    /**
     * Reads the action and data query parameters; only clickGoodsTag is acted on. For a link with
     * action=clickGoodsTag&skuId=7&url=..., it builds a GoodsCardInfo with sku 7 and that url and
     * passes it to onGoodsClick. Other actions are only logged.
     */
    public final void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String action = uri.getQueryParameter("action");
        String data = uri.getQueryParameter("data");
        LogUtils.debug("performConsumeUrl() called with: action = [" + action + "], data: " + data);

        if (TextUtils.equals(action, "clickGoodsTag")) {
            String skuId = uri.getQueryParameter("skuId");
            String urlSku = uri.getQueryParameter("url");

            GoodsCardInfo info = new GoodsCardInfo();
            info.setSkuId(skuId);
            info.setUrl(urlSku);
            onGoodsClick(info);
        }
    }

    /**
     * Inflates one item per topic into flowLayout, each opening its own topic. A null or empty
     * list hides actionLayout. Items are appended without clearing earlier ones.
     */
    public final void bindTopics(final List<Topic> topics) {
        if (topics == null || topics.size() == 0) {
            binding.actionLayout.setVisibility(View.GONE);
            return;
        }

        DensityUtil.dp2px(this, 6.0F);
        for (Topic topic : topics) {
            View itemView = LayoutInflater.from(getContext()).inflate(2131558567, null);
            TextView topicText = itemView.findViewById(2131362791);
            topicText.setText(topic.getTitle());
            itemView.setOnClickListener(v -> onTopicClick(topic, v));
            binding.flowLayout.addView(itemView);
        }
    }

    /**
     * No goods hides commentLayout; otherwise it is shown and filled from the list.
     */
    public final void bindGoods(List<GoodsInfo> goodsList) {
        if (EmptyUtils.isCollectionEmpty(goodsList)) {
            binding.commentLayout.setVisibility(View.GONE);
            return;
        }

        binding.commentLayout.setVisibility(View.VISIBLE);
        binding.goodsList.setGoodsList(goodsList);
    }

    /**
     * Hides tagLayout when there are no likes. Otherwise it fills the avatar row and the count
     * text, which updateLikeStatus refreshes by calling this again.
     */
    public final void bindLikes(List<UserInfo> likeList) {
        if (likeList == null || likeList.size() == 0) {
            binding.tagLayout.setVisibility(View.GONE);
            return;
        }

        binding.tagLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        binding.avatarList.setUsers(likeList);
        // The count comes from the article's like number, not from the size of likeList.
        binding.authorText.setText(getString(2131886112, article.getLikeNum()));

        binding.avatarList.setOnItemClickListener(info -> onLikeUserClick(info));
        binding.authorText.setOnClickListener(view -> onLikeCountClick(view));
    }

    public final void copyLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip labelled "url" that holds the share URL.
        ClipData clipData = new ClipData(new ClipDescription("url", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(article.getShareUrl()));

        try {
            // If setting the clip throws, a different toast is shown instead.
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showShort("已复制分享链接");
        } catch (Exception e) {
            ToastUtils.showShort("剪切板暂时不可用");
        }
    }

    /**
     * Builds the gallery. If both lists are empty, authorLayout is hidden. If there are no tagged
     * images, each plain image URL is wrapped in its own ImgTagUploadInfo. Thumbnails are attached
     * by index. The tag toggle appears only if any image has tags. The first picture decides the
     * gallery size.
     */
    public final void bindImages(List<String> images, List<String> thumbs, List<ImgTagUploadInfo> tagImages) {
        if (EmptyUtils.isCollectionEmpty(images) && EmptyUtils.isCollectionEmpty(tagImages)) {
            binding.authorLayout.setVisibility(View.GONE);
            return;
        }

        if (tagImages == null) {
            // A null tag list becomes an empty one, so the wrapping loop below has a list to fill.
            tagImages = new ArrayList<>();
        }

        if (!EmptyUtils.isCollectionEmpty(images) && EmptyUtils.isCollectionEmpty(tagImages)) {
            for (int i = 0; i < images.size(); i++) {
                String imageUrl = images.get(i);
                ImgTagUploadInfo info = new ImgTagUploadInfo();
                info.setImages(imageUrl);
                tagImages.add(info);
            }
        }

        // Thumbnails are applied only when there are exactly as many as images; for example, three
        // images and three thumbnails give thumbnail i to tag image i.
        boolean hasThumb = images != null && thumbs != null && thumbs.size() == images.size();
        if (hasThumb) {
            for (int i = 0; i < tagImages.size(); i++) {
                ImgTagUploadInfo info = tagImages.get(i);
                info.setThumbUrl(thumbs.get(i));
            }
        }

        boolean hasTags = false;

        for (ImgTagUploadInfo uploadInfo : tagImages) {
            List<TagBean> tags = uploadInfo.getTagList();
            if (tags != null && tags.size() > 0) {
                hasTags = true;
                break;
            }
        }

        if (hasTags) {
            binding.shareImage.setVisibility(View.VISIBLE);
        } else {
            binding.shareImage.setVisibility(View.GONE);
        }

        ImgTagUploadInfo firstPic = tagImages.size() > 0 ? tagImages.get(0) : null;
        if (firstPic != null) {
            updateImageSize(firstPic);
        }

        binding.tagGallery.setVisibility(View.VISIBLE);
        binding.tagGallery.setPicList(tagImages);
        binding.tagGallery.setOnDoubleClickListener(v -> onDoubleClick(v));

        // Passes the selection from before the toggle as the tag visibility: a selected button
        // becomes unselected and shows the tags, and an unselected one becomes selected and hides
        // them.
        binding.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                boolean selected = binding.shareImage.isSelected();
                binding.shareImage.setSelected(!selected);
                binding.tagGallery.setTagVisible(selected);
            }
        });
    }

    /**
     * Picks the first usable size from three sources in order: the caller's non-zero size, a size
     * encoded in the image URL, and finally the decoded bitmap's dimensions, loaded
     * asynchronously.
     */
    public final void updateImageSize(ImgTagUploadInfo imgTagUploadInfo) {
        if (picWidth > 0 && picHeight > 0) {
            binding.tagGallery.setPicSize(picWidth, picHeight);
            return;
        }

        if (imgTagUploadInfo == null) {
            return;
        }

        // The URL-derived size overwrites the fields even when it is zero; a zero in either
        // dimension falls through to decoding the image.
        Pair<Integer, Integer> sizes = ImageUtils.getImageSizeFromUrl(imgTagUploadInfo.getImages());
        picWidth = sizes.first;
        picHeight = sizes.second;

        if (picWidth != 0 && picHeight != 0) {
            binding.tagGallery.setPicSize(picWidth, picHeight);
            return;
        }

        ImageLoader.loadUrlDefault(this, imgTagUploadInfo.getImages(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String uri, Bitmap bitmap) {
                super.onLoadSuccess(uri, bitmap);

                if (bitmap == null) {
                    return;
                }
                picWidth = bitmap.getWidth();
                picHeight = bitmap.getHeight();
                binding.tagGallery.setPicSize(picWidth, picHeight);
            }
        });
    }

    /**
     * A blank URL just hides the player. Otherwise the gallery is hidden, the placeholder is sized
     * from the ratio encoded in the cover URL, and the floating player is given the same size and
     * cover. layoutChangeListener keeps it positioned, and playback starts at once.
     */
    public final void bindVideo(String videoUrl) {
        if (EmptyUtils.isBlank(videoUrl)) {
            binding.secondVideo.setVisibility(View.GONE);
        } else {
            int[] size = StringUtils.getSizeFromUrl(article.getImage());
            binding.tagGallery.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the placeholder keeps its space and still reports
            // layout changes for the player to follow.
            binding.videoView.setVisibility(View.INVISIBLE);
            binding.videoView.setSizeRatio(size[0], size[1]);
            binding.secondVideo.setCover(article.getImage(), 2131099688);
            binding.videoView.addOnLayoutChangeListener(layoutChangeListener);
            binding.videoView.setZ(0f);
            // Keeps the title bar drawn above the floating player when the player is moved under
            // it.
            binding.titleBar.setZ(10f);

            binding.secondVideo.setVisibility(View.VISIBLE);
            binding.secondVideo.setOnOrientationChangeListener(this);
            binding.secondVideo.setVideoSize(size[0], size[1]);
            binding.secondVideo.setControlView(getControlView());
            binding.secondVideo.setVid(article.getVideoId());
            binding.secondVideo.startPlay();
        }
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * An empty or null list hides the list and shows bodyLayout instead. Otherwise it attaches the
     * adapter with its manager, divider and listener, sets the total count and appends the
     * comments.
     */
    public final void bindComments(List<Comment> commentList, int commentCount) {
        if (commentList == null || commentList.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.bodyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.bodyLayout.setVisibility(View.GONE);
            commentAdapter.setTotalCount(commentCount);
            binding.recyclerView.setAdapter(commentAdapter);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerView.addItemDecoration(new FeedDividerDecoration(this));
            commentAdapter.setListener(this);
            commentAdapter.appendComments(commentList);
        }
    }

    @Override
    public void showComments(List<Comment> commentList, int commentCount) {
        bindComments(commentList, commentCount);
    }

    @Override
    public void showReplies(Comment comment, List<Comment> replyList) {
        // Replies loaded through onShowRepliesClick are appended under their parent comment.
        commentAdapter.appendReplies(comment, replyList);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onFeedUpdateEvent(FeedUpdateEvent event) {
        // Only events for this article are handled. Type 3 adds the comment delta to the count
        // kept on the article, and a total of zero or less leaves the counter unchanged.
        if (event.id != article.getId()) {
            return;
        }
        if (event.updateType == 3) {
            int count = article.getCommentNum() + event.addCommentCount;
            if (count > 0) {
                article.setCommentNum(count);
                binding.footerBinding.commentCount.setVisibility(View.VISIBLE);
                binding.footerBinding.commentCount.setText(String.valueOf(count));
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onUserUpdateEvent(UserInfoChangedEvent event) {
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPublishSuccessEvent(PublishSuccessEvent event) {
        // Handles only publish events with pageFrom 2. A feed with a positive id reopens this page
        // for the new article, keeping the event info, and closes the current one.
        if (event.pageFrom != 2) {
            return;
        }

        FeedModel feed = event.feedModel;
        if (feed != null && feed.getId() > 0) {
            ArticleActivity.start(this, feed.getId(), eventInfo);
            finish();
        }
    }

    /**
     * A non-zero recommend id means a reply, which is inserted under that parent. A top-level
     * comment either starts the list, doing the same setup as bindComments with a total of 1, when
     * the adapter has no items, or goes to the top of the list, which then scrolls to it.
     */
    @Override
    public void onCommentSent(Comment comment) {
        if (comment.getRecommendId() != 0) {
            commentAdapter.insertReply(comment.getRecommendId(), comment);
        } else {
            if (commentAdapter.getItemCount() == 0) {
                binding.footerBinding.commentCount.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.bodyLayout.setVisibility(View.GONE);
                commentAdapter.setTotalCount(1);
                binding.recyclerView.setAdapter(commentAdapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.addItemDecoration(new FeedDividerDecoration(this));
                commentAdapter.setListener(this);
                ArrayList<Comment> list = new ArrayList<>();
                list.add(comment);
                commentAdapter.appendComments(list);

            } else {
                commentAdapter.insertComment(0, comment);
                binding.recyclerView.scrollToPosition(0);
            }
        }

        // A notification guide is requested after every sent comment.
        NotifyGuide.showGuide(this, 3);
    }

    @Override
    public void onDraftSaved(Comment otherComment, String draft) {
        // Records the reply target with the draft (0 for top-level), so showCommentDialog can tell
        // whether the draft belongs to the next target.
        draftCommentId = otherComment != null ? otherComment.getId() : 0L;
        commentDraft = draft;
    }

    /**
     * Updates the local like list without reloading: status 1 adds the current user, creating the
     * list if it is null, and any other status removes the first entry with the current uid. The
     * break ends the for-each right after removing, before the iterator can see the change.
     */
    @Override
    public void updateLikeStatus(int likeStatus) {
        if (likeStatus != 1) {
            for (UserInfo info : article.getLikeList()) {
                if (info.getUid() == UserManager.getInstance().getUid()) {
                    article.getLikeList().remove(info);
                    break;
                }
            }
        } else {
            UserInfo info = new UserInfo(UserManager.getInstance().getUserInfo());
            if (article.getLikeList() == null) {
                List<UserInfo> likeList = new ArrayList<>();
                likeList.add(info);
                article.setLikeList(likeList);
            } else {
                article.getLikeList().add(info);
            }

            NotifyGuide.showGuide(this, 2);
        }

        // Re-binding refreshes the avatar row and count, and hides the section if the list is now
        // empty.
        bindLikes(article.getLikeList());
    }

    /**
     * If the article is not liked yet, a double tap stores a setting flag and likes through the
     * presenter. If it is already liked, it only shows a toast and plays the like animation, so a
     * double tap never unlikes.
     */
    public final void likeByDoubleClick() {
        if (article.getIsLike() != 1) {
            SpUtils.putBoolean("setting", "double_click_act", true);
            presenter.likeArticle(binding);
        } else {
            ToastUtils.showShort("嘎, 鹅友已收到你的赞~");
            binding.footerBinding.likeIcon.setVisibility(View.GONE);
            binding.footerBinding.lottieView.setVisibility(View.VISIBLE);
            binding.footerBinding.lottieView.playAnimation();
            NotifyGuideStore.setLikeClicked(true);
        }
    }

    /**
     * Shows a placeholder cover only when the caller passed a feed model and both picture
     * dimensions. The cover and authorLayout get the same full-width box, then the feed thumbnail
     * is loaded into the cover. The cover is hidden 1000 ms after the full image loads, or at once
     * if it fails.
     */
    public final void bindCover() {
        if (feedModel != null && picWidth > 0 && picHeight > 0) {
            ImageView coverView = binding.coverImage;
            coverView.setVisibility(View.VISIBLE);
            int screenWidth = DensityUtil.getScreenWidth(AppContextUtils.getAppContext());
            int coverHeight;
            // Covers taller than 3:4 are capped at a 3:4 box
            if (picWidth * 4 < picHeight * 3) {
                // For example, a 1000 x 2000 picture on a 1080 px screen: 4000 < 6000, so the
                // height is 1440. A 1000 x 750 picture gives 750 * 1080 / 1000 = 810.
                coverHeight = screenWidth * 4 / 3;
            } else {
                coverHeight = picHeight * screenWidth / picWidth;
            }
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            ViewGroup.LayoutParams galleryParams = binding.authorLayout.getLayoutParams();
            coverParams.width = screenWidth;
            coverParams.height = coverHeight;
            coverView.setLayoutParams(coverParams);
            galleryParams.width = screenWidth;
            galleryParams.height = coverHeight;
            binding.authorLayout.setLayoutParams(galleryParams);
            if (!EmptyUtils.isArrayEmpty(feedModel.getThumbImages())) {
                ImageLoader.loadUrlInto(this, feedModel.getThumbImages()[0], coverView);
            }
            if (!EmptyUtils.isBlank(feedModel.getImage())) {
                ImageLoader.loadUrlDefault(this, feedModel.getImage(), new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadFailed(String uri) {
                        super.onLoadFailed(uri);
                        binding.coverImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadSuccess(String uri, Bitmap bitmap) {
                        LogUtils.debug("onLoadingSuccess() called with: uri = [" + uri + "], bitmap = [" + bitmap + "]");
                        super.onLoadSuccess(uri, bitmap);
                        ThreadUtils.getMainHandler().postDelayed(() -> binding.coverImage.setVisibility(View.GONE), 1000L);
                    }
                });
            }
        }
    }

    @Override
    public void onLikeClick(CommentItemBinding binding) {
        // Comment likes are handed to the presenter with the item's binding so it can update that
        // row.
        presenter.likeComment(binding);
    }

    @Override
    public void onShowRepliesClick(Comment comment) {
        // Replies load through the presenter and come back in showReplies.
        presenter.loadReplies(comment);
    }

    @Override
    public void openUrl(String url) {
        // Empty or null URLs are ignored; others open in the shared web page.
        if (!TextUtils.isEmpty(url)) {
            CommWebActivity.start(this, url);
        }
    }

    @Override
    public void onLoadMoreClick() {
        // Load more opens the full comment sheet instead of paging inside this list.
        CommentBottomView.show(this, articleId, false, 0L, 0L);
    }

    @Override
    public String getPageId() {
        // This page id is also passed to the share dialog as its source.
        return "post_detail";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Does nothing until the article is loaded. It builds the share card from the title, the
     * shortened content and the share URL, uses a compact layout when the viewer is the author,
     * and routes the dialog's extra actions.
     */
    public final void showShareDialog() {
        if (article == null) {
            return;
        }

        ShareInfo info = new ShareInfo();
        info.setTitle(article.getTitle());
        String subTitle = shortenContent(article.getContent());
        info.setSubTitle(subTitle);
        info.setContentType(1);
        info.setShareUrl(article.getShareUrl());

        ShareBottomDialog dialog = ShareBottomDialog.newInstance(info, "post_detail");

        dialog.setShareListener(new ShareHelper.ShareCallback() {
            @Override
            public void onOtherClick(BaseDialogFragment dialog, int otherClickType) {
                super.onOtherClick(dialog, otherClickType);
                // 1 copies the link, 2 opens the share picture (and dismisses the dialog), 3 shows
                // a toast, 4 asks to confirm deletion, and 6 opens the editor; other codes do
                // nothing.
                switch (otherClickType) {
                    case 1:
                        copyLink();
                        break;
                    case 2:
                        SharePicActivity.start(ArticleActivity.this, article);
                        dialog.dismiss();
                        break;
                    case 3:
                        ToastUtils.showShort("举报成功");
                        break;
                    case 4:
                        ConfirmDialog confirmDialog = new ConfirmDialog(ArticleActivity.this, null, "确定删除该文章吗");
                        confirmDialog.setPositiveListener((tips, p) -> {
                            com.bytedance.applog.tracker.Tracker.onClick(tips, p);
                            // The deletion result comes back through onArticleDeleted, which
                            // closes the page.
                            presenter.deleteArticle(article.getId());
                            tips.dismiss();
                        });
                        confirmDialog.show();

                        break;
                    case 6:
                        PublishActivity.startFromArticle(ArticleActivity.this, article, eventInfo);
                }
            }
        });

        dialog.setCompactLayout(article.getUid() == UserManager.getInstance().getUid());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "share");
        // Allowing state loss means the dialog can still be added after the activity state is
        // saved, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onArticleDeleted() {
        // After a confirmed delete, a toast is shown and the page closes.
        ToastUtils.showShort("文章已成功删除");
        finish();
    }

}
