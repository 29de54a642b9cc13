package com.jalvonex.apps.valnodex.goods.view;

/**
 * One label of a goods row: its text and its colour. Two labels are equal when both text and
 * colour are, so a list of labels can be freed of duplicates.
 */
public class LableModel {

	String text;
	private int color;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LableModel)) {
			return false;
		}
		LableModel other = (LableModel) o;
		return color == other.color && (text == null ? other.text == null : text.equals(other.text));
	}

	@Override
	public int hashCode() {
		return 31 * color + (text == null ? 0 : text.hashCode());
	}
}
