package com.jalvonex.apps.valnodex.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

/**
 * 更多: the screen that holds {@link MoreFragment} (cache, help, customer service, about, sign-out).
 */
public class MoreActivity extends MyBaseActivity {

	public static void startMore(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MoreActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		MoreFragment moreFragment = (MoreFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		if (moreFragment == null) {
			moreFragment = MoreFragment.newInstance(getHttpGroupaAsynPool());
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), moreFragment, R.id.contentFrame);
		} else {
			// A fragment restored after recreation has lost its group.
			moreFragment.setHttpGroup(getHttpGroupaAsynPool());
		}
	}
}
