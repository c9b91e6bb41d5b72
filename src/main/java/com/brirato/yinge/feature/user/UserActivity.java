/*
 * Hosts a user's profile screen. start packs a user id and an origin value into the intent, and
 * onCreate reads them back and adds a UserFragment built from both. The activity is also reachable
 * through its route path.
 */
package com.brirato.yinge.feature.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirato.yinge.R;

import app.base.BaseActivity;
import app.util.LogUtils;

@Route(path = "/app/user")
public class UserActivity extends BaseActivity {
    /**
     * Defaults pageFrom to 1, the same default onCreate uses when the extra is absent.
     */
    public static void start(Context context, long uid) {
        start(context, uid, 1);
    }

    public static void start(Context context, long uid, int pageFrom) {
        Intent starter = new Intent(context, UserActivity.class);
        starter.putExtra("uid", uid);
        starter.putExtra("page_from", pageFrom);

        // NEW_TASK lets callers start this screen from a non-activity context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public String getPageId() {
        return "user_profile";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_index);

        // A missing uid reads as 0 and is passed on to the fragment as is.
        long profileUid = getIntent().getLongExtra("uid", 0);
        int pageFrom = getIntent().getIntExtra("page_from", 1);
        LogUtils.debug("onCreate() called with: uid = [" + profileUid + "], pageFrom: " + pageFrom);

        UserFragment fragment = UserFragment.newInstance(profileUid, pageFrom);
        this.addFragment(fragment, false);
    }
}
