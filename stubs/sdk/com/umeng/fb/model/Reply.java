// Stand-in for the Umeng feedback SDK's reply (SDK not served by any registry).
package com.umeng.fb.model;

public class Reply {

	static final String TYPE_USER_REPLY = "user_reply";
	static final String TYPE_DEV_REPLY = "dev_reply";
	static final String STATUS_NOT_SENT = "not_sent";
	static final String STATUS_SENDING = "sending";
	static final String STATUS_SENT = "sent";

	public String content;
	public String reply_id;
	public String type;
	public long created_at;
	public String status = STATUS_NOT_SENT;

	public Reply(String content, String replyId, String type, long createdAt) {
		this.content = content;
		this.reply_id = replyId;
		this.type = type;
		this.created_at = createdAt;
	}
}
