package com.jalvonex.apps.valnodex.user.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * Turns one page of a flow reply (account balance, gift card or score records) into the rows of
 * the flow list. Each kind of flow has its own subclass; {@link #textVaule} holds the total number
 * of records the last parsed reply reported, which the presenter compares with the rows loaded.
 */
public abstract class ValnodexViewControl {

	protected Context context;

	/** The record count of the last reply, as text; "0" before any reply was parsed. */
	public String textVaule = "0";

	protected ValnodexViewControl(Context context) {
		this.context = context;
	}

	/**
	 * The rows of one reply.
	 */
	public abstract ArrayList<ViewBean> getViewBeanList(String json);

	/**
	 * One row from one record of the reply.
	 */
	public abstract ViewBean switchDataToView(Object obj);

	/**
	 * One row of a flow list: title, content, time, the signed amount and the colour the amount is
	 * shown in.
	 */
	public static class ViewBean {
		private String title;
		private String content;
		private String sTime;
		private String sPirce;
		private int textColor;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getsTime() {
			return sTime;
		}

		public void setsTime(String sTime) {
			this.sTime = sTime;
		}

		public String getsPirce() {
			return sPirce;
		}

		public void setsPirce(String sPirce) {
			this.sPirce = sPirce;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}
	}
}
