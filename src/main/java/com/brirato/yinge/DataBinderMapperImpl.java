/*
 * Resolves layout resources to their view binding classes for the data binding framework.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local constant from 1 to 22. getDataBinder
 * then checks the root view's tag string against the one expected for that layout and constructs
 * the matching binding. getLayoutId goes the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString maps binding variable ids to names through
 * InnerBrLookup. collectDependencies hands the framework three further mappers for layouts that
 * are not listed here.
 */
package com.brirato.yinge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ArticleDetailBindingImpl;
import app.ui.binding.ArticleItemBinding;
import app.ui.binding.AvatarBinding;
import app.ui.binding.BannerBindingImpl;
import app.ui.binding.BannerItemBinding2;
import app.ui.binding.CommentItemBindingImpl;
import app.modules.home.databinding.CommonFeedItemBinding;
import app.ui.binding.CoordinatorPageBindingImpl;
import app.ui.binding.FollowedItemBindingImpl;
import app.ui.binding.GoodsItemBindingImpl;
import app.ui.binding.HotFragmentBindingImpl;
import app.ui.binding.LoadingStateBindingImpl;
import app.ui.binding.MessageItemBinding2;
import app.ui.binding.ProfileBindingImpl;
import app.ui.binding.ShopFragmentBindingImpl;
import app.ui.binding.ShopInfoBinding;
import app.ui.binding.TopicDetailBindingImpl;
import app.ui.binding.TopicItemBindingImpl;
import app.ui.binding.UserCenterBindingImpl;
import app.ui.binding.UserHomeAvatarBinding;
import app.ui.binding.UserInfoBinding;
import app.ui.binding.UserInfoItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout in this mapper has a single tag variant ending in "_0", and each branch of
 * getDataBinder accepts only that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not this mapper's layout".
   */
  private static final int LAYOUT_ACTIVITYARTICLEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCOMMENT = 2;

  private static final int LAYOUT_ACTIVITYGOODSDETAIL = 3;

  private static final int LAYOUT_ACTIVITYTOPICDETAIL = 4;

  private static final int LAYOUT_ARTICLEINTERACTIVE = 5;

  private static final int LAYOUT_BOTTOMCOMMENT = 6;

  private static final int LAYOUT_COMMENTITEM = 7;

  private static final int LAYOUT_FRAGMENTFOLLOW = 8;

  private static final int LAYOUT_FRAGMENTHOT = 9;

  private static final int LAYOUT_ITEMGOODSLIST = 10;

  private static final int LAYOUT_ITEMSHOPLAYOUT = 11;

  private static final int LAYOUT_LAYOUTAUTHORINTRO = 12;

  private static final int LAYOUT_LAYOUTCOMMONFEEDITEM = 13;

  private static final int LAYOUT_LAYOUTFOLLOWLISTITEM = 14;

  private static final int LAYOUT_LAYOUTGENSHAREPIC = 15;

  private static final int LAYOUT_LAYOUTHOTHEADERITEM = 16;

  private static final int LAYOUT_LAYOUTHOTPAGERITEM = 17;

  private static final int LAYOUT_LAYOUTTOPICLISTITEM = 18;

  private static final int LAYOUT_LAYOUTUSERITEM = 19;

  private static final int LAYOUT_MESSAGEITEM = 20;

  private static final int LAYOUT_SINGLEAVATAR = 21;

  private static final int LAYOUT_USERLISTLOADMORE = 22;

  /**
   * Capacity 22 matches the 22 entries put in the static block below. Filled once at class load
   * and only read afterwards.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article, LAYOUT_ACTIVITYARTICLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_detail, LAYOUT_ACTIVITYGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_detail, LAYOUT_ACTIVITYTOPICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_interactive, LAYOUT_ARTICLEINTERACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_comment, LAYOUT_BOTTOMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_item, LAYOUT_COMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot, LAYOUT_FRAGMENTHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_list, LAYOUT_ITEMGOODSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_layout, LAYOUT_ITEMSHOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_intro, LAYOUT_LAYOUTAUTHORINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_feed_item, LAYOUT_LAYOUTCOMMONFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_follow_list_item, LAYOUT_LAYOUTFOLLOWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gen_share_pic, LAYOUT_LAYOUTGENSHAREPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_header_item, LAYOUT_LAYOUTHOTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hot_pager_item, LAYOUT_LAYOUTHOTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_topic_list_item, LAYOUT_LAYOUTTOPICLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_item, LAYOUT_LAYOUTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item, LAYOUT_MESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_avatar, LAYOUT_SINGLEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_list_load_more, LAYOUT_USERLISTLOADMORE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. R.layout.comment_item yields 7 (LAYOUT_COMMENTITEM). Any layout id not put in the
    // static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the whole switch and ends in return null, so the caller can try the
    // dependency mappers instead.
    if(localizedLayoutId > 0) {
      // The layout's root tag carries the "layout/<name>_0" string that the cases below compare
      // against. A view with no tag makes the call fail right away.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARTICLEDETAIL: {
          // equals is called on the literal, so a non-String tag simply fails the match instead of
          // throwing ClassCastException.
          if ("layout/activity_article_0".equals(tag)) {
            return new ArticleDetailBindingImpl(component, view);
          }
          // A tag that doesn't match, such as "layout/activity_article_1", throws
          // IllegalArgumentException with the tag in the message rather than returning null.
          throw new IllegalArgumentException("The tag for activity_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMENT: {
          if ("layout/activity_comment_0".equals(tag)) {
            return new UserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSDETAIL: {
          if ("layout/activity_goods_detail_0".equals(tag)) {
            return new ShopFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICDETAIL: {
          if ("layout/activity_topic_detail_0".equals(tag)) {
            return new TopicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLEINTERACTIVE: {
          if ("layout/article_interactive_0".equals(tag)) {
            return new ArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for article_interactive is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMCOMMENT: {
          if ("layout/bottom_comment_0".equals(tag)) {
            return new UserHomeAvatarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTITEM: {
          if ("layout/comment_item_0".equals(tag)) {
            return new CommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW: {
          if ("layout/fragment_follow_0".equals(tag)) {
            return new CoordinatorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOT: {
          if ("layout/fragment_hot_0".equals(tag)) {
            return new HotFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSLIST: {
          if ("layout/item_goods_list_0".equals(tag)) {
            return new GoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPLAYOUT: {
          if ("layout/item_shop_layout_0".equals(tag)) {
            return new ShopInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUTHORINTRO: {
          if ("layout/layout_author_intro_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_author_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONFEEDITEM: {
          if ("layout/layout_common_feed_item_0".equals(tag)) {
            return new CommonFeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOLLOWLISTITEM: {
          if ("layout/layout_follow_list_item_0".equals(tag)) {
            return new FollowedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_follow_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGENSHAREPIC: {
          if ("layout/layout_gen_share_pic_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gen_share_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTHEADERITEM: {
          if ("layout/layout_hot_header_item_0".equals(tag)) {
            return new BannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOTPAGERITEM: {
          if ("layout/layout_hot_pager_item_0".equals(tag)) {
            return new BannerItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_hot_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPICLISTITEM: {
          if ("layout/layout_topic_list_item_0".equals(tag)) {
            return new TopicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_topic_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERITEM: {
          if ("layout/layout_user_item_0".equals(tag)) {
            return new UserInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEITEM: {
          if ("layout/message_item_0".equals(tag)) {
            return new MessageItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEAVATAR: {
          if ("layout/single_avatar_0".equals(tag)) {
            return new AvatarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for single_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLISTLOADMORE: {
          if ("layout/user_list_load_more_0".equals(tag)) {
            return new LoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_list_load_more is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP, because every matched case
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same id lookup as in the single-view method, but the result is used only to decide
    // whether to check the first root's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected, and a missing tag still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a multi-root branch, so every call that passes the tag check ends in
    // null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0, which the framework reads as an unknown layout, instead of being
    // passed to the HashMap.
    if (tag == null) {
      return 0;
    }
    // E.g. "layout/fragment_hot_0" returns R.layout.fragment_hot. "layout/fragment_hot_1" or any
    // unlisted string returns 0, and unboxing is skipped when the lookup yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in 0..11, so callers get null rather than an
    // exception for an unknown id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three mappers added below. The list is newly built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Besides this one, only these three mappers are reported, so a binding whose layout is in
    // none of them is not resolved through this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velvania.comm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids in use here, from 0 to 11, mapped to their names. Id 0 is "_all", and ids
   * 1 to 11 follow alphabetical order of the names.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 12 matches the twelve ids put below. Filled once at class load and only read
     * afterwards.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "article");
      sKeys.put(2, "banner");
      sKeys.put(3, "comment");
      sKeys.put(4, "feed");
      sKeys.put(5, "goods");
      sKeys.put(6, "header");
      sKeys.put(7, "item");
      sKeys.put(8, "message");
      sKeys.put(9, "shop");
      sKeys.put(10, "topic");
      sKeys.put(11, "userInfo");
    }

    /**
     * The private constructor means the class holds only the static table and is never
     * instantiated.
     */
    private InnerBrLookup() {}
  }

  /**
   * Reverse of the tag checks in getDataBinder. It maps each "layout/<name>_0" tag to its R.layout
   * id, so each of the 22 entries must stay in step with the matching case and
   * INTERNAL_LAYOUT_ID_LOOKUP entry.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 22 is the entry count, which is above the default load-factor threshold, so the map
     * may resize once while the static block fills it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_article_0", R.layout.activity_article);
      sKeys.put("layout/activity_comment_0", R.layout.activity_comment);
      sKeys.put("layout/activity_goods_detail_0", R.layout.activity_goods_detail);
      sKeys.put("layout/activity_topic_detail_0", R.layout.activity_topic_detail);
      sKeys.put("layout/article_interactive_0", R.layout.article_interactive);
      sKeys.put("layout/bottom_comment_0", R.layout.bottom_comment);
      sKeys.put("layout/comment_item_0", R.layout.comment_item);
      sKeys.put("layout/fragment_follow_0", R.layout.fragment_follow);
      sKeys.put("layout/fragment_hot_0", R.layout.fragment_hot);
      sKeys.put("layout/item_goods_list_0", R.layout.item_goods_list);
      sKeys.put("layout/item_shop_layout_0", R.layout.item_shop_layout);
      sKeys.put("layout/layout_author_intro_0", R.layout.layout_author_intro);
      sKeys.put("layout/layout_common_feed_item_0", R.layout.layout_common_feed_item);
      sKeys.put("layout/layout_follow_list_item_0", R.layout.layout_follow_list_item);
      sKeys.put("layout/layout_gen_share_pic_0", R.layout.layout_gen_share_pic);
      sKeys.put("layout/layout_hot_header_item_0", R.layout.layout_hot_header_item);
      sKeys.put("layout/layout_hot_pager_item_0", R.layout.layout_hot_pager_item);
      sKeys.put("layout/layout_topic_list_item_0", R.layout.layout_topic_list_item);
      sKeys.put("layout/layout_user_item_0", R.layout.layout_user_item);
      sKeys.put("layout/message_item_0", R.layout.message_item);
      sKeys.put("layout/single_avatar_0", R.layout.single_avatar);
      sKeys.put("layout/user_list_load_more_0", R.layout.user_list_load_more);
    }

    /**
     * Same as InnerBrLookup: never instantiated, used only through sKeys.
     */
    private InnerLayoutIdLookup() {}
  }
}
