/*
 * Load-more footer for a BaseQuickAdapter list. It inflates its own layout, gives the library the
 * four status views by id, and writes endText into one text view each time the footer is bound.
 */
package app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.IdRes;
import app.res.LayoutRes;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class EndLoadMoreView extends BaseLoadMoreView {

    public String endText = "-到底了嘎-";


    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        // The base convert shows the view that matches loadMoreStatus, so it runs before the text
        // is set.
        super.convert(holder, position, loadMoreStatus);
        if (null == holder) {
            return;
        }
        // Set for every status, not only the end state; change endText before binding to change
        // the message.
        holder.setText(IdRes.S, endText);
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter adds the view to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.q, parent, false);
    }

    /**
     * Each of these getters returns a different child of the layout inflated in getRootView.
     */
    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(IdRes.B);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(IdRes.C);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(IdRes.D);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(IdRes.E);
    }
}
