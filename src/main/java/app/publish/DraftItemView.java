/*
 * Shows one draft as a stand-alone view. It inflates R.layout.layout_draft_item into itself on
 * construction and exposes its cover, text, count and play-icon views as public fields. bindDraft
 * fills them from a DraftInfo and a photo count given by the caller, not taken from the draft's
 * photo list.
 */
package app.publish;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirato.yinge.R;
import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.bean.PhotoSelectInfo;

import app.image.ImageLoader;
import app.util.AppContextUtils;

import java.util.List;

public class DraftItemView extends FrameLayout {
    public ImageView coverImage;
    public TextView titleText, contentText, countText;
    public View playIcon;

    public DraftItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor, so the public view fields are set before any bindDraft call;
     * being final, it cannot be overridden during construction.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_draft_item, this);
        findViewById(R.id.top_left_icon);
        coverImage = findViewById(R.id.big_pic);
        titleText = findViewById(R.id.title);
        contentText = findViewById(R.id.content);
        countText = findViewById(R.id.photo_count);
        playIcon = findViewById(R.id.play_icon);
    }

    public void bindDraft(DraftInfo info, int count) {
        // A null draft leaves whatever was bound before.
        if (info == null) {
            return;
        }
        List<PhotoSelectInfo> photos = info.getPhotoList();
        if (photos != null && info.getPhotoList().size() > 0) {
            PhotoSelectInfo photoItem = info.getPhotoList().get(0);
            // If the first photo is null, only the play icon is hidden and the cover keeps its
            // previous image. Otherwise a local path wins over the URL, and the placeholder fills
            // in when both are empty.
            if (photoItem != null) {
                // 类型 2 为视频，显示播放图标
                playIcon.setVisibility(photoItem.getItemType() == 2 ? VISIBLE : GONE);
                if (!TextUtils.isEmpty(photoItem.getPath())) {
                    ImageLoader.loadUrlInto(getContext(), photoItem.getPath(), coverImage);
                } else if (!TextUtils.isEmpty(photoItem.getUrl())) {
                    ImageLoader.loadUrlInto(getContext(), photoItem.getUrl(), coverImage);
                } else {
                    ImageLoader.loadResource(getContext(), R.mipmap.placeholder, coverImage);
                }
            } else {
                playIcon.setVisibility(GONE);
            }
        } else {
            ImageLoader.loadResource(getContext(), R.mipmap.placeholder, coverImage);
            playIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(info.getTitle())) {
            titleText.setText(info.getTitle());
        } else {
            titleText.setText("去添加标题");
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            contentText.setText(info.getContent());
        } else {
            contentText.setText("去添加正文");
        }
        // The count is formatted through the application context's resources; for example, count 3
        // fills the text_rough_photo_count argument with 3.
        countText.setText(AppContextUtils.getAppContext().getString(R.string.text_rough_photo_count, count));
    }
}
