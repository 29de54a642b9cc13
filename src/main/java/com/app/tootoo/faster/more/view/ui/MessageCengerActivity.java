package com.app.tootoo.faster.more.view.ui;

import android.os.Bundle;

import com.app.tootoo.faster.more.R;
import com.app.tootoo.faster.more.view.fragment.MessageCengerFragment;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;

/**
 * The message centre screen (ActivityModule's "messageCengerActivity"): it hosts
 * MessageCengerFragment, which loads the messages and sets the title.
 */
public class MessageCengerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		createTitle(getSupportActionBar(), R.string.title_activity_message_center);
		ApplicationManager.simpleGo(new MessageCengerFragment.MessageCengerFragmentTM(R.id.container));
	}
}
