/*
 * Abstract data binding base for the article detail layout. It holds one final reference per view,
 * one nested UserItemBinding, one ArticleDetailBinding2 and two bindable variables, userInfo and
 * article. A concrete subclass builds it by passing the binding component, root view,
 * observed-field count and every view, in the constructor's parameter order. That subclass must
 * also supply setUserInfo and setArticle. Callers read the view fields directly and push data
 * through the two setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.bean.Article;
import com.brirato.yinge.bean.UserInfo;
import com.brirato.yinge.feature.goodsMain.FixedGoodsListView;
import com.brirato.yinge.feature.imgTag.ImgTagGalleryView;
import com.brirato.yinge.view.FixedUserAvatarList;
import com.brirato.yinge.view.YingeTitleBarView;
import com.brirato.yinge.view.YingeVideoView;
import com.velvania.comm.view.FixedHeightListScrollView;
import com.velvania.comm.view.FlowLayout;
import com.velvania.comm.view.X5WebView;

/**
 * 文章详情布局的 DataBinding 基类，绑定文章和用户信息。
 */
public abstract class ArticleDetailBinding extends ViewDataBinding {

    /** 用户信息。*/
    @Nullable
    public UserInfo userInfo;

    /**
     * Nested binding of type UserItemBinding; the views inside it are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final UserItemBinding contentBinding;

    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final YingeVideoView videoView;
    @NonNull
    public final FixedGoodsListView goodsList;
    @NonNull
    public final ArticleDetailBinding2 footerBinding;

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final RelativeLayout authorLayout;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final FixedUserAvatarList avatarList;
    @NonNull
    public final FrameLayout commentFrame;

    @NonNull
    public final ImgTagGalleryView tagGallery;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final FixedHeightListScrollView descScroll;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final YingeTitleBarView titleBar;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final FrameLayout webFrame;
    @NonNull
    public final YingeVideoView secondVideo;
    @NonNull
    public final X5WebView webView;

    /**
     * Views arrive in a fixed positional order that a subclass must match exactly. Many parameters
     * share a type, such as the TextView, LinearLayout, FrameLayout and ImageView arguments, so a
     * swapped argument still compiles and wires the wrong view to a field.
     */
    public ArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                UserItemBinding contentBinding,
                                LinearLayout bodyLayout, RecyclerView recyclerView, YingeVideoView videoView,
                                FixedGoodsListView goodsList,
                                ArticleDetailBinding2 footerBinding,
                                ImageView likeImage, ImageView shareImage, RelativeLayout authorLayout,
                                TextView authorText, LinearLayout tagLayout, FixedUserAvatarList avatarList, FrameLayout commentFrame,
                                ImgTagGalleryView tagGallery,
                                LinearLayout commentLayout, FixedHeightListScrollView descScroll, TextView descText,
                                YingeTitleBarView titleBar, TextView timeText, FlowLayout flowLayout,
                                LinearLayout actionLayout, TextView actionText, FrameLayout webFrame, YingeVideoView secondVideo,
                                X5WebView webView) {
        // The superclass records the component, root and local field count before any view field
        // is assigned, since Java requires the super call to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBinding = contentBinding;
        this.bodyLayout = bodyLayout;
        this.recyclerView = recyclerView;
        this.videoView = videoView;
        this.goodsList = goodsList;
        this.footerBinding = footerBinding;
        // The likeImage argument is what the coverImage field holds, so reading coverImage gives
        // the view passed in that position.
        this.coverImage = likeImage;
        this.shareImage = shareImage;
        this.authorLayout = authorLayout;
        this.authorText = authorText;
        this.tagLayout = tagLayout;
        this.avatarList = avatarList;
        this.commentFrame = commentFrame;
        this.tagGallery = tagGallery;
        this.commentLayout = commentLayout;
        this.descScroll = descScroll;
        // The descText argument is stored in the dateText field.
        this.dateText = descText;
        this.titleBar = titleBar;
        this.timeText = timeText;
        this.flowLayout = flowLayout;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.webFrame = webFrame;
        this.secondVideo = secondVideo;
        this.webView = webView;
    }

    /** 用户信息。*/
    public abstract void setUserInfo(UserInfo userInfo);

    /* 文章信息。 */
    @Nullable public Article article;
    /**
     * Returns the article last assigned to the field, or null if none has been set.
     */
    public Article getArticle() { return article; }
    /**
     * Abstract, so each concrete binding defines how a new article is stored and when the views
     * refresh.
     */
    public abstract void setArticle(Article article);
}
