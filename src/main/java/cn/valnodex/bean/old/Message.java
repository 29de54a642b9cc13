package cn.valnodex.bean.old;

import java.io.Serializable;

/**
 * One message of the message centre, as gson reads it.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private String TITLE;
	private String SEND_TIME;
	private String CONTENT;

	public String getTITLE() {
		return TITLE;
	}

	public String getSEND_TIME() {
		return SEND_TIME;
	}

	public String getCONTENT() {
		return CONTENT;
	}
}
