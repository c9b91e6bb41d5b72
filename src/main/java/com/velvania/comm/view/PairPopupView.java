/*
 * A drop-down PartShadowPopupView that is set up through chained setters before it is shown. mode
 * and data are read once in onCreate to build the grid, while selectedPosition is read each time a
 * row is bound. A tap stores the tapped index and hands the PairInfo at that index to the select
 * listener.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirato.yinge.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.PartShadowPopupView;
import com.velvania.comm.bean.PairInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under a category tab bar that lists every category (PairInfo) as a grid of titles,
 * the selected one highlighted; tapping one hands it to the select listener. Mode 0 (topics)
 * lays the titles out three to a row, mode 1 (goods) four.
 */
public class PairPopupView extends PartShadowPopupView {

    public interface OnSelectListener {
        void onSelect(PairInfo info);
    }

    public int mode;
    /**
     * Never null, because setData swaps null for an empty list. The adapter is built on this list
     * in onCreate, and the click handler indexes it by adapter position.
     */
    public List<PairInfo> data = new ArrayList<>();
    public OnSelectListener onSelectListener;
    /**
     * Index in data of the highlighted title. It is 0 by default, so the first title is
     * highlighted unless another is set, and a value outside the list highlights nothing.
     */
    public int selectedPosition;

    public PairPopupView(@NonNull Context context) {
        super(context);
    }

    public PairPopupView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public PairPopupView setData(List<PairInfo> data) {
        this.data = data == null ? new ArrayList<>() : data;
        return this;
    }

    public PairPopupView setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public PairPopupView setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pair_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.pair_recycler);
        // Mode 1 lays out four columns; any other mode, 0 included, gives three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mode == 1 ? 4 : 3));
        BaseQuickAdapter<PairInfo, BaseViewHolder> adapter = new BaseQuickAdapter<PairInfo, BaseViewHolder>(R.layout.item_pair_popup, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PairInfo item) {
                TextView titleView = helper.getView(R.id.pair_title);
                titleView.setText(item.getTitle());
                // Selection is by position in the list, not by id, so the highlight stays on the
                // same index if the list is reordered.
                boolean selected = getItemPosition(item) == selectedPosition;
                titleView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.yg_color_primary : R.color.color_text_1));
                titleView.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.white_f2));
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Stored for the next time rows are bound. The listener gets the item from data at the
            // same index.
            selectedPosition = position;
            if (onSelectListener != null) {
                onSelectListener.onSelect(data.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
