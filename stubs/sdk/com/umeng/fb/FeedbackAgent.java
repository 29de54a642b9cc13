// Stand-in for the Umeng feedback SDK, which no registry serves: one conversation and one user
// info, kept in memory for the life of the process; nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private static final Conversation DEFAULT_CONVERSATION = new Conversation();
	private static UserInfo userInfo;

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return DEFAULT_CONVERSATION;
	}

	/** Null until setUserInfo has been called. */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public void updateUserInfo() {
	}
}
