/*
 * Binds user rows into a load-more RecyclerView list, showing name, abstract and avatar plus a
 * follow button whose icon reflects the row's follow status. The follow button is registered for
 * child clicks so the hosting screen can react to it.
 */
package app.fans;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.FansListInfo;

import app.image.ImageLoader;
import app.util.UserManager;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansListInfo, BaseViewHolder> implements LoadMoreModule {

    public FansAdapter(List<FansListInfo> data) {
        super(R.layout.usercenter_myfans_item, data);
        // Registering this id sends taps on the follow button to the adapter's child-click
        // listener rather than treating them as a row click.
        addChildClickViewIds(R.id.foucsed_OnClickListener);
    }

    @Override
    public void convert(BaseViewHolder helper, FansListInfo item) {
        helper.setText(R.id.title_follow_followed, item.getUsername())
                .setText(R.id.description_follow_followed, item.getAbstractX());

        ImageLoader.loadUrlInto(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.user_icon));
        ImageView follow_imageView = (ImageView) helper.getView(R.id.foucsed_OnClickListener);
        // On the current user's own row the button is hidden with INVISIBLE, which keeps its space
        // so the row layout stays the same.
        follow_imageView.setVisibility(item.getUid() == UserManager.getInstance().getUid() ? View.INVISIBLE : View.VISIBLE);
        // Statuses 0, 1 and 2 each pick a different icon; any other value leaves whatever icon the
        // recycled view showed last.
        switch (item.getFollowStatus()) {
            case 0:
                follow_imageView.setImageResource(R.drawable.followicon);
                break;
            case 1:
                follow_imageView.setImageResource(R.drawable.allfollow);
                break;
            case 2:
                follow_imageView.setImageResource(R.drawable.each);
                break;
            default:
                break;
        }
    }
}
