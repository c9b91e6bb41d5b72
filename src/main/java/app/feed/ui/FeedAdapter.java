/*
 * Binds feed posts into list rows and handles taps on a row: liking, following, sharing,
 * commenting and opening the article. convert wires each row's listeners and records video views.
 * Scrolling calls checkVisibleItems, which plays or pauses the videos of the first and last fully
 * visible rows. onAttachedToRecyclerView resolves the host activity and adds a headless lifecycle
 * fragment whose callbacks pause, resume and release the tracked videos. It also ties the EventBus
 * subscription to the list's presence in the window, so the @Subscribe handlers can patch a post's
 * counts or refresh visible rows.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.brirato.share.ShareBottomDialog;
import com.brirato.share.ShareInfo;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.AddFollowResult;
import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.event.FeedUpdateEvent;
import com.brirato.yinge.feature.article.ArticleActivity;
import com.brirato.yinge.feature.article.CommentBottomView;
import com.brirato.yinge.feature.article.SharePicActivity;
import com.brirato.yinge.view.YingeVideoView;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.base.BaseDialogFragment;
import com.velvania.comm.base.LifecycleListenerFragment;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.event.UserInfoChangedEvent;

import app.member.follow.FollowRequest;
import app.ui.binding.FeedItemBinding;
import app.notify.NotifyGuide;
import app.shared.NotifyGuideStore;
import app.bridge.AppUrls;
import app.bridge.EventTracker;
import app.net.JsonCallback;
import app.image.ImageLoader;
import app.util.DensityUtil;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.share.ShareHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeedAdapter extends BaseQuickAdapter<FeedModel, BaseDataBindingHolder<FeedItemBinding>> implements LoadMoreModule {
    /**
     * When false, convert hides the follow button on every row. When true, the button shows only
     * on other users' posts that are not yet followed.
     */
    public boolean autoPlayEnabled = true;
    /**
     * While true, tapping an author's avatar shakes the screen instead of opening the profile.
     */
    public boolean fullscreenMode = false;
    /**
     * Video views of rows bound with a video URL, each added once. onPaused pauses all of them,
     * and onViewDestroyed and onDetachedFromRecyclerView release their players.
     */
    public List<YingeVideoView> videoViews = new ArrayList<>();
    /**
     * The video of the row last opened into an article, set by openArticle and
     * openArticleWithComment. onResumed restarts only this one.
     */
    public YingeVideoView currentVideoView;
    /**
     * Tracking parameters shared by all rows. Handlers overwrite groupId, groupType and fromAction
     * in place, so a value set by one tap stays until another tap replaces it. For example,
     * "click_photo" is still in fromAction when a later content tap opens an article.
     */
    public CommEventInfo eventInfo = new CommEventInfo();

    /**
     * Cached by getHostActivity and set again in onAttachedToRecyclerView.
     */
    public AppCompatActivity hostActivity;

    /**
     * Both listeners are kept so onDetachedFromRecyclerView can remove the same instances it
     * added.
     */
    private View.OnAttachStateChangeListener attachStateListener;
    private RecyclerView.OnScrollListener scrollListener;

    public FeedAdapter() {
        this(R.layout.layout_common_feed_item);
    }

    public FeedAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Every other constructor ends here, so every adapter tags its events with page and scene
     * "feed".
     */
    public FeedAdapter(int layoutResId, List<FeedModel> data) {
        super(layoutResId, data);
        eventInfo.page = "feed";
        eventInfo.scene = "feed";
    }

    public FeedAdapter(List<FeedModel> data) {
        this(R.layout.layout_common_feed_item, data);
    }

    /**
     * In fullscreen mode the tap only shakes the screen. Otherwise it routes to the author's
     * profile by uid.
     */
    private void onAvatarClick(FeedModel model, View avatarCircle) {
        com.bytedance.applog.tracker.Tracker.onClick(avatarCircle);
        if (fullscreenMode) {
            shakeScreen();
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/user").withLong("uid", model.getUserInfo().getUid()).navigation();
        }
    }

    /**
     * like_type is 1 when the post isn't liked yet and 0 when it is, so one tap toggles the like.
     * The progress bar stays visible until onFinish hides it.
     */
    private void onLikeClick(FeedItemBinding binding, FeedModel model, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);

        EventTracker.addEvent("post_liked");
        binding.progressBar.setVisibility(View.VISIBLE);
        ((PostRequest) com.lzy.okgo.OkGo.post(AppUrls.getFullUrl("/api/article/likeArticle")))
                .params("aid", model.getId())
                .params("like_type", model.getIsLike() == 0 ? 1 : 0).execute(new JsonCallback<BBObject<Object>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress bar is hidden on any outcome, a refused or failed request included.
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void handleData(BBObject<Object> data) {
                // Only a successful response changes anything. The UI branch reads the old flag
                // before the model is flipped. For example, liked 0 with 5 likes becomes liked 1
                // with 6, and un-liking 1 with 6 gives 0 with 5. Rebinding the model refreshes the
                // shown count.
                if (data.isSuccess()) {
                    if (model.getIsLike() == 0) {
                        ToastUtils.showShort("嘎, 鹅友已收到你的赞~");
                        binding.likeIcon.setVisibility(View.GONE);
                        binding.lottieView.setVisibility(View.VISIBLE);
                        binding.lottieView.playAnimation();
                        NotifyGuideStore.setLikeClicked(true);
                        NotifyGuide.showGuide(getHostActivity(), 2);
                    } else {
                        binding.lottieView.setVisibility(View.GONE);
                        binding.likeIcon.setVisibility(View.VISIBLE);
                    }
                    model.setIsLike(model.getIsLike() == 0 ? 1 : 0);
                    model.setLikeNum(model.getLikeNum() + (model.getIsLike() == 1 ? 1 : -1));
                    binding.setFeedModel(model);
                }
            }
        });
    }

    private void onCoverClick(FeedModel model, FeedItemBinding binding, View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        openArticle(model, binding);
    }

    /**
     * Fills the shared eventInfo with this post's id before both events are sent, then opens the
     * comment input with no reply target. getContext() must be an Activity.
     */
    private void onCommentBoxClick(FeedModel feedModel, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.groupId = String.valueOf(feedModel.getId());
        eventInfo.groupType = "article";
        eventInfo.fromAction = "click_comment_box";
        EventTracker.addEventWithParams("click_comment_box", eventInfo.toMap());
        EventTracker.addEventWithParams("enter_page", eventInfo.toMap());
        CommentBottomView.showWithReply((Activity) getContext(), feedModel.getId(), null);
    }

    /**
     * Tracks like the comment box but under its own action name. It then opens the article screen
     * with comments shown instead of an input sheet.
     */
    private void onCommentButtonClick(FeedModel feedModel, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.groupId = String.valueOf(feedModel.getId());
        eventInfo.groupType = "article";
        eventInfo.fromAction = "click_comment_button";
        EventTracker.addEventWithParams("click_comment_button", eventInfo.toMap());
        EventTracker.addEventWithParams("enter_page", eventInfo.toMap());
        openArticleWithComment(feedModel, binding);
    }

    private void onShareClick(FeedModel model, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        EventTracker.addEvent("click_panel_button");
        showShareDialog(model);
    }

    /**
     * Requests status 1 when not following and 0 otherwise. Only a non-zero status in the response
     * updates the model and hides the follow button; a zero status leaves the row as it was.
     */
    private void onFollowClick(FeedModel model, FeedItemBinding binding, View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", model.getId());
        map.put("group_type", "user");
        map.put("page_position", "feed");
        EventTracker.addEventWithParams("user_follow", map);
        FollowRequest.follow(model.getUid(), model.getFollowStatus() == 0 ? 1 : 0, new JsonCallback<BBObject<AddFollowResult>>() {
            @Override
            public void handleData(BBObject<AddFollowResult> data) {
                int followStatus = data.getData().getFollowStatus();

                if (followStatus != 0) {
                    model.setFollowStatus(followStatus);
                    binding.avatarImage.setVisibility(View.GONE);
                    ToastUtils.showShort("关注成功");
                    NotifyGuide.showGuide((Activity) getContext(), 1);
                }
            }
        });
    }

    /**
     * The photo, video and text handlers set fromAction before opening, so ArticleActivity
     * receives eventInfo naming the tapped part. onContentClick and onCoverClick leave fromAction
     * at whatever the last tap set.
     */
    private void onPhotoClick(FeedModel model, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.fromAction = "click_photo";
        openArticle(model, binding);
    }

    private void onVideoClick(FeedModel model, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.fromAction = "click_video";
        openArticle(model, binding);
    }

    private void onTextClick(FeedModel model, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.fromAction = "click_text";
        openArticle(model, binding);
    }

    private void onContentClick(FeedModel model, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        openArticle(model, binding);
    }

    /**
     * The first event carries the hot comment's id as groupId. groupId is then replaced by the
     * post's id for enter_page. groupType and fromAction are set only after the first event, so
     * that event carries their earlier values.
     */
    private void onHotCommentClick(FeedModel model, FeedItemBinding binding, View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        eventInfo.groupId = String.valueOf(model.getComment().getId());
        EventTracker.addEventWithParams("click_hot_comment", eventInfo.toMap());
        eventInfo.groupType = "article";
        eventInfo.fromAction = "click_hot_comment";
        eventInfo.groupId = String.valueOf(model.getId());
        EventTracker.addEventWithParams("enter_page", eventInfo.toMap());
        openArticleWithComment(model, binding);
    }

    private void onCommentSpanClick(FeedModel model, FeedItemBinding binding) {
        openArticle(model, binding);
    }

    public void setFullscreenMode(boolean fullscreen) {
        fullscreenMode = fullscreen;
    }

    /**
     * getSizeFromUrl reads the image size from the image URL, and the pair and the model go to
     * ArticleActivity. Remembering this row's video lets onResumed restart it on return.
     */
    public final void openArticle(FeedModel item, FeedItemBinding binding) {
        int[] whRatio = StringUtils.getSizeFromUrl(item.getImage());
        ArticleActivity.start(getContext(), item.getId(), eventInfo, whRatio, item);

        currentVideoView = binding.videoView;
    }

    /**
     * Routes to the article screen with index 0 of the size pair as width, index 1 as height, and
     * open_comment set to true.
     */
    public final void openArticleWithComment(FeedModel item, FeedItemBinding binding) {
        int[] whRatio = StringUtils.getSizeFromUrl(item.getImage());
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/app/article")
                .withLong("aid", item.getId())
                .withInt("picWidth", whRatio[0])
                .withInt("picHeight", whRatio[1])
                .withBoolean("open_comment", true)
                .navigation(getContext());
        currentVideoView = binding.videoView;
    }

    /**
     * The cast requires a LinearLayoutManager. When no row is fully visible, the position is -1
     * and no holder is found. getDataBinding turns that into null, which updateVideoStates skips.
     */
    public final void checkVisibleItems(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            RecyclerView.ViewHolder firstItem = recyclerView.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition);
            RecyclerView.ViewHolder lastItem = recyclerView.findViewHolderForAdapterPosition(lastCompletelyVisibleItemPosition);
            updateVideoStates(firstItem, lastItem);
        }
    }


    public final void updateVideoStates(RecyclerView.ViewHolder firstFeedHolder, RecyclerView.ViewHolder lastFeedHolder) {
        FeedItemBinding dataBinding = getDataBinding(firstFeedHolder);
        FeedItemBinding dataBinding2 = getDataBinding(lastFeedHolder);


        // For the first row, topDiff is the video's top in list coordinates: the row's top plus
        // the video's offset within the row. For example, row top -300 and video top 150 give
        // -150, which is below -100, so the video pauses. Row top -50 gives 100, so it plays. Rows
        // without a video URL are left alone here.
        if (dataBinding != null && !EmptyUtils.isBlank(dataBinding.getFeedModel().getVideoUrl())) {
            final int topDiff = dataBinding.videoView.getTop() + dataBinding.getRoot().getTop();
            if (topDiff < -100) {
                pauseVideoOnScroll(dataBinding.videoView);
            } else {
                // resume video or play
                playVideo(dataBinding);
            }
        }
        // The last row pauses if it has no video or if its video bottom reaches 100 px past getRecyclerView()'s
        // height. For example, with a height of 1800, row top 1500 plus video bottom 450 gives
        // 1950, which is at least 1900, so it pauses. If first and last are the same row, both
        // checks run on it.
        if (null != dataBinding2) {
            if (EmptyUtils.isBlank(dataBinding2.getFeedModel().getVideoUrl()) || (dataBinding2.getRoot().getTop() + dataBinding2.videoView.getBottom()) >= ((getRecyclerView()).getHeight() + 100)) {
                pauseVideoOnScroll(dataBinding2.videoView);
            } else {
                // play video
                playVideo(dataBinding2);
            }
        }
    }

    public final void pauseVideoOnScroll(YingeVideoView videoView) {
        LogUtils.warnTagged("Feed", "pause by scroll");
        videoView.pause();
    }

    /**
     * Returns null for a null holder, a holder of another type, or a binding that isn't a
     * FeedItemBinding, so callers can pass any holder.
     */
    public final FeedItemBinding getDataBinding(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseDataBindingHolder) {
            BaseDataBindingHolder binding = (BaseDataBindingHolder) viewHolder;
            if (binding.getDataBinding() instanceof FeedItemBinding) {
                return (FeedItemBinding) binding.getDataBinding();
            }
        }
        return null;
    }

    public final void playVideo(FeedItemBinding binding) {
        binding.videoView.playVideo();
    }

    /**
     * Paints the activity content black, then moves its first child from (-10, -10) to (5, 5) px
     * over 200 ms. CycleInterpolator(5) swings that motion back and forth five times. The list's
     * context must be an Activity.
     */
    public final void shakeScreen() {
        ViewGroup contentView = ((Activity) getRecyclerView().getContext()).findViewById(android.R.id.content);
        if (null != contentView) {
            contentView.setBackgroundColor(Color.BLACK);
            View appView = contentView.getChildAt(0);
            if (null != appView) {
                TranslateAnimation anim = new TranslateAnimation(-10, 5, -10, 5);
                anim.setDuration(200);
                anim.setInterpolator(new CycleInterpolator(5));
                appView.startAnimation(anim);
            }
        }
    }

    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    /**
     * The subtitle is the content cut by trimContent. Click id 2 builds an Article from the post,
     * opens the picture-share screen and dismisses the dialog. Id 1 copies the link, id 3 only
     * shows a toast, and other ids do nothing. The context must be a FragmentActivity, and the
     * dialog is added by a transaction committed allowing state loss.
     */
    public final void showShareDialog(FeedModel model) {
        String shareUrl = model.getShareUrl();

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareUrl(shareUrl);
        shareInfo.setTitle(model.getTitle());
        shareInfo.setSubTitle(trimContent(model.getContent()));

        ShareBottomDialog shareDialog = ShareBottomDialog.newInstance(shareInfo);
        shareDialog.setShareListener(new ShareHelper.ShareCallback() {
            @Override
            public void onOtherClick(BaseDialogFragment dialogFragment, int clickId) {
                switch (clickId) {
                    case 2:
                        Article article = new Article();
                        article.setId(model.getId());
                        article.setTitle(model.getTitle());
                        article.setContent(model.getContent());
                        article.setShareUrl(model.getShareUrl());
                        article.setImage(model.getImage());
                        // Images are set only when thumbnails exist.
                        if (model.getThumbImages() != null) {
                            article.setImages(Arrays.asList(model.getThumbImages()));
                        }
                        article.setUserInfo(model.getUserInfo());
                        SharePicActivity.start(getContext(), article);
                        dialogFragment.dismiss();
                        break;
                    case 1:
                        copyShareLink(model.getShareUrl());
                        break;
                    case 3:
                        ToastUtils.showShort("举报成功");
                        break;
                    default:
                        break;
                }
            }
        });
        FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        ft.add(shareDialog, "share");
        ft.commitAllowingStateLoss();
    }

    /**
     * Puts the URL on the clipboard as a plain-text clip labelled "url", then shows a toast.
     */
    public void copyShareLink(String shareUrl) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(new ClipData(new ClipDescription("url",
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(shareUrl)));
        ToastUtils.showShort("已复制分享链接");
    }

    /**
     * Finds or adds the headless fragment in the activity's fragment manager and gives it
     * lifecycleListener. The activity's pause, resume and view destruction then reach the tracked
     * videos.
     */
    public final void registerLifecycleListener(AppCompatActivity activity) {
        LifecycleListenerFragment fragment = getLifecycleFragment(activity);
        fragment.setCallback(lifecycleListener);
    }

    /**
     * Resolved once and cached. It walks from getRecyclerView() up through the parents until a context is an
     * AppCompatActivity. If none is found it returns null.
     */
    public final AppCompatActivity getHostActivity() {
        if (hostActivity == null) {
            View view = getRecyclerView();
            do {
                Context context = view.getContext();
                if (context != null && context instanceof AppCompatActivity) {
                    hostActivity = (AppCompatActivity) context;
                    break;
                }
                view = (View) view.getParent();
            } while (view != null);
        }
        return hostActivity;
    }

    /**
     * Rows are recycled, so each bind resets the row's state. The like animation is hidden and the
     * icon shown, the progress bar is hidden, and the follow button, hot comment and video are
     * each decided afresh.
     */
    @Override
    public void convert(BaseDataBindingHolder<FeedItemBinding> helper, FeedModel item) {
        final FeedItemBinding binding = helper.getDataBinding();
        if (binding != null) {
            binding.setFeedModel(item);

            binding.lottieView.setVisibility(View.GONE);
            binding.likeIcon.setVisibility(View.VISIBLE);

            binding.avatarCircle.setOnClickListener(
                    view -> onAvatarClick(item, view)
            );
            binding.commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Opens the post's first topic, so the post must carry at least one topic.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/topic").withSerializable("topic", (Serializable) item.getTopic().get(0)).navigation(getContext());
                }
            });

            binding.progressBar.setVisibility(View.GONE);
            // The commentLayout tap runs the like toggle. getItemClickListener triggers this same
            // tap through callOnClick.
            binding.commentLayout.setOnClickListener(
                    v -> onLikeClick(binding, item, v)
            );
            binding.shareLayout.setOnClickListener(
                    v -> onShareClick(item, v)
            );
            binding.showAllText.setText(item.getContent());
            binding.showAllText.setClickSpanListener(
                    () -> onCommentSpanClick(item, binding)
            );
            binding.showAllText.setOnClickListener(
                    v -> onContentClick(item, binding, v)
            );
            // b is true for the user's own post, a post already followed, or when autoPlayEnabled
            // is false, and any of these hides the follow button. For example, another user's
            // unfollowed post with autoPlayEnabled true shows it.
            boolean b = item.getUid() == UserManager.getInstance().getUid() || item.getFollowStatus() != 0 || !autoPlayEnabled;
            if (!b) {
                binding.avatarImage.setVisibility(View.VISIBLE);
            } else {
                binding.avatarImage.setVisibility(View.GONE);
            }
            binding.avatarImage.setOnClickListener(
                    v -> onFollowClick(item, binding, v)
            );
            binding.multiPicLayout.setOnClickListener(
                    v -> onPhotoClick(item, binding, v)
            );
            // When the post has a video URL, this listener is replaced below by onCoverClick.
            binding.videoView.setOnClickListener(
                    v -> onVideoClick(item, binding, v)
            );
            binding.getRoot().setOnClickListener(
                    v -> onTextClick(item, binding, v)
            );
            // The hot comment block shows only when a comment exists with non-blank content. Its
            // tap opens the article with comments.
            if (!EmptyUtils.isNull(item.getComment()) && !EmptyUtils.isBlank(item.getComment().getContent())) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.contentText.setContent(item.getComment().getContent(), item.getComment().getImage());
                binding.contentText.setOnClickListener(
                        v -> onHotCommentClick(item, binding, v)
                );
            } else {
                binding.contentLayout.setVisibility(View.GONE);
            }
            // A video row takes its size from the image URL when one exists, starts muted, and
            // gets 10 dp corners. The contains check keeps a recycled view from being listed twice
            // in videoViews.
            if (!EmptyUtils.isBlank(item.getVideoUrl())) {
                if (!EmptyUtils.isBlank(item.getImage())) {
                    int[] sizeFromUrl = StringUtils.getSizeFromUrl(item.getImage());
                    binding.videoView.setVideoSize(sizeFromUrl[0], sizeFromUrl[1]);
                }
                binding.videoView.setVisibility(View.VISIBLE);
                binding.videoView.setMuted(true);
                binding.videoView.setOnClickListener(
                        view -> onCoverClick(item, binding, view)
                );
                binding.videoView.setCover(item.getImage());
                binding.videoView.setVid(item.getVideoId());
                binding.videoView.setRadius(DensityUtil.dp2px(getContext(), 10));
                binding.videoView.setViewBackground(Color.parseColor("#F5F5F5"));
                if (!videoViews.contains(binding.videoView)) {
                    videoViews.add(binding.videoView);
                }
            } else {
                binding.videoView.setVisibility(View.GONE);
            }
            binding.headerLayout.setOnClickListener(
                    v -> onCommentBoxClick(item, v)
            );
            binding.footerLayout.setOnClickListener(
                    v -> onCommentButtonClick(item, binding, v)
            );
            // Loads the signed-in user's avatar, not the post author's, into authorAvatar. This is
            // skipped when no user info is held.
            if (UserManager.getInstance().getUserInfo() != null) {
                ImageLoader.loadUrlInto(getContext().getApplicationContext(), UserManager.getInstance().getUserInfo().getAvatar(), binding.authorAvatar);
            }
        }

    }

    /**
     * Returns a listener that fires the row's commentLayout click, which convert wires to the like
     * toggle. Returns null when no holder or binding exists for that position.
     */
    public View.OnClickListener getItemClickListener(int position) {
        BaseDataBindingHolder<FeedItemBinding> holder = (BaseDataBindingHolder<FeedItemBinding>) getRecyclerView().findViewHolderForAdapterPosition(position);
        if (holder != null) {
            FeedItemBinding binding = holder.getDataBinding();
            if (binding != null) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        binding.commentLayout.callOnClick();
                    }
                };
            }
        }
        return null;
    }

    /**
     * The model's hashCode serves as the item id. Positions at or past the data size get -1.
     */
    @Override
    public long getItemId(int position) {
        if (position >= getData().size()) {
            return -1L;
        }
        return getData().get(position).hashCode();
    }

    /**
     * Fills the like icon's window coordinates through getLocationInWindow. Returns {0, 0} when
     * the row isn't found or any exception, such as a failed cast, is thrown.
     */
    public int[] getLocationOnScreen(int position) {
        int[] location = new int[]{0, 0};
        try {
            BaseDataBindingHolder<FeedItemBinding> holder = (BaseDataBindingHolder<FeedItemBinding>) getRecyclerView().findViewHolderForAdapterPosition(position);
            if (holder != null) {
                FeedItemBinding binding = holder.getDataBinding();
                if (binding != null) {
                    binding.likeIcon.getLocationInWindow(location);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * For example, 75 characters become the first 60 plus "...", 63 in all. Content of 60
     * characters or fewer, null or empty comes back unchanged.
     */
    public final String trimContent(String content) {
        if (!TextUtils.isEmpty(content) && content.length() > 60) {
            content = content.substring(0, 60) + "...";
        }
        return content;
    }

    /**
     * Searches the list data linearly by post id and ignores an id that isn't found. Type 1 sets
     * the like flag and adds or removes one like: isLike 1 on 10 likes gives 11. Type 2 replaces
     * the favourite count, type 3 adds addCommentCount, and type 4 replaces the follow status.
     * Other types change nothing but still refresh the row.
     */
    @Subscribe
    public void onFeedUpdateEvent(FeedUpdateEvent event) {
        FeedModel feedModel = null;
        int feedIndex = -1;
        int itemCount = getDefItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (getData().get(i).getId() == event.id) {
                feedModel = getData().get(i);
                feedIndex = i;
                break;
            }
        }
        if (feedModel == null) {
            return;
        }
        switch (event.updateType) {
            case 1:
                feedModel.setIsLike(event.isLike);
                feedModel.setLikeNum(feedModel.getLikeNum() + (event.isLike == 1 ? 1 : -1));
                break;
            case 2:
                feedModel.setFavNum(event.favNum);
                break;
            case 3:
                feedModel.setCommentNum(feedModel.getCommentNum() + event.addCommentCount);
                break;
            case 4:
                feedModel.setFollowStatus(event.followStatus);
                break;
            default:
                break;
        }
        // For example, with one header view, data index 2 becomes adapter position 3.
        if (feedIndex >= 0 && feedIndex < getDefItemCount()) {
            // With no item animator the row rebinds without a change animation. The animator stays
            // removed for the list afterwards.
            getRecyclerView().setItemAnimator(null);
            // The data index is shifted by getHeaderLayoutCount() before notifying.
            notifyItemChanged(feedIndex + getHeaderLayoutCount());
        }
    }

    /**
     * Rebinds the fully visible rows so convert reloads the signed-in user's avatar.
     */
    @Subscribe
    public void onUserUpdateEvent(UserInfoChangedEvent userChangedEvent) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            // Header views are left out: each is one shared view, which a change can't rebind.
            int firstCompletelyVisibleItemPosition = Math.max(layoutManager.findFirstCompletelyVisibleItemPosition(), getHeaderLayoutCount());
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Refreshes the range from first to last inclusive. For example,
            // first 3 and last 6 give 4 rows. Nothing is refreshed when last is below first, nor
            // while the list has no rows (a change on the shared empty view breaks the layout).
            if ((lastCompletelyVisibleItemPosition + 1) > firstCompletelyVisibleItemPosition && getDefItemCount() > 0) {
                // refresh the visible rows
                notifyItemRangeChanged(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition + 1 );
            }
        }
    }

    /**
     * The host activity must resolve before the lifecycle fragment is added to it. The attach
     * listener covers later attachments. The direct register covers a list already in the window,
     * which won't report an attach, and isRegistered avoids a second registration. The scroll
     * listener rechecks video playback on every scroll step.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.hostActivity = getHostActivity();
        registerLifecycleListener(hostActivity);
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The calls on attach and detach are paired, so the @Subscribe handlers are tied to this
                // list's time in the window.
                org.greenrobot.eventbus.EventBus.getDefault().register(FeedAdapter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(FeedAdapter.this);
            }
        };
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
        if (recyclerView.isAttachedToWindow() && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(FeedAdapter.this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(FeedAdapter.this);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkVisibleItems(recyclerView);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Undoes onAttachedToRecyclerView. It removes both listeners, drops the EventBus subscription
     * if still held, and releases the player of each tracked video view.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        recyclerView.removeOnScrollListener(scrollListener);
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        for (YingeVideoView videoView : videoViews) {
            if (videoView != null) {
                videoView.releasePlayer();
            }
        }
    }

    public final LifecycleListenerFragment.LifecycleCallback lifecycleListener = new LifecycleListenerFragment.LifecycleCallback() {
        @Override
        public void onPaused() {
            // Every tracked video pauses when onPaused fires. onResumed then restarts only the
            // one that was last opened into an article.
            for (YingeVideoView videoView : videoViews) {
                LogUtils.warnTagged("Feed", "pause by lifecycle");
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }

        @Override
        public void onResumed() {
            super.onResumed();
            if (currentVideoView != null) {
                currentVideoView.start();
            }
        }

        // Releases each tracked player when the host's view is destroyed, as
        // onDetachedFromRecyclerView does.
        @Override
        public void onViewDestroyed() {
            for (YingeVideoView videoView : videoViews) {
                if (videoView != null) {
                    videoView.releasePlayer();
                }
            }
        }
    };

    public final LifecycleListenerFragment getLifecycleFragment(AppCompatActivity hostActivity) {
        return getOrAddLifecycleFragment(hostActivity.getSupportFragmentManager());
    }

    /**
     * Looks the fragment up by SUPPORT_LC and adds a new one only if none is found.
     * commitAllowingStateLoss doesn't throw when the activity state is already saved.
     */
    public final LifecycleListenerFragment getOrAddLifecycleFragment(FragmentManager fragmentManager) {
        LifecycleListenerFragment fragment = (LifecycleListenerFragment) fragmentManager.findFragmentByTag(SUPPORT_LC);
        if (fragment == null) {
            fragment = new LifecycleListenerFragment();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, SUPPORT_LC);
            fragmentTransaction.commitAllowingStateLoss();
        }

        return fragment;
    }

    /**
     * Every adapter instance uses this one tag, so adapters in the same activity look up the same
     * fragment.
     */
    static final String SUPPORT_LC = "cfa_fragment";

    public int[] iconResIds = new int[]{R.drawable.comment_icon, R.drawable.like_icon, R.drawable.share_icon};
}
