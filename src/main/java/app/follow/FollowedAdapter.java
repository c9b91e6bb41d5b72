/*
 * Binds followed goods or topic items into a load-more list, showing title, description and image.
 * Each row also gets a leading icon chosen by item type and a follow button whose image reflects
 * the follow status. The follow button is registered for child clicks so the hosting screen can
 * handle its taps.
 */
package app.follow;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.FollowedItem;

import app.image.ImageLoader;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class FollowedAdapter extends BaseQuickAdapter<FollowedItem, BaseViewHolder> implements LoadMoreModule {

    public FollowedAdapter(List<FollowedItem> followedItems) {
        super(R.layout.followed_item, followedItems);
        addChildClickViewIds(R.id.foucsed_OnClickListener);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowedItem item) {
        helper.setText(R.id.title_follow_followed, item.getTitle())
                .setText(R.id.description_follow_followed, item.getDescription());
        ImageLoader.loadUrlInto(getContext(), item.getImage(), (ImageView) helper.getView(R.id.icon_follow_followed));

        TextView title = (TextView) helper.getView(R.id.title_follow_followed);
        // The first drawable is used for any item type other than 0; type 0 replaces it with a
        // different drawable.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.pinpai);
        if (item.getItemType() == 0) {
            drawable = getContext().getResources().getDrawable(R.drawable.jin_ri_shang_xin);
        }

        // setCompoundDrawables does not size the drawable itself, so bounds are set from the
        // drawable's minimum size; without this it would have no size and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);

        ImageView focusImageView = (ImageView) helper.getView(R.id.foucsed_OnClickListener);
        // Only statuses 0 and 1 set an image; any other value keeps the recycled view's previous
        // image.
        switch (item.getFollowStatus()) {
            case 0:
                focusImageView.setImageResource(R.drawable.allfoucs);
                break;
            case 1:
                focusImageView.setImageResource(R.drawable.dont_follow);
                break;
            default:
                break;
        }
    }
}
