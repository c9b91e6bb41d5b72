/*
 * Collects four view ids, the unread icons on left-side chat items of the audio, hand-up text,
 * invite and text kinds, annotated @IdRes so lint checks where they are used.
 */
package app.share;

import androidx.annotation.IdRes;

import com.brirato.yinge.R;

public final class ResIdsD {
    @IdRes
    public static final int resIdFirst = R.id.kf5_items_chat_audio_left_unread_icon;
    @IdRes
    public static final int resIdSecond = R.id.kf5_items_chat_handup_text_left_unread_icon;
    @IdRes
    public static final int resIdThird = R.id.kf5_items_chat_invite_chat_left_unread_icon;
    @IdRes
    public static final int resIdFourth = R.id.kf5_items_chat_text_left_unread_icon;
}
