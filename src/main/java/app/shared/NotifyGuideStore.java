/*
 * Reads and writes notification-guide settings in the "setting" store through SpUtils. These are
 * three per-type guide flags that default to false when unset, a shown counter that defaults to 0,
 * and a separate like-clicked flag.
 */
package app.shared;

/**
 * 通知引导配置，本地轻量存取。
 */
public class NotifyGuideStore {

    public static boolean isLikeGuideEnabled() {
        return app.util.SpUtils.getBoolean("setting", "notify_guide_like",
                false);
    }

    public static boolean isFollowGuideEnabled() {
        return app.util.SpUtils.getBoolean("setting", "notify_guide_follow",
                false);
    }

    public static boolean isCommentGuideEnabled() {
        return app.util.SpUtils.getBoolean("setting", "notify_guide_comment",
                false);
    }

    public static int getGuideShowedCount() {
        return app.util.SpUtils.getInt("setting", "notify_guide_showed", 0);
    }

    public static void setLikeGuideEnabled(boolean enabled) {
        app.util.SpUtils.putBoolean("setting", "notify_guide_like", enabled
        );
    }

    /**
     * Writes a key apart from notify_guide_like, so it does not change isLikeGuideEnabled.
     */
    public static void setLikeClicked(boolean clicked) {
        app.util.SpUtils.putBoolean("setting", "like_clicked", clicked);
    }

    public static void setFollowGuideEnabled(boolean enabled) {
        app.util.SpUtils.putBoolean("setting", "notify_guide_follow", enabled);
    }

    public static void setCommentGuideEnabled(boolean enabled) {
        app.util.SpUtils.putBoolean("setting", "notify_guide_comment", enabled
        );
    }

    /**
     * Overwrites the stored count outright; an increment needs a prior getGuideShowedCount read.
     */
    public static void setGuideShowedCount(int count) {
        app.util.SpUtils.putInt("setting", "notify_guide_showed", count);
    }

}
