/*
 * Shows the account screen with the phone number taken from UserManager's current user info. A
 * back icon logs its click through ClickTracker and then finishes the activity. No other state is
 * kept, and nothing is reloaded after onCreate.
 */
package com.brirato.yinge.feature.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import analytics.track.ClickTracker;
import app.util.UserManager;
import com.brirato.yinge.R;

public class AccountActivity extends BaseActivity
{
	@Override
	public String getPageId() {
		return "account_security";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		
		// The number is read once, at creation, so a change to the user's phone while this screen
		// is open is not reflected until it is reopened.
		String phone = UserManager.getInstance().getUserInfo().getTelephone();
		TextView tv_phone = findViewById(R.id.tv_phone);
		tv_phone.setText(phone);
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
                ClickTracker.trackViewClick(view);
				finish();
			}
		});
		
	}

}
