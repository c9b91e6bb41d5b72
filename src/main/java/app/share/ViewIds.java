/*
 * Holds the view ids of the share sheets as constants, so share code looks views up with
 * findViewById or matches clicks against these names instead of reading R.id directly. Each field
 * just copies a generated id and adds no logic, and @IdRes lets lint check that callers pass them
 * where a view id is expected.
 */
package app.share;

import androidx.annotation.IdRes;

import com.brirato.yinge.R;

/**
 * View ids of the share sheets: ShareDialog's own layout (dialog_share) and the three bottom
 * sheets (ProfileListItemBinding, ProfileItemBinding, ProfileCardBinding).
 */
public final class ViewIds {
    @IdRes
    public static final int topBar = R.id.share_top_bar;
    @IdRes
    public static final int dismissArea = R.id.share_dismiss_area;
    @IdRes
    public static final int storyContainer = R.id.share_story_container;
    @IdRes
    public static final int wechatContainer = R.id.share_wechat_container;
    @IdRes
    public static final int qqContainer = R.id.share_qq_container;
    @IdRes
    public static final int qzoneContainer = R.id.share_qzone_container;
    @IdRes
    public static final int cancelText = R.id.share_cancel_text;

    @IdRes
    public static final int wechat = R.id.share_wechat;
    @IdRes
    public static final int wechatMoments = R.id.share_wechat_moments;
    @IdRes
    public static final int qq = R.id.share_qq;
    @IdRes
    public static final int qzone = R.id.share_qzone;
    @IdRes
    public static final int weibo = R.id.share_weibo;
    @IdRes
    public static final int cancel = R.id.share_cancel;
    @IdRes
    public static final int copyLink = R.id.share_copy_link;
    @IdRes
    public static final int sharePic = R.id.share_pic;
    @IdRes
    public static final int report = R.id.share_report;
    @IdRes
    public static final int delete = R.id.share_delete;
    @IdRes
    public static final int edit = R.id.share_edit;
    @IdRes
    public static final int picAction = R.id.share_pic_action;
    /**
     * Reads the same generated id as copyLink, so the two names always find the same view, and a
     * click on that view matches both.
     */
    @IdRes
    public static final int copyLinkButton = R.id.share_copy_link;
}
