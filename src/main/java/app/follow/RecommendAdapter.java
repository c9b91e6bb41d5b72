/*
 * Binds recommended follow targets into a load-more list. Each row shows title, description,
 * image, a type icon and a follow button, and type 1 rows add a strip of up to four article
 * previews. The follow button and all four preview images are registered for child clicks. Each
 * preview image is tagged with its article id as a Long, or 0 when its slot is empty. Because rows
 * are recycled, the preview slots are reset before the row's articles are applied.
 */
package app.follow;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.RecommendArticleList;
import com.brirato.yinge.bean.RecommendListInfo;

import app.image.ImageLoader;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendListInfo, BaseViewHolder> implements LoadMoreModule {

    public RecommendAdapter(List<RecommendListInfo> recommends) {
        super(R.layout.recommend_item, recommends);
        // The four preview image ids are registered next to the follow button, so taps on any of
        // them reach the child-click listener.
        addChildClickViewIds(R.id.foucsed_OnClickListener, R.id.recommend_icon_1,
                R.id.recommend_icon_2, R.id.recommend_icon_3, R.id.recommend_icon_4);
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendListInfo recommend) {
        helper.setText(R.id.title_follow_followed, recommend.getTitle())
                .setText(R.id.description_follow_followed, recommend.getDescription());
        ImageLoader.loadUrlInto(getContext(),
                recommend.getImage(),
                (ImageView) helper.getView(R.id.icon_follow_followed));

        TextView title = (TextView) helper.getView(R.id.title_follow_followed);
        // Type 0 swaps the default leading icon for a different drawable; all other types keep the
        // default.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.pinpai);
        if (recommend.getItemType() == 0) {
            drawable = getContext().getResources().getDrawable(R.drawable.jin_ri_shang_xin);
        }

        // Bounds are set from the drawable's minimum size because setCompoundDrawables does not
        // size it; without them the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(drawable, null, null, null);

        ImageView followView = (ImageView) helper.getView(R.id.foucsed_OnClickListener);
        // Statuses other than 0 and 1 leave the recycled image as it was.
        switch (recommend.getFollowStatus()) {
            case 0:
                followView.setImageResource(R.drawable.allfoucs);
                break;
            case 1:
                followView.setImageResource(R.drawable.dont_follow);
                break;
            default:
                break;
        }

        View recommendItem = helper.getView(R.id.follow_recommend_item);
        List<RecommendArticleList> articleLists = recommend.getArticles();
        // The preview strip is hidden, and binding stops, for type 0 rows and whenever the article
        // list is null or empty.
        if (recommend.getItemType() == 0 || articleLists == null || articleLists.size() == 0) {
            recommendItem.setVisibility(View.GONE);
            return;
        }

        // Only type 1 rows make the strip visible and fill it.
        if (recommend.getItemType() == 1) {
            recommendItem.setVisibility(View.VISIBLE);
            ImageView recommendIcon1 = (ImageView) helper.getView(R.id.recommend_icon_1);
            ImageView recommendIcon2 = (ImageView) helper.getView(R.id.recommend_icon_2);
            ImageView recommendIcon3 = (ImageView) helper.getView(R.id.recommend_icon_3);
            ImageView recommendIcon4 = (ImageView) helper.getView(R.id.recommend_icon_4);

            ImageView playerIcon1 = (ImageView) helper.getView(R.id.player_icon_1);
            ImageView playerIcon2 = (ImageView) helper.getView(R.id.player_icon_2);
            ImageView playerIcon3 = (ImageView) helper.getView(R.id.player_icon_3);
            ImageView playerIcon4 = (ImageView) helper.getView(R.id.player_icon_4);

            TextView recommendTitle1 = (TextView) helper.getView(R.id.recommend_title_1);
            TextView recommendTitle2 = (TextView) helper.getView(R.id.recommend_title_2);
            TextView recommendTitle3 = (TextView) helper.getView(R.id.recommend_title_3);
            TextView recommendTitle4 = (TextView) helper.getView(R.id.recommend_title_4);

            // Resetting tags to 0 and hiding titles and play icons clears what a recycled row
            // showed before, so slots with no article stay blank.
            recommendIcon1.setTag(Long.valueOf(0));
            recommendIcon2.setTag(Long.valueOf(0));
            recommendIcon3.setTag(Long.valueOf(0));
            recommendIcon4.setTag(Long.valueOf(0));
            recommendTitle1.setVisibility(View.INVISIBLE);
            recommendTitle2.setVisibility(View.INVISIBLE);
            recommendTitle3.setVisibility(View.INVISIBLE);
            recommendTitle4.setVisibility(View.INVISIBLE);

            playerIcon1.setVisibility(View.INVISIBLE);
            playerIcon2.setVisibility(View.INVISIBLE);
            playerIcon3.setVisibility(View.INVISIBLE);
            playerIcon4.setVisibility(View.INVISIBLE);

            boolean isVideo;
            // At most four articles are shown. For example, with 6 articles n is 4. With 2
            // articles only slots 1 and 2 are filled, and slots 3 and 4 keep their reset state.
            for (int i=0, n=Math.min(articleLists.size(), 4); i<n; i++) {
                RecommendArticleList articleList = articleLists.get(i);
                // A null entry leaves its own slot in the reset state; later entries still go to
                // their own slots by index.
                if(articleList == null) continue;
                // Article type 1 is treated as a video, which makes the play icon show over that
                // slot.
                isVideo = articleList.getArticleType() == 1;
                if(i == 0) {
                    ImageLoader.loadUrlInto(getContext(), articleList.getImage(), recommendIcon1);
                    // The slot's tag is replaced with the article id, overwriting the 0 set during
                    // the reset.
                    recommendIcon1.setTag(Long.valueOf(articleList.getAid()));
                    recommendTitle1.setVisibility(View.VISIBLE);
                    recommendTitle1.setText(articleList.getTitle());
                    playerIcon1.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
                } else if(i == 1) {
                    ImageLoader.loadUrlInto(getContext(), articleList.getImage(), recommendIcon2);
                    recommendIcon2.setTag(Long.valueOf(articleList.getAid()));
                    recommendTitle2.setVisibility(View.VISIBLE);
                    recommendTitle2.setText(articleList.getTitle());
                    playerIcon2.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
                } else if(i == 2) {
                    ImageLoader.loadUrlInto(getContext(), articleList.getImage(), recommendIcon3);
                    recommendIcon3.setTag(Long.valueOf(articleList.getAid()));
                    recommendTitle3.setVisibility(View.VISIBLE);
                    recommendTitle3.setText(articleList.getTitle());
                    playerIcon3.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
                } else if(i == 3) {
                    ImageLoader.loadUrlInto(getContext(), articleList.getImage(), recommendIcon4);
                    recommendIcon4.setTag(Long.valueOf(articleList.getAid()));
                    recommendTitle4.setVisibility(View.VISIBLE);
                    recommendTitle4.setText(articleList.getTitle());
                    playerIcon4.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
                }
            }

        }
    }
}
