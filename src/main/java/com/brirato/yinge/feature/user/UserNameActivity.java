/*
 * Lets the logged-in user edit their name. onCreate fills the input from the UserManager cache and
 * then adds a TextWatcher. The watcher strips special characters, shows a width counter out of 20
 * and enables the submit menu only once the width reaches 4. The menu click posts the text to
 * /api/member/upUsername. On success the cached UserMainInfo gets the new name, is saved, and a
 * change with code 2 is posted before the screen closes.
 */
package com.brirato.yinge.feature.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brirato.yinge.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommEventInfo;
import com.velvania.comm.bean.UserMainInfo;

import app.base.BaseActivity;
import app.bridge.AppUrls;
import app.ui.binding.SearchBarBinding2;
import app.util.AppContextUtils;
import app.util.ChineseLengthFilter;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.UserManager;
import app.util.toast.ToastUtils;
import app.net.JsonCallback;

import com.bytedance.applog.tracker.Tracker;

public class UserNameActivity extends BaseActivity implements View.OnClickListener {

    public SearchBarBinding2 binding;

    @Override
    public String getPageId() {
        return "edit_username";
    }

    @Override
    public void initEventInfo() {
        eventInfo = new CommEventInfo();
        eventInfo.scene = "my_profile";
        eventInfo.fromPage = "Setting";
        eventInfo.page = "edit_username";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBarBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // loadCurrentName runs before setupInputViews adds the watcher, so its setText does not
        // trigger the watcher; the clear icon and counter are set by hand, and the menu stays
        // disabled until the text is edited.
        loadCurrentName();
        setupInputViews();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.clearIcon:
                binding.searchInput.setText("");
                break;
            case R.id.menu:
                // The text is submitted as typed; the only length rule is the watcher's width
                // check, which enables or disables the menu.
                String username = binding.searchInput.getText().toString();

                submitUsername(username);
                break;
        }
    }

    public final void setupInputViews() {
        EditText searchInput = binding.searchInput;

        InputFilter[] filters = new InputFilter[1];
        // The filter caps input at 20 and shows the given message; the counter below measures with
        // StringUtils.getStringWidth against the same 20.
        filters[0] = new ChineseLengthFilter(20, "用户昵称最多可输入20个字符");
        searchInput.setFilters(filters);

        binding.titleBar.getBackView().setOnClickListener(this);
        binding.clearIcon.setOnClickListener(this);
        binding.titleBar.getMenuView().setImageResource(2131230977);
        binding.titleBar.getMenuView().setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the cleaned text re-enters this callback; as long as removeSpecialChars
                // leaves its own output unchanged, the nested call finds curr equal to text and
                // stops. The cursor is moved to the end after the replacement.
                String curr = searchInput.getText().toString();
                String text = StringUtils.removeSpecialChars(curr);
                if (!curr.equals(text)) {
                    searchInput.setText(text);
                    searchInput.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Width, not character count, drives both thresholds: a width of 3 keeps the menu
                // disabled, 4 enables it, and 20 or more switches the counter colour.
                int length = StringUtils.getStringWidth(text);

                if (TextUtils.isEmpty(text)) {
                    binding.clearIcon.setVisibility(View.GONE);
                    binding.titleBar.getMenuView().setEnabled(false);
                } else {
                    binding.clearIcon.setVisibility(View.VISIBLE);
                    binding.titleBar.getMenuView().setEnabled(length >= 4 ? true : false);
                    binding.rightText.setTextColor(length >= 20 ? AppContextUtils.getColor(2131099719) :
                        AppContextUtils.getColor(2131099723));
                }

                binding.rightText.setText(length + "/20");

            }
        });
    }

    public final void loadCurrentName() {
        binding.titleBar.getMenuView().setImageResource(2131230977);
        binding.titleBar.getMenuView().setEnabled(false);
        UserMainInfo userInfo = UserManager.getInstance().getUserInfo();
        String userName = userInfo.getUserName();

        if (!TextUtils.isEmpty(userName)) {
            binding.searchInput.setText(userName);
            binding.searchInput.setSelection(userName.length());

            binding.clearIcon.setVisibility(View.VISIBLE);
            int length = StringUtils.getStringWidth(userName);
            binding.rightText.setText(length + "/20");
        }

        // The keyboard is requested 200 ms later through the main handler rather than at once.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(UserNameActivity.this, binding.searchInput);
            }
        }, 200);
    }

    public final void submitUsername(final String username) {
        ((PostRequest) OkGo.post(AppUrls.getFullUrl("/api/member/upUsername")) //
            .params("username", username)) //
            .execute(new JsonCallback<BBObject<Object>>() {
                @Override
                public void handleData(BBObject<Object> obj) {
                    // The cached info is changed in place and saved, so code reading UserManager
                    // afterwards sees the new name.
                    ToastUtils.showShort("修改成功");
                    UserMainInfo userInfo = UserManager.getInstance().getUserInfo();
                    userInfo.setUserName(username);
                    UserManager.getInstance().saveUserInfo(userInfo);

                    // 2 is one of the changeFrom values for which
                    // UserFragment.onUserInfoChangedEvent reloads its lists.
                    UserManager.getInstance().postUserInfoChanged(2);

                    // The isFinished check skips finish when the screen is already finishing.
                    if (!isFinished()) {
                        finish();
                    }
                }
            });
    }
}
