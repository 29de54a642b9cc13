// Stand-in for the Umeng feedback SDK's sync listener (SDK not served by any registry).
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

	void onSendUserReply(List<Reply> replies);

	void onReceiveDevReply(List<Reply> replies);
}
