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
import e.d.a.r.a_2;
import e.e.a.c.a.c.b_2;
import e.e.a.c.a.c.d_2;

import java.util.List;

/**
 * Lists saved publish drafts. Tapping a row reopens it for publishing, and the delete icon removes
 * it after confirmation.
 */
public class DraftListActivity extends BaseActivity implements d_2,
        b_2 {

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
        // Reloaded on every resume, so the list reflects what is stored after returning from
        // another screen.
        loadDrafts();
    }

    public final void loadDrafts() {
        // All drafts are stored as one JSON list under "pubdraft" in the "publish" preferences.
        List<DraftInfo> list = JsonUtils.parseList(
                SpUtils.getString("publish", "pubdraft", null), DraftInfo.class);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each load, so both listeners are registered again on it below.
        adapter = new DraftAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.T0(this);
        adapter.Q0(this);
    }

    public final void initBackButton() {
        binding.titleBar.getBackView().setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        a_2.d(view);
        finish();
    }

    @Override
    public void n0(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Ignores rapid repeat taps, so one tap cannot open the publish screen twice.
        if (ThrottleUtils.isClickTooFast()) {
            return;
        }
        DraftInfo item = (DraftInfo) adapter.q0(position);
        if (item == null) {
            return;
        }
        // The draft is handed over as JSON for the publish screen to restore.
        PublishActivity.startFromDraft(this, JsonUtils.toJson(item), eventInfo);
    }

    @Override
    public void x0(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the delete icon reacts. Other child clicks in a row are ignored.
        if (view.getId() == R.id.iv_delete) {
            showDeleteDialog(position);
        }
    }

    public final void showDeleteDialog(int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, null, "是否删除此篇草稿?");
        confirmDialog.show();
        confirmDialog.setPositiveText("删除");
        confirmDialog.setPositiveListener((dialog, which) -> {
            a_2.c(dialog, which);
            // The list saved next is read from the adapter, so stored drafts follow whatever the
            // adapter holds after this call.
            adapter.I0(position);
            DraftInfo.saveDraftList(adapter.g0());
            confirmDialog.dismiss();
        });
    }
}
