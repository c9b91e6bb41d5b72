package com.brirato.yinge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirato.share.ShareInfo;
import com.brirato.yinge.R;
import com.brirato.yinge.fragment.ShareWebFragment;

import app.base.BaseActivity;

public class ShareWebActivity extends BaseActivity {

    public static final String TAG = ShareWebActivity.class.getSimpleName();
    public ShareWebFragment shareFragment;

    /**
     * Arguments travel nested under "bundle", which initFragment unpacks. NEW_TASK lets
     * non-Activity contexts call this.
     */
    public static void start(Context context, String url, ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putString("web_url", url);
        args.putSerializable("pobj", shareInfo);
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("bundle", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets back presses first. Returning true means it consumed the press and the
        // activity stays open.
        if (shareFragment != null && shareFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container2);
        initFragment();
    }

    public final void initFragment() {
        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra("bundle");
        shareFragment = new ShareWebFragment();
        shareFragment.setArgs(args);
        addFragmentTo(shareFragment, R.id.id_fragment, false);
    }

}
