/*
 * Binds a list of drafts to rows built from R.layout.layout_editor. Each row shows a relative
 * update time, a cover from the first photo, and title and content text with fallback prompts. The
 * delete icon is registered for child clicks, so taps on it reach whatever child-click listener
 * the owner sets on the adapter.
 */
package app.publish;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.DraftInfo;
import com.brirato.yinge.bean.PhotoSelectInfo;

import app.image.ImageLoader;
import app.util.DateUtils;

import java.util.List;

public class DraftAdapter extends BaseQuickAdapter<DraftInfo, BaseViewHolder> {

    public DraftAdapter(List<DraftInfo> data) {
        super(R.layout.layout_editor, data);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(BaseViewHolder helper, DraftInfo item) {
        TextView updateTime = helper.getView(R.id.update_time);
        updateTime.setText(DateUtils.formatTimeAgo(item.getUpdateTime()));
        // 显示图片
        helper.setVisible(R.id.play_icon, false);
        ((ImageView) helper.getView(R.id.big_pic)).setImageDrawable(null);
        // Icon and image are reset before this check because rows are recycled. So a draft with no
        // photos, a null first photo, or a photo with neither path nor URL shows an empty image
        // and no play icon.
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            List<PhotoSelectInfo> photos = item.getPhotoList();
            PhotoSelectInfo photoItem = photos.get(0);
            if (photoItem != null) {
                //如果是图片类型，就不显示play图标
                helper.setVisible(R.id.play_icon, photoItem.getItemType() == 2);
                ImageView imageView = helper.getView(R.id.big_pic);
                // A local path is preferred over the remote URL.
                if (!TextUtils.isEmpty(photoItem.getPath())) {
                    ImageLoader.loadUrlInto(getContext(), photoItem.getPath(), imageView);
                } else if (!TextUtils.isEmpty(photoItem.getUrl())) {
                    ImageLoader.loadUrlInto(getContext(), photoItem.getUrl(), imageView);
                }
            }
        }
        // Title and content are written when non-empty, otherwise those views show the layout's prompts.
        if (!TextUtils.isEmpty(item.getTitle())) {
            ((TextView) helper.getView(R.id.title)).setText(item.getTitle());
        } else {
            ((TextView) helper.getView(R.id.title)).setText("去添加标题");
        }
        // Empty includes null, which TextUtils.isEmpty treats the same as "".
        if (!TextUtils.isEmpty(item.getContent())) {
            ((TextView) helper.getView(R.id.content)).setText(item.getContent());
        } else {
            ((TextView) helper.getView(R.id.content)).setText("去添加正文");
        }
    }
}
