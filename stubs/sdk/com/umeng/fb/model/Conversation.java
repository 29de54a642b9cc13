// Stand-in for the Umeng feedback SDK's conversation (SDK not served by any registry): replies
// live in memory; a sync marks the user's replies sent and never brings a developer reply.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {

	private final List<Reply> replies = new ArrayList<Reply>();

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addReply(Reply reply) {
		replies.add(reply);
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content, UUID.randomUUID().toString(), Reply.TYPE_USER_REPLY,
				System.currentTimeMillis());
		reply.status = Reply.STATUS_SENDING;
		replies.add(reply);
	}

	/** Answers on the main thread: the unsent user replies become sent, no developer reply comes. */
	public void sync(final SyncListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Reply> sent = new ArrayList<Reply>();
				for (Reply reply : replies) {
					if (!Reply.TYPE_DEV_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
						reply.status = Reply.STATUS_SENT;
						sent.add(reply);
					}
				}
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(new ArrayList<Reply>());
			}
		});
	}
}
