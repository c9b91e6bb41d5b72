package com.velvania.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirato.yinge.R;

import app.base.BaseActivity;

/**
 * 通用网页: 承载 CommWebFragment
 */
public class CommWebActivity extends BaseActivity {

    public CommWebFragment webFragment;

    /**
     * Only web_url is set, so the title bar shows the page's own title. FLAG_ACTIVITY_NEW_TASK
     * lets callers start this from a non-Activity context.
     */
    public static void start(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("web_url", url);
        Intent intent = new Intent(context, CommWebActivity.class);
        intent.putExtra("bundle", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container2);
        webFragment = new CommWebFragment();
        webFragment.setArguments(getIntent().getBundleExtra("bundle"));
        addFragmentTo(webFragment, R.id.id_fragment, false);
    }

    @Override
    public void onBackPressed() {
        // The page goes back in its own history first; the fragment finishes the activity when
        // there is none left.
        if (webFragment != null && webFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
