/*
 * Holds final references to the thirteen views of the shop fragment layout, for a data binding
 * that declares no variables. The subclass builds it from the mapped view array and passes each
 * view in constructor order. Only the parent's constructor receives the binding component, root
 * and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.view.FixedShopListView;
import com.brirato.yinge.view.FloatingPublishButton;
import com.brirato.yinge.view.YingeGalleryView;
import com.brirato.yinge.view.YingeTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvania.comm.view.FlowLayout;
import com.velvania.comm.view.ListNestedScrollView;

public abstract class ShopFragmentBinding extends ViewDataBinding {

    public final TextView countText;

    public final TextView nameView;

    public final FlowLayout tagLayout;

    public final RecyclerView listView;

    public final TextView moreText;

    public final YingeGalleryView galleryView;

    public final TextView priceText;

    public final FloatingPublishButton publishButton;

    public final SmartRefreshLayout refreshLayout;

    public final ListNestedScrollView scrollView;

    public final LinearLayout actionLayout;

    public final FixedShopListView shopListView;

    public final YingeTitleBarView titleBar;

    /**
     * Arguments are positional and not in field order: countText comes last although it is
     * declared first. A caller must follow this parameter list, not the field list, or views of
     * the same type, such as the four TextViews, would be swapped without any cast error.
     */
    public ShopFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView nameView, FlowLayout tagLayout,
                               RecyclerView listView, TextView moreText,
                               YingeGalleryView galleryView, TextView priceText,
                               FloatingPublishButton publishButton,
                               SmartRefreshLayout refreshLayout,
                               ListNestedScrollView scrollView,
                               LinearLayout actionLayout, FixedShopListView shopListView,
                               YingeTitleBarView titleBar, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.tagLayout = tagLayout;
        this.listView = listView;
        this.moreText = moreText;
        this.galleryView = galleryView;
        this.priceText = priceText;
        this.publishButton = publishButton;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.actionLayout = actionLayout;
        this.shopListView = shopListView;
        this.titleBar = titleBar;
        this.countText = countText;
    }
}
