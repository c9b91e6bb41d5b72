/*
 * Hosts the post composer: a title field, a web-based rich-text body editor, a photo/video picker,
 * a horizontal list of linked goods and one topic. It sends the result to the presenter for
 * publishing or saves it as a draft. onCreate wires the listeners and starts loading the editor
 * page, then fills the screen from the intent according to page_from (goods, article edit, topic
 * or draft). Article and draft bodies are cached and pushed into the editor only after its page
 * first finishes loading. Every read of the body goes through fetchWebContent, which asks the page
 * asynchronously, so publish, manual save and auto-save finish their work in a callback. The page
 * reports back through the "android" JavaScript interface, whose blank-body flag drives isPristine
 * and the button states; goods and topic picks return as EventBus events, and publish and
 * goods-card results arrive through the PublishView callbacks.
 */
package com.brirato.yinge.feature.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirato.yinge.R;
import com.brirato.yinge.activity.MainActivity;
import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsCardInfo;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.bean.ImgTagUploadInfo;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.bean.Topic;
import com.brirato.yinge.bean.TopicListInfo;
import com.brirato.yinge.bean.WebContentInfo;
import com.brirato.yinge.event.GoodsAddEvent;
import com.brirato.yinge.event.ImgTagEditEvent;
import com.brirato.yinge.event.PublishSuccessEvent;
import com.brirato.yinge.event.TopicAddEvent;
import com.brirato.yinge.feature.goodsAdd.GoodsAddActivity;
import com.brirato.yinge.feature.imgTag.ImgTagEditActivity;
import com.brirato.yinge.feature.topicAdd.TopicAddActivity;
import com.brirato.yinge.view.PhotoSelectView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velvania.comm.bean.CommEventInfo;

import analytics.track.ClickTracker;
import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.bridge.AppUrls;
import app.bridge.EventTracker;
import app.bridge.JsBridge;
import app.net.OssCredentialProvider;
import app.util.JsonUtils;
import app.util.KeyboardHelper;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.ThrottleUtils;
import app.util.toast.ToastUtils;
import app.ui.binding.ContentPageBinding;
import app.goods.list.GoodsAdapter;
import app.publish.PublishPresenter;
import app.publish.PublishView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ui.util.SoftInputUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishActivity extends BaseActivity implements View.OnClickListener, OnResultCallbackListener<LocalMedia>, OnItemChildClickListener, PublishView {

    public ContentPageBinding binding;
    /**
     * Created lazily by getPresenter; go through that method, because this field stays null until
     * the first publish or goods-card request.
     */
    public PublishPresenter publishPresenter;

    /**
     * The single topic attached to the post, or null. It is set from the topic-page extras, the
     * edited article's first topic, the draft or a TopicAddEvent, and it is sent with publish and
     * stored in drafts.
     */
    public TopicListInfo topicInfo;
    /**
     * The same list object is handed to goodsAdapter in initGoodsList, and every update in this
     * class mutates it in place (clear/addAll) and then notifies the adapter.
     */
    public List<GoodsInfo> selectedGoods = new ArrayList<>();

    public GoodsAdapter goodsAdapter;

    /**
     * Elapsed-realtime stamp of the last over-limit toast, read by the title watcher to skip rapid
     * repeats.
     */
    public long lastLimitToastTime;
    /**
     * Draft being edited. It starts empty and is replaced by the parsed draft when the screen
     * opens from a draft; its createTime decides in saveDraft whether an existing list entry is
     * overwritten.
     */
    public DraftInfo draft = new DraftInfo();
    /**
     * Body text and full body markup from an edited article or draft, held until the editor page
     * has loaded and setArticleContent can seed them.
     */
    public String content;
    public String mediaContent;
    /**
     * Entry code written by the start methods: 1 goods, 2 article edit, 3 topic, 4 draft; 0 when
     * the intent has no page_from.
     */
    public int pageFrom;
    /**
     * Id of the article being edited (pageFrom 2), passed to publishFeed and tracking; it stays 0
     * on every other path, including drafts.
     */
    public long draftId;
    /**
     * Set after a publish error, so the next click_publish and publish_success events report
     * if_retry as true.
     */
    public boolean isRetry;
    /**
     * True while the web editor reports a blank body (see editContentState). It becomes false once
     * the page reports content, or as soon as setArticleContent seeds one.
     */
    public boolean isPristine = true;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards onPageFinished so the cached body is seeded only on the first load.
     */
    public boolean webLoaded;
    /**
     * Shared by the keyboard listener and the title focus listener to decide whether the tool
     * panel above the keyboard is shown.
     */
    public boolean isKeyboardShown;
    public boolean isTitleFocused;

    /**
     * Each start method adds a page_from code and the tracking info; initFromIntent reads the
     * matching extras and closes the screen when they are missing or invalid.
     */
    public static void startFromGoods(Context context, GoodsInfo goodsInfo, CommEventInfo eventInfo) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("goods_info", goodsInfo);
        intent.putExtra("page_from", 1);  // 1表示从商品页面进入
        intent.putExtra("event_info", eventInfo);
        context.startActivity(intent);
    }

    public static void startFromArticle(Context context, Article article, CommEventInfo eventInfo) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("article_info", article);
        intent.putExtra("page_from", 2);  // 2表示从编辑页面进入
        intent.putExtra("event_info", eventInfo);
        context.startActivity(intent);
    }

    /**
     * Both a positive id and a non-empty name are required; otherwise the screen finishes right
     * after opening.
     */
    public static void startFromTopic(Context context, long topicId, String topicName, CommEventInfo eventInfo) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_name", topicName);
        intent.putExtra("page_from", 3);  // 3表示从话题页面
        intent.putExtra("event_info", eventInfo);
        context.startActivity(intent);
    }

    /**
     * The draft travels as a JSON string and is parsed back into DraftInfo in loadDraftData.
     */
    public static void startFromDraft(Context context, String draftInfo, CommEventInfo eventInfo) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("draft_info", draftInfo);
        intent.putExtra("page_from", 4);  // 4表示草稿页面进入
        intent.putExtra("event_info", eventInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered here and unregistered in onDestroy; GoodsAddEvent and TopicAddEvent from the
        // pickers arrive through this registration.
        EventBus.getDefault().register(this);

        bindClickListeners();
        setupTitleWatcher();
        // Loading starts here, before the intent is read, so a body may be cached before the page
        // can accept it; the first onPageFinished seeds it later.
        initWebView();
        // Must run before initFromIntent, because the goods, article and draft paths call
        // goodsAdapter.notifyDataSetChanged() and would hit a null adapter otherwise.
        initGoodsList();
        initFromIntent();
        initTracking();
        setupKeyboardListener();
    }

    /**
     * Moves the tool panel with the keyboard. The panel shows and shifts up by contentHeight only
     * when the keyboard is up and the title field lacks focus; otherwise it becomes invisible.
     */
    public final void setupKeyboardListener() {
        KeyboardHelper keyboardHelper = new KeyboardHelper();
        RelativeLayout keyboardPanel = binding.keyboardPanel;
        keyboardHelper.observeKeyboard(keyboardPanel, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean shown, int keyboardHeight, int contentHeight) {
                isKeyboardShown = shown;
                float translation = 0;

                // 键盘弹出且标题未获得焦点时，面板跟随键盘上移
                if (shown && !isTitleFocused) {
                    keyboardPanel.setVisibility(View.VISIBLE);
                    // The shift is relative to the current offset: from translationY 0 with
                    // contentHeight 300 the panel goes to -300, and a second shown event with 200
                    // makes it -500.
                    translation = keyboardPanel.getTranslationY() - contentHeight;
                } else {
                    keyboardPanel.setVisibility(View.INVISIBLE);
                }

                // Every hide path leaves translation at 0, so the next show starts again from the
                // panel's resting position.
                keyboardPanel.setTranslationY(translation);
            }
        });
    }

    /**
     * Routes toolbar, bottom bar and panel clicks to onClick, sets the initial button states, and
     * hooks the photo picker and the title focus into the layout logic.
     */
    public final void bindClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);

        binding.contentLayoutC.setOnClickListener(this);
        binding.contentLayoutD.setOnClickListener(this);
        binding.bottomBarB.setOnClickListener(this);
        binding.bottomBarA.setOnClickListener(this);

        binding.bottomTextA.setOnClickListener(this);

        binding.textB.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
        binding.keyboardPanel.setOnClickListener(this);

        refreshButtonStates();

        binding.photoSelect.setHost(this);
        // A new selection opens the tag editor for the picked images. Any count change re-runs
        // updateSelectView and the button states, since hasMedia feeds both.
        binding.photoSelect.setOnImageUploadCallback(new PhotoSelectView.OnSelectChangeListener() {

            @Override
            public void onSelected(List<LocalMedia> result) {
                openTagEditor();
            }

            @Override
            public void onCountChanged(int count) {
                updateSelectView();
                refreshButtonStates();
            }

        });
        // Mirrors the keyboard rule: while the keyboard is up the panel shows only when the title
        // loses focus, and every other focus change removes it with GONE, not the INVISIBLE used
        // by the keyboard listener.
        binding.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.trackFocusChange(v, hasFocus);
                LogUtils.debug("etTitle onFocusChange() called with: hasFocus = [" + hasFocus + "]");
                isTitleFocused = hasFocus;
                if (isKeyboardShown && !hasFocus) {
                    binding.keyboardPanel.setVisibility(View.VISIBLE);
                } else {
                    binding.keyboardPanel.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Caps the title at 60 characters. Longer input is cut to its first 60, the cursor moves to
     * the end, the counter shows total/60 and the buttons are refreshed.
     */
    public final void setupTitleWatcher() {
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int total = s.length();
                int limit = 60;
                // Example: pasting up to 65 characters replaces the text with its first 60 and
                // shows 60/60. The setText below fires this watcher again with 60 characters,
                // which takes the short path.
                if (total > limit) {
                    long time = SystemClock.elapsedRealtime();
                    // The repeat interval reuses limit as milliseconds, so the toast is skipped
                    // only within 60 ms of the previous one.
                    if (time - lastLimitToastTime > limit) {
                        ToastUtils.showShort("最多输入" + limit + "字哦~");
                        lastLimitToastTime = SystemClock.elapsedRealtime();
                    }
                    String str = s.subSequence(0, limit).toString();
                    binding.inputEdit.setText(str);
                    binding.inputEdit.setSelection(limit);

                    total = str.length();
                }
                binding.textC.setText(total + "/60");

                refreshButtonStates();
            }

        });
    }

    /**
     * Creates the client of the shared OssCredentialProvider instance when the screen opens.
     */
    public final void initTracking() {
        OssCredentialProvider credentialProvider = OssCredentialProvider.getInstance();
        credentialProvider.createClient();
    }

    /**
     * Exposes WebJavascriptBridge to the page as window.android and loads the editor page from
     * AppUrls.
     */
    public final void initWebView() {
        WebView webView = binding.webView;
        webView.addJavascriptInterface(new WebJavascriptBridge(), "android");
        webView.loadUrl(AppUrls.getTinymceUrl());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                LogUtils.debug("onProgressChanged() called with: progress = [" + newProgress + "]");
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtils.debug("onPageFinished() called");
                // onPageFinished can fire more than once; the flag makes the body seed run only
                // the first time.
                if (!webLoaded) {
                    scheduleArticleSeed(webView);
                    webLoaded = true;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LogUtils.error("onReceivedError() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                LogUtils.error("onReceivedError() called with: webView = [" + webView + "], webResourceRequest = [" + webResourceRequest + "], webResourceError = [" + webResourceError + "]");
            }

            // Returning true stops every link inside the page from loading, so the WebView stays
            // on the editor.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtils.debug("shouldOverrideUrlLoading() called with: url = [" + s + "]");
                return true;
            }

        });
    }

    /**
     * Builds the horizontal list of attached goods on selectedGoods; delete taps come back through
     * onItemChildClick.
     */
    public final void initGoodsList() {
        RecyclerView recyclerView = binding.recyclerList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsAdapter(selectedGoods);
        goodsAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.deleteButton) {
            GoodsInfo goodsInfo = (GoodsInfo) adapter.getItemOrNull(position);
            if (goodsInfo != null) {
                goodsAdapter.remove(goodsInfo);
                updateGoodsCount(goodsAdapter.getItemCount());
            }
        }
    }

    /**
     * Both button states derive from the title, isPristine and the picked media; call this after
     * any of them changes.
     */
    public final void refreshButtonStates() {
        updatePublishButton();
        updateEditButton();
    }

    /**
     * Enables moreButton when the trimmed title is non-empty, the body is not blank, or media is
     * picked. A title of only spaces counts as empty.
     */
    public final void updatePublishButton() {
        int count = binding.inputEdit.getText().toString().trim().length();
        boolean isEnable = count > 0 || !isPristine || binding.photoSelect.hasMedia();

        binding.moreButton.setEnabled(isEnable);
    }

    /**
     * backButton is enabled only while the web body has content, whatever the title or media.
     */
    public final void updateEditButton() {
        boolean isEnable = !isPristine;
        binding.backButton.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        if (ThrottleUtils.isClickTooFast())
            return;
        switch (v.getId()) {
            case R.id.titleText:
                onBackPressed();
                return;
            case R.id.btnMore:
                SoftInputUtils.hide(binding.inputEdit);
                publishArticle();
                return;
            case R.id.btnBack:
                SoftInputUtils.hide(binding.inputEdit);
                // saveDraft returns false while media is compressing or uploading; the screen
                // closes, 500 ms later, only when a save was started.
                if (saveDraft()) {
                    finishDelayed();
                }
                return;
            case R.id.icon_2:
                binding.keyboardPanel.setVisibility(View.INVISIBLE);
                break;
            case R.id.bottomLayoutA:
                binding.photoSelect.checkPermissionAndOpenAlbum(1);
                return;
            case R.id.bottomLayoutB:
                binding.photoSelect.checkPermissionAndOpenAlbum(2);
                return;
            case R.id.bottomTextA:
            case R.id.contentLayoutB:
                break;
            case R.id.contentLayoutC:
                // The goods and topic pickers get the current selection and answer later with
                // GoodsAddEvent or TopicAddEvent.
                GoodsAddActivity.launch(this, selectedGoods, eventInfo);
                return;
            case R.id.contentLayoutD:
                TopicAddActivity.start(this, topicInfo, eventInfo);
                return;
            case R.id.textB:
                showGoodsLinkDialog();
                return;
            default:
                return;
        }
        // 其余点击只收起键盘
        SoftInputUtils.hide(binding.inputEdit);
    }

    /**
     * Dispatches on page_from. Codes 0, 1 and 3 fall through to the start-publish event at the
     * end; codes 2 and 4 return after their loaders, which send their own event with draft_id; any
     * other code returns with no event. Missing goods or topic extras close the screen.
     */
    public final void initFromIntent() {
        pageFrom = getIntent().getIntExtra("page_from", 0);
        if (pageFrom != 0) {
            if (pageFrom == 1) {
                GoodsInfo tmp = (GoodsInfo) getIntent().getSerializableExtra("goods_info");
                if (tmp != null) {
                    tmp.setSelected(true);
                    selectedGoods.clear();
                    selectedGoods.add(tmp);
                    goodsAdapter.notifyDataSetChanged();
                    updateGoodsCount(selectedGoods.size());
                } else {
                    finish();
                    return;
                }
            } else if (pageFrom == 2) {
                loadArticleData();
                return;
            } else if (pageFrom == 3) {
                long topicId = getIntent().getLongExtra("topic_id", 0);
                String topicName = getIntent().getStringExtra("topic_name");

                if (topicId > 0 && !TextUtils.isEmpty(topicName)) {
                    topicInfo = new TopicListInfo();
                    topicInfo.setId((int) topicId);
                    topicInfo.setTitle(topicName);

                    binding.topicHintText.setVisibility(View.INVISIBLE);
                    binding.topicTitleText.setText(topicInfo.getTitle());
                } else {
                    finish();
                    return;
                }
            } else {
                if (pageFrom == 4) {
                    loadDraftData();
                }
                return;
            }
        }

        // The base tracking info is round-tripped through JSON into a mutable map before the
        // publish type is added.
        Map<String, Object> eventMap = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
        eventMap.put("publish_type", getPublishTypeName());
        // 埋点-开始发布
        EventTracker.addEventWithParams("click_start_publish", eventMap);
    }

    /**
     * Fills the composer from the Article being edited (id, first topic, media, goods, title and
     * cached body), then sends the start-publish event with draft_id. A missing article closes the
     * screen.
     */
    public final void loadArticleData() {
        Article article = (Article) getIntent().getSerializableExtra("article_info");
        if (article != null) {
            draftId = article.getId(); //帖子

            // 话题
            if (article.getTopicList() != null && article.getTopicList().size() > 0) {
                // Only the first topic of the article is kept, and it is rebuilt with its id,
                // title and description.
                Topic topic = article.getTopicList().get(0);
                if (topic != null) {
                    TopicListInfo topicListInfo = new TopicListInfo();
                    topicListInfo.setId((int) topic.getId());
                    topicListInfo.setTitle(topic.getTitle());
                    topicListInfo.setAbstractX(topic.getDescription());
                    this.topicInfo = topicListInfo;
                    binding.topicTitleText.setText(topicInfo.getTitle());
                    binding.topicHintText.setVisibility(View.INVISIBLE);
                }
            }
            // 视频、图片
            if (article.getArticleType() == 0) {
                ArrayList<ImgTagUploadInfo> list = new ArrayList<>();
                if (article.getTagImages() != null && article.getTagImages().size() > 0) {
                    list.addAll(article.getTagImages());
                } else if (article.getImages() != null && article.getImages().size() > 0) {
                    for (String path : article.getImages()) {
                        ImgTagUploadInfo tmp = new ImgTagUploadInfo();
                        tmp.setImages(path);
                        list.add(tmp);
                    }
                }
                if (list.size() > 0) {
                    List<PhotoSelectInfo> photoSelectInfos = new ArrayList<>();
                    for (ImgTagUploadInfo uploaded : list) {
                        PhotoSelectInfo tmp = new PhotoSelectInfo();
                        tmp.setItemType(1);
                        // Status 5 is neither 1 (compressing) nor 2 (uploading), so publish and
                        // save are not blocked, and being at least 4 it is kept by autoSaveDraft.
                        tmp.setStatus(5);
                        tmp.setUrl(uploaded.getImages());
                        tmp.setTagList(uploaded.getTagList());
                        photoSelectInfos.add(tmp);
                    }
                    binding.photoSelect.setData(photoSelectInfos);
                }
            } else if (article.getArticleType() == 1 && !TextUtils.isEmpty(article.getVideoUrl())) {
                List<PhotoSelectInfo> photoSelectInfos = new ArrayList<>();
                PhotoSelectInfo tmp = new PhotoSelectInfo();
                tmp.setItemType(2);
                tmp.setStatus(5);
                tmp.setUrl(article.getVideoUrl());
                photoSelectInfos.add(tmp);
                binding.photoSelect.setData(photoSelectInfos);
            }
            // 商品
            List<GoodsInfo> goodsList = article.getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                LogUtils.debug("performArticleData() called goodsList: " + goodsList.size());
                for (GoodsInfo goodsInfo : goodsList) {
                    // Every goods item is marked selected before it replaces the contents of
                    // selectedGoods.
                    goodsInfo.setSelected(true);
                }
                this.selectedGoods.clear();
                this.selectedGoods.addAll(goodsList);
                goodsAdapter.notifyDataSetChanged();
                updateGoodsCount(goodsList.size());
            }
            // 标题
            binding.inputEdit.setText(article.getTitle());
            // 缓存正文
            content = article.getContent();
            // Both parts are only cached here; setArticleContent sends them to the editor after
            // the page's first load.
            mediaContent = article.getMediaContent();
            LogUtils.debug("performArticleData() called contentHtml: " + mediaContent);

            Map<String, Object> eventMap = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
            eventMap.put("publish_type", getPublishTypeName());
            eventMap.put("draft_id", draftId);
            // 埋点-开始发布
            EventTracker.addEventWithParams("click_start_publish", eventMap);

        } else {
            finish();
        }
    }

    /**
     * Restores a draft from its JSON extra; if parsing yields null the screen closes. The parsed
     * object becomes draft, so a later save overwrites the same list entry through its createTime.
     */
    public final void loadDraftData() {
        String draftInfoStr = getIntent().getStringExtra("draft_info");
        LogUtils.debug("initData() called draft: " + draftInfoStr);
        DraftInfo draftInfo = JsonUtils.parseBean(draftInfoStr, DraftInfo.class);
        if (draftInfo != null) {
            this.draft = draftInfo;
        } else {
            finish();
            return;
        }

        // 话题
        TopicListInfo topicListInfo = draftInfo.getTopicInfo();
        if (topicListInfo != null) {
            this.topicInfo = topicListInfo;
            binding.topicTitleText.setText(topicInfo.getTitle());
            binding.topicHintText.setVisibility(View.INVISIBLE);
        }
        // 视频、图片
        List<PhotoSelectInfo> photoSelectInfos = draftInfo.getPhotoList();
        if (photoSelectInfos != null && photoSelectInfos.size() > 0) {
            for (PhotoSelectInfo info : photoSelectInfos) {
                // Every restored item is set to status 5, whatever status it was stored with, so
                // none counts as compressing or uploading.
                info.setStatus(5);
            }

            binding.photoSelect.setData(photoSelectInfos);
        }
        // 商品
        List<GoodsInfo> goodsList = draftInfo.getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsInfo goodsInfo : goodsList) {
                goodsInfo.setSelected(true);
            }
            this.selectedGoods.clear();
            this.selectedGoods.addAll(goodsList);
            goodsAdapter.notifyDataSetChanged();
            updateGoodsCount(goodsList.size());
        }
        // 标题
        binding.inputEdit.setText(draftInfo.getTitle());
        // 内容
        content = draftInfo.getContent();
        mediaContent = draftInfo.getMediaContent();

        Map<String, Object> eventMap = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
        // draft_id here is the draft's article id, not draftId, which stays 0 on this path.
        eventMap.put("draft_id", draftInfo.getArticleId());
        eventMap.put("publish_type", getPublishTypeName());
        // 埋点-开始发布
        EventTracker.addEventWithParams("click_start_publish", eventMap);
    }

    /**
     * Checks media, reads the body from the editor, validates it, then hands everything to the
     * presenter; the outcome comes back through onFeedPublished or onPublishError.
     */
    public final void publishArticle() {
        // 状态 1：正在压缩，2：正在上传，此时不可发布
        final List<PhotoSelectInfo> selectImages = binding.photoSelect.getSelectImages();
        for (PhotoSelectInfo info : selectImages) {
            if (info.getStatus() == 1) {
                ToastUtils.showShort("正在压缩，请稍后...");
                return;
            } else if (info.getStatus() == 2) {
                ToastUtils.showShort("正在上传，请稍后...");
                return;
            }
        }
        // The body checks run in the callback. A reply that parses to null gives a toast asking
        // for body text, and a wordCount above 3000 is rejected, so 3000 passes and 3001 does not.
        fetchWebContent(new WebContentCallback() {
            @Override
            public void onWebContent(WebContentInfo info) {
                if (info == null) {
                    ToastUtils.showShort("请输入正文");
                    return;
                }
                if (info.wordCount > 3000) {
                    ToastUtils.showShort("正文最多只能输入3000个字哦~");
                    return;
                }
                String path = AppUrls.getFullUrl("/api/article/publish");
                // Editing an existing article (pageFrom 2) posts to the update endpoint instead of
                // the publish one.
                if (pageFrom == 2) {
                    path = AppUrls.getFullUrl("/api/article/upArticle");
                }
                // The title is trimmed, and the media list is the one checked before the
                // asynchronous body fetch.
                getPresenter().publishFeed(path, getDraftId(),
                        PublishActivity.this.binding.inputEdit.getText().toString().trim(), info,
                        selectImages, getSelectedGoods(),
                        getTopicInfo());

                // 参数信息
                Map<String, Object> eventMap = JsonUtils.parseMap(JsonUtils.toJson(getEventInfo()));
                eventMap.put("draft_type", getDraftType());
                eventMap.put("if_retry", isRetry());
                eventMap.put("publish_type", getPublishType());
                eventMap.put("draft_id", getDraftId());
                eventMap.put("cardCount", info.cardCount);
                eventMap.put("wordCount", info.wordCount);
                // 埋点-点击发布
                EventTracker.addEventWithParams("click_publish", eventMap);
            }
        });
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        LogUtils.debug("onResult() called with: result = [" + result + "]");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derives the visibility of the media view and the bottom bar each time the screen
        // returns to the foreground.
        updateSelectView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause writes a temp draft through autoSaveDraft; onDestroy clears it.
        autoSaveDraft();
    }

    /**
     * Exactly one of bottomBarC and the photo view is visible: the bar while there is no media,
     * the photo view once any is picked.
     */
    public final void updateSelectView() {
        boolean hasMedia = binding.photoSelect.hasMedia();
        LogUtils.debug("onResume() called updateSelectView: " + hasMedia);
        this.binding.bottomBarC.setVisibility(hasMedia ? View.GONE : View.VISIBLE);
        this.binding.photoSelect.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Wider than the test in autoSaveDraft: a topic or goods alone are enough to trigger the
        // save prompt.
        boolean hasContent = topicInfo != null || binding.inputEdit.getText().toString().trim().length() > 0 || !isPristine || binding.photoSelect.hasMedia() || selectedGoods.size() > 0;
        if (hasContent) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Offers to save before leaving. "Don't save" finishes at once; "save draft" runs saveDraft
     * and, if it started, dismisses and finishes 500 ms later. A save blocked by media in progress
     * leaves the dialog open.
     */
    public void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, null, "是否需要保存草稿？", false);
        dialog.show();
        dialog.setNegativeText("不保存");
        dialog.setPositiveText("保存草稿");

        dialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClickTracker.trackDialogClick(dialogInterface, i);
                dialog.dismiss();
                finish();
            }

        });
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClickTracker.trackDialogClick(dialogInterface, i);
                if (saveDraft()) {
                    dialog.dismiss();
                    finishDelayed();
                }
            }

        });
    }

    /**
     * Returns false without saving while any item is compressing (1) or uploading (2). Otherwise
     * it strips the local media from every item, reads the body and writes the draft list in the
     * callback; true only means the save was started.
     */
    public final boolean saveDraft() {
        List<PhotoSelectInfo> selectImages = binding.photoSelect.getSelectImages();
        for (PhotoSelectInfo info : selectImages) {
            if (info.getStatus() == 1) {
                ToastUtils.showShort("正在压缩，请稍后...");
                return false;
            } else if (info.getStatus() == 2) {
                ToastUtils.showShort("正在上传，请稍后...");
                return false;
            }
        }
        // After this, openTagEditor skips these items, because it requires getMedia() to be
        // non-null.
        for (PhotoSelectInfo info : selectImages) {
            info.setMedia(null);
        }
        if (draft == null) {
            draft = new DraftInfo();
        }
        fetchWebContent(new WebContentCallback() {
            @Override
            public void onWebContent(WebContentInfo info) {
                draft.setTitle(binding.inputEdit.getText().toString().trim());
                // A null body reply keeps the draft's previous content instead of clearing it.
                if (info != null) {
                    draft.setContent(info.htmlText);
                    draft.setMediaContent(info.htmlTotal);
                }
                draft.setTopicInfo(topicInfo);
                draft.setGoodsList(selectedGoods);
                draft.setPhotoList(selectImages);

                // If no stored draft has the same createTime, this one gets the current time in
                // seconds as createTime and updateTime and is inserted at index 0; otherwise it
                // replaces that entry with a new updateTime. Because the object keeps its
                // createTime, a second save replaces the first instead of adding a duplicate.
                List<DraftInfo> draftList = DraftInfo.getDraftList();
                int index = -1;
                for (int i = 0; i < draftList.size(); i++) {
                    DraftInfo tmpDraft = draftList.get(i);
                    if (tmpDraft.getCreateTime() == draft.getCreateTime()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    draft.setUpdateTime(System.currentTimeMillis() / 1000);
                    draftList.set(index, draft);
                } else {
                    draft.setCreateTime(System.currentTimeMillis() / 1000);
                    draft.setUpdateTime(System.currentTimeMillis() / 1000);
                    draftList.add(0, draft);
                }
                DraftInfo.saveDraftList(draftList);

                ToastUtils.showShort("保存成功，你可以到「我的」→「作品」查找草稿");
            }
        });
        return true;
    }

    /**
     * Writes a temp draft on pause without prompting. Only media with status 4 or more is kept,
     * and nothing is written when the title is blank, the body is pristine and no such media
     * exists. Unlike saveDraft it neither waits on uploads nor strips media, and it stores through
     * saveDraftTemp instead of the draft list.
     */
    public final void autoSaveDraft() {
        List<PhotoSelectInfo> selectImages = new ArrayList<>();
        for (PhotoSelectInfo info : binding.photoSelect.getSelectImages()) {
            if (info.getStatus() >= 4) {
                selectImages.add(info);
            }
        }
        boolean hasContent = binding.inputEdit.getText().toString().trim().length() > 0 || !isPristine ||selectImages.size() > 0;
        if (!hasContent) {
            return;
        }
        fetchWebContent(new WebContentCallback() {
            @Override
            public void onWebContent(WebContentInfo info) {
                // A missing draft is recreated with the current time in seconds as its createTime.
                if (draft == null) {
                    draft = new DraftInfo();
                    draft.setCreateTime(System.currentTimeMillis() / 1000);
                }
                draft.setTitle(binding.inputEdit.getText().toString().trim());
                if (info != null) {
                    draft.setContent(info.htmlText);
                    draft.setMediaContent(info.htmlTotal);
                }
                draft.setTopicInfo(topicInfo);
                draft.setGoodsList(selectedGoods);
                // The filtered list is stored, so items with a status below 4 are left out of the
                // temp draft.
                draft.setPhotoList(selectImages);
                draft.setUpdateTime(System.currentTimeMillis() / 1000);

                DraftInfo.saveDraftTemp(draft);
            }
        });
    }

    /**
     * Receives the editor body parsed from the page's reply, or null when parsing yields nothing.
     */
    public interface WebContentCallback {
        void onWebContent(WebContentInfo webContentInfo);
    }

    /**
     * Runs window.getContentHtml() in the page and passes the parsed reply to the callback. The
     * reply is asynchronous, so callers must do their work inside the callback, not after this
     * call returns.
     */
    public final void fetchWebContent(final WebContentCallback callback) {
        binding.webView.evaluateJavascript("javascript:" + "window.getContentHtml()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String contentHtml) {
                LogUtils.debug("getWebContent onReceiveValue= " + contentHtml);
                WebContentInfo webContentInfo = parseWebContentInfo(contentHtml);
                if (callback != null) {
                    callback.onWebContent(webContentInfo);
                }
            }
        });
    }

    /**
     * Parses the reply into WebContentInfo and URL-decodes htmlTotal as UTF-8. If decoding throws,
     * for example on a null htmlTotal or a broken % sequence, the still-encoded value is kept.
     */
    public final WebContentInfo parseWebContentInfo(String contentHtml) {
        WebContentInfo webContentInfo = JsonUtils.parseBean(contentHtml, WebContentInfo.class);
        if (webContentInfo != null) {
            try {
                webContentInfo.htmlTotal = URLDecoder.decode(webContentInfo.htmlTotal, "UTF-8");
            } catch (Exception e) {
            }
        }
        LogUtils.debug("parseWebContentInfo() called with: webContentInfo = " + webContentInfo);
        return webContentInfo;
    }

    /**
     * Pushes the cached body into the editor as JSON through seedContentText, and does nothing
     * when both parts are empty. It marks the body non-pristine first, so the buttons enable
     * without waiting for editContentState.
     */
    public final void setArticleContent() {
        if (TextUtils.isEmpty(mediaContent) && TextUtils.isEmpty(content)) {
            return;
        }
        isPristine = false;
        refreshButtonStates();

        WebContentInfo info = new WebContentInfo();
        info.htmlText = content;
        info.htmlTotal = mediaContent;
        String json = JsonUtils.toJson(info);
        LogUtils.debug("setArticleContent() called json: " + json);
        JsBridge.sendJs(binding.webView, "seedContentText(" + json + ")");
    }

    /**
     * Collects image items (type 1) that still hold local media and opens the tag editor for them.
     * Videos and items whose media was stripped or never loaded are skipped, and nothing opens
     * when none remain.
     */
    public final void openTagEditor() {
        ArrayList<PhotoSelectInfo> images = new ArrayList<>();
        List<PhotoSelectInfo> list = binding.photoSelect.getSelectImages();
        for (PhotoSelectInfo info : list) {
            if (info.getItemType() == 1 && info.getMedia() != null) {
                images.add(info);
            }
        }
        // The images travel by EventBus 200 ms after the editor starts, not in the intent. The
        // post is sticky, so an editor that subscribes later still gets them.
        if (images.size() > 0) {
            Intent intent = new Intent(this, ImgTagEditActivity.class);
            startActivity(intent);
            // 发送消息
            final ArrayList<PhotoSelectInfo> finalImages = images;
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(new ImgTagEditEvent(finalImages, 0));
                }
            }, 200);
        }
    }

    /**
     * Type of the first picked item; 1 when the list is empty or reading it throws.
     */
    public final int getFirstItemType() {
        int itemType = 1;
        try {
            List<PhotoSelectInfo> selectImages = binding.photoSelect.getSelectImages();
            if (selectImages.size() > 0) {
                itemType = selectImages.get(0).getItemType();
            }
        } catch (Exception e) {
        }
        return itemType;
    }

    /**
     * Adds the link dialog as a fragment with commitAllowingStateLoss, so it commits even after
     * state is saved. A confirmed link goes to the presenter, and a loaded card returns through
     * onGoodsLoaded to be inserted into the body.
     */
    public final void showGoodsLinkDialog() {
        GoodsLinkDialog goodsLinkDialog = new GoodsLinkDialog(new GoodsLinkDialog.GoodsLinkListener() {

            @Override
            public void onConfirm(String url) {
                LogUtils.debug("onCreateCard() called with: url = [" + url + "]");
                createGoodsCard(url);
            }

            @Override
            public void onDismiss() {
                LogUtils.debug("onDismiss() called " + "goodsLinkDialog");
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(goodsLinkDialog, "goodsCard");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        handler.removeCallbacksAndMessages(null);
        DraftInfo.clearDraftTemp();
    }

    @Subscribe
    public void onGoodsAddEvent(GoodsAddEvent event) {
        selectedGoods.clear();
        selectedGoods.addAll(event.goodsList);
        goodsAdapter.notifyDataSetChanged();

        int count = selectedGoods.size();
        if (count > 1) {
            binding.recyclerList.scrollToPosition(count - 1);
        }
        binding.recyclerList.requestLayout();
        updateGoodsCount(count);
    }

    /**
     * Shows "count/10" and the divider for one or more goods; 0 clears the label and hides the
     * divider.
     */
    public final void updateGoodsCount(int count) {
        if (count > 0) {
            binding.goodsCountText.setText(count + "/10");
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.goodsCountText.setText("");
            binding.divider.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onTopicAddEvent(TopicAddEvent event) {
        topicInfo = event.selectInfo;
        if (topicInfo == null) {
            binding.topicHintText.setVisibility(View.VISIBLE);
        } else {
            binding.topicHintText.setVisibility(View.INVISIBLE);
            binding.topicTitleText.setText(topicInfo.getTitle());
        }
    }

    /**
     * Methods the page calls through window.android. JavaScript interface calls do not arrive on
     * the main thread, so state and view changes are posted to the main handler.
     */
    public class WebJavascriptBridge {

        @JavascriptInterface
        public void editContentState(final String data) {
            LogUtils.debugTagged("PublishWebJavascript", "editContentState() called with: " + "data = [" + data + "]");
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: {"contentIsBlank":"true"} sets isPristine to true, while
                        // "false" or a missing key sets it to false. A non-string value fails the
                        // cast and is only logged, which leaves the state unchanged.
                        Map<String, Object> map = JsonUtils.parseMap(data);
                        isPristine = Boolean.parseBoolean((String) map.get("contentIsBlank"));
                        refreshButtonStates();
                    } catch (Exception e) {
                        LogUtils.errorTagged("PublishWebJavascript", "editContentState() called with: e = [" + e + "]");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onFocus() {
            LogUtils.debug("onFocus() called");
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void jsInitSuccess() {
            LogUtils.debugTagged("PublishWebJavascript", "jsInitSuccess() called");
        }
    }

    /**
     * Inserts the goods card into the editor body by calling seedGoodsTag with the card as JSON.
     */
    private void onGoodsCardSuccess(GoodsCardInfo goodsCardInfo) {
        LogUtils.debug("onGoodsCardSuccess() called with: goodsCardInfo = [" + goodsCardInfo + "]");
        JsBridge.sendJs(binding.webView, "seedGoodsTag(" + JsonUtils.toJson(goodsCardInfo) + ")");
    }

    @Override
    public void onFeedPublished(FeedModel feed) {
        EventBus.getDefault().post(new PublishSuccessEvent(feed, pageFrom));
        if (pageFrom == 2) {
            ToastUtils.showShort("编辑成功");
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            ToastUtils.showShort("发布成功");
            if (pageFrom == 4) {
                // 删除草稿
                DraftInfo.removeDraft(draft);
            }
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.startWithPosition(PublishActivity.this, 0, 2);
                }
            }, 500);
        }

        Map<String, Object> eventMap = JsonUtils.parseMap(JsonUtils.toJson(eventInfo));
        eventMap.put("draft_type", getDraftType());
        eventMap.put("if_retry", isRetry());
        eventMap.put("publish_type", getPublishType());
        eventMap.put("publish_status", "success");
        eventMap.put("draft_id", getDraftId());
        if (feed != null) {
            eventMap.put("post_id", feed.getId());
        }

        // 埋点-发布结果
        EventTracker.addEventWithParams("publish_success", eventMap);
    }

    @Override
    public void onPublishError(String msg) {
        isRetry = true;
    }

    @Override
    public void onGoodsLoaded(GoodsCardInfo cardInfo) {
        onGoodsCardSuccess(cardInfo);
    }

    @Override
    public void onGoodsError(String msg) {
    }

    /**
     * Maps the first item type to a tracking label: 2 gives "video", and anything else, including
     * an empty list, gives "phone".
     */
    public final String getDraftTypeName() {
        int type = getFirstItemType();
        return type == 2 ? "video" : "phone";
    }

    /**
     * Tracking label for how publishing began: article edit and draft have their own labels, and
     * every other entry uses the publish-icon label.
     */
    public final String getPublishTypeName() {
        String str = "click_publish_icon";
        if (pageFrom == 2) {
            str = "click_post_edit";
        } else if (pageFrom == 4) {
            str = "click_draft";
        }
        return str;
    }

    private CommEventInfo getEventInfo() {
        return eventInfo;
    }

    private String getDraftType() {
        return getDraftTypeName();
    }

    private String getPublishType() {
        return getPublishTypeName();
    }

    private boolean isRetry() {
        return isRetry;
    }

    private TopicListInfo getTopicInfo() {
        return topicInfo;
    }

    private List<GoodsInfo> getSelectedGoods() {
        return selectedGoods;
    }

    private long getDraftId() {
        return draftId;
    }

    /**
     * Created on first use, so presenter calls work without any setup in onCreate.
     */
    public final PublishPresenter getPresenter() {
        if (publishPresenter == null) {
            publishPresenter = new PublishPresenter(this);
        }
        return publishPresenter;
    }

    public final void createGoodsCard(String url) {
        getPresenter().loadGoodsCard(url);
    }

    @Override
    public String getPageId() { return "post_edit"; }

    /**
     * Finishes the screen 500 ms later through the shared main handler; callers use it after
     * saveDraft has started.
     */
    public final void finishDelayed() {
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Seeds the cached body 100 ms after the first page load; an exception from setArticleContent
     * is logged and does not propagate.
     */
    public final void scheduleArticleSeed(final WebView webView) {
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setArticleContent();
                } catch (Exception e) {
                    LogUtils.error("onPageFinished() called with: e = [" + e + "]");
                }
            }
        }, 100);
    }
}
