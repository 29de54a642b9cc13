package com.valnodex.app.core.utils.ui;

/**
 * One row of a settings-style menu list (see ToolMenuAdapter). Rows of one type form a group.
 */
public class ToolMenu {

	private String type;
	private String name;
	private int imageID;
	private boolean red;
	private String tvRight;
	private String tvRight2;
	private boolean canOnclick = true;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The row's icon; 0 for none. */
	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	/** Whether the row shows the red "new" mark. */
	public boolean isRed() {
		return red;
	}

	public void setRed(boolean red) {
		this.red = red;
	}

	public String getTvRight() {
		return tvRight;
	}

	public void setTvRight(String tvRight) {
		this.tvRight = tvRight;
	}

	/** A second right-hand text, such as a count. */
	public String getTvRight2() {
		return tvRight2;
	}

	public void setTvRight2(String tvRight2) {
		this.tvRight2 = tvRight2;
	}

	/** Whether the row can be clicked (and shows an arrow); true unless set otherwise. */
	public boolean isCanOnclick() {
		return canOnclick;
	}

	public void setCanOnclick(boolean canOnclick) {
		this.canOnclick = canOnclick;
	}
}
