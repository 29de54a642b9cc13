/*
 * Carries the messages of a message reply alongside Entity's shared reply state; the list starts
 * empty, and setMessageList keeps the caller's list itself rather than a copy.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a message request: its messages.
 */
public class MessageList extends Entity {
	private static final long serialVersionUID = 1L;

	private List<Message> messageList = new ArrayList<Message>();

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}
}
