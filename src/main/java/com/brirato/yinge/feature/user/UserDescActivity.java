/*
 * Edits the signed-in user's profile description. onCreate fills the field from the cached user
 * info, keeps the confirm button disabled until the text changes, and opens the keyboard shortly
 * after. Confirm posts the text to the server. When handleData runs, the cached info is updated, a
 * change is broadcast and the screen closes.
 */
package com.brirato.yinge.feature.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brirato.yinge.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.UserMainInfo;

import app.base.BaseActivity;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.KeyboardUtils;
import app.util.ThreadUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.ui.binding.SearchBarBinding3;
import com.bytedance.applog.tracker.Tracker;

public class UserDescActivity extends BaseActivity implements View.OnClickListener {
    public SearchBarBinding3 binding;

    @Override
    public String getPageId() {
        return "user_desc";
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the back and confirm views are registered with this listener, in initListeners.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.menu:
                submitDesc(binding.editText.getText().toString());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBarBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData runs before initListeners, so loading the stored text does not trigger the
        // watcher and confirm stays disabled.
        initData();
        initListeners();
    }

    public final void initListeners() {
        binding.titleBar.getBackView().setOnClickListener(this);
        binding.titleBar.getMenuView().setOnClickListener(this);
        binding.titleBar.getMenuView().setImageResource(R.mipmap.new_ok);

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts the full length, the same as initData and the submitted
                // text.
                int len = s.toString().length();
                // Any edit enables confirm, even one that restores the original text.
                binding.titleBar.getMenuView().setEnabled(true);
                binding.actionText.setText(len + "/35");
            }
        });
    }

    public final void initData() {
        binding.titleBar.getMenuView().setEnabled(false);
        String desc = UserManager.getInstance().getUserInfo().getDesc();
        if (!TextUtils.isEmpty(desc)) {
            binding.editText.setText(desc);
            // Places the cursor at the end, or at 35 if the stored text is longer; for example, a
            // 40-character text puts the cursor at 35.
            binding.editText.setSelection(Math.min(desc.length(), 35));
            binding.actionText.setText(desc.length() + "/35");
        }
        // Posted with a 200 ms delay on the main handler, so the keyboard request runs after
        // onCreate returns rather than during it.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(UserDescActivity.this, binding.editText);
            }
        }, 200);
    }

    /**
     * 提交简介
     */
    public final void submitDesc(final String d) {
        PostRequest request = OkGo.post(AppUrls.getFullUrl("/api/member/upAbstract"))
                .params("abstract", d);
        request.execute(new JsonCallback<BBObject<Object>>() {
            @Override
            public void handleData(BBObject<Object> object) {
                ToastUtils.showShort("修改成功");
                UserMainInfo info = UserManager.getInstance().getUserInfo();
                // The submitted string d is cached, not the field's current text, which may have
                // changed since the request was sent.
                info.setDesc(d);
                UserManager.getInstance().saveUserInfo(info);
                UserManager.getInstance().postUserInfoChanged(3);

                // The response may arrive after the user has already left, in which case finish is
                // skipped.
                if (!isFinished()) {
                    finish();
                }
            }
        });
    }
}
