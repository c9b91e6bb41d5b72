/*
 * Binds GoodsInfo items into the goods item layout, showing the title, cover image and description
 * labels and sizing each row from its selected state. Selection shows the layout_select view and
 * switches the row margins, while the width stays the screen width minus two 15 dp margins.
 */
package app.goods.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.GoodsInfo;

import app.image.ImageLoader;
import app.util.DensityUtil;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

/**
 * Binds GoodsInfo rows. Taps on deleteButton, addButton and layout_goods go to the child click
 * listener, not the item click listener.
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> implements LoadMoreModule {

    public GoodsAdapter(List<GoodsInfo> data) {
        super(R.layout.item_layout_goods, data);
        addChildClickViewIds(R.id.deleteButton, R.id.addButton, R.id.layout_goods);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfo item) {
        // The position decides which margins a selected row gets, so it is read from the data list
        // before the layout params are set.
        int position = getItemPosition(item);
        helper.setText(R.id.tv_title, item.getTitle()).setVisible(R.id.layout_select, item.isSelected());

        ImageView imageView = helper.getView(R.id.cover_image);
        ImageLoader.loadUrlInto(getContext(), item.getImage(), imageView);

        LabelsView labelsView = helper.getView(R.id.label_goods);
        labelsView.setLabels(item.getDescription());

        View rootView = helper.getView(R.id.layout_item_root);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        int rightMargin = 0;
        int leftMargin = 0;

        int dpMargin = DensityUtil.dp2px(getContext(), 15.0F);
        // For a selected row, the first row gets left dpMargin, the last row gets left dpMargin/3
        // and right dpMargin, and any other row gets left dpMargin/3 and right 0. With dpMargin
        // 45, a middle row gets 15 and 0. A one-item list takes only the first-row branch.
        if (item.isSelected()) {
            leftMargin = dpMargin / 3;
            if (position == 0) {
                leftMargin = dpMargin;
            } else if (position == getData().size() - 1) {
                rightMargin = dpMargin;
            }
            params.width = DensityUtil.getScreenWidth(getContext()) - dpMargin * 2;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
        } else {
            params.width = DensityUtil.getScreenWidth(getContext()) - dpMargin * 2;
            params.leftMargin = dpMargin;
            params.rightMargin = dpMargin;
        }
        rootView.setLayoutParams(params);
    }
}
