/*
 * Shows saved post drafts, read as a JSON list from shared preferences, and lets the user open or
 * delete them. The list is rebuilt on every resume, so changes saved while another screen was on
 * top show up when the user comes back. Tapping a row opens the publish screen with that draft
 * serialized back to JSON. Tapping a row's delete icon asks for confirmation, removes the row, and
 * writes the remaining list back through DraftInfo.saveDraftList. onCreate must create the binding
 * before onResume calls loadDrafts, which reads it.
 */
package com.brirato.yinge.feature.publish;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirato.yinge.R;
import com.brirato.yinge.bean.DraftInfo;
import com.velvania.comm.bean.CommEventInfo;

import app.ui.binding.RecyclerTitleBarBinding;
import app.publish.DraftAdapter;
import app.base.BaseActivity;
import app.base.ConfirmDialog;
import app.util.JsonUtils;
import app.util.SpUtils;
import app.util.ThrottleUtils;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class DraftListActivity extends BaseActivity implements OnItemClickListener,
        OnItemChildClickListener {

    public RecyclerTitleBarBinding binding;
    public DraftAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerTitleBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initBackButton();
    }

    @Override
    public String getPageId() {
        return "draft_list";
    }

    @Override
    public void initEventInfo() {
        eventInfo = new CommEventInfo();
        eventInfo.scene = "my_profile";
        eventInfo.fromPage = "my_profile";
        eventInfo.page = "draft_list";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a fresh adapter replaces the previous one each time the
        // screen returns to the foreground.
        loadDrafts();
    }

    public final void loadDrafts() {
        // Drafts live under the "pubdraft" key of the "publish" preference store as a JSON array
        // of DraftInfo.
        List<DraftInfo> list = JsonUtils.parseList(
                SpUtils.getString("publish", "pubdraft", null), DraftInfo.class);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each load, so both click listeners are registered again below.
        adapter = new DraftAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    public final void initBackButton() {
        binding.titleBar.getBackView().setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        Tracker.onClick(view);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Rapid repeat taps are dropped so one draft is not opened twice.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        DraftInfo item = (DraftInfo) adapter.getItemOrNull(position);
        // getItemOrNull gives null for a position no longer in the list, for example after a
        // deletion.
        if (item == null) {
            return;
        }
        // The draft is passed on as JSON text rather than as an object.
        PublishActivity.startFromDraft(this, JsonUtils.toJson(item), eventInfo);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the delete icon is handled; clicks on other child views of the row do nothing.
        if (view.getId() == R.id.iv_delete) {
            showDeleteDialog(position);
        }
    }

    public final void showDeleteDialog(int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, null, "是否删除此篇草稿?");
        confirmDialog.show();
        confirmDialog.setPositiveText("删除");
        // The position is captured when the dialog opens, and that index is the one removed when
        // the user confirms.
        confirmDialog.setPositiveListener((dialog, which) -> {
            Tracker.onClick(dialog, which);
            adapter.removeAt(position);
            // Persists the shortened list, so the next loadDrafts does not bring the deleted draft
            // back.
            DraftInfo.saveDraftList(adapter.getData());
            confirmDialog.dismiss();
        });
    }
}
