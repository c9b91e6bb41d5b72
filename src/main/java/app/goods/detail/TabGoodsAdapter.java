/*
 * Binds each GoodsInfoNewTab row into the tab goods product layout. Each row gets a price label
 * built from its min and max price strings and painted with a gradient from startColor to
 * endColor, two images from its image list, a recommend reason and a title. The LoadMoreModule
 * interface adds the adapter library's load-more support.
 */
package app.goods.detail;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.GoodsInfoNewTab;

import app.image.ImageLoader;
import app.util.EmptyUtils;
import app.util.TextViewUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.math.BigDecimal;
import java.util.List;

public class TabGoodsAdapter extends BaseQuickAdapter<GoodsInfoNewTab, BaseViewHolder> implements LoadMoreModule {
    public int startColor = Color.parseColor("#B81DF9");
    public int endColor = Color.parseColor("#2A79FB");

    public TabGoodsAdapter(List<GoodsInfoNewTab> data) {
        super(R.layout.item_tab_goods_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoNewTab item) {
        TextView textView = helper.getView(R.id.tv_goods_price);
        String maxPrice = item.getMaxPrice();
        String minPrice = item.getMinPrice();
        // A non-blank price must parse as a decimal. A non-numeric string throws
        // NumberFormatException here.
        BigDecimal maxPriceBD = EmptyUtils.isBlank(maxPrice) ? null : new BigDecimal(maxPrice);
        BigDecimal minPriceBD = EmptyUtils.isBlank(minPrice) ? null : new BigDecimal(minPrice);
        // stripTrailingZeros followed by toPlainString drops trailing zeros without scientific
        // notation: 100.00 becomes 100 and 99.50 becomes 99.5.
        String maxPriceStr = maxPriceBD == null ? "" : maxPriceBD.stripTrailingZeros().toPlainString();
        String minPriceStr = minPriceBD == null ? "" : minPriceBD.stripTrailingZeros().toPlainString();
        // Picks one label. Both blank gives an empty label, and only min set shows min. Only max
        // set, or equal values, shows max. Otherwise the label is a range, so min 99.50 and max
        // 199.00 shows 99.5-199.
        if (EmptyUtils.isBlank(maxPriceStr) && EmptyUtils.isBlank(item.getMinPrice())) {
            maxPriceStr = "";
        } else if (EmptyUtils.isBlank(maxPriceStr) && !EmptyUtils.isBlank(item.getMinPrice())) {
            maxPriceStr = minPriceStr;
        } else if ((!EmptyUtils.isBlank(maxPriceStr) && EmptyUtils.isBlank(minPriceStr))
                || maxPriceStr.equals(minPriceStr)) {
            // keep the max price as it is
        } else {
            maxPriceStr = minPriceStr + "-" + maxPriceStr;
        }
        textView.setText(maxPriceStr);
        TextViewUtils.setGradientText(textView, startColor, endColor);

        // Only the first two URLs are used. The list must hold at least two entries, or get
        // throws.
        List<String> images = item.getImages();
        ImageLoader.loadUrlInto(getContext().getApplicationContext(), images.get(0), (ImageView) helper.getView(R.id.imageview_image_one));
        ImageLoader.loadUrlInto(getContext().getApplicationContext(), images.get(1), (ImageView) helper.getView(R.id.imageview_image_two));
        helper.setText(R.id.tv_shopping_guide, item.getRecommendReason());
        helper.setText(R.id.tv_goods_title, item.getTitle());
    }
}
