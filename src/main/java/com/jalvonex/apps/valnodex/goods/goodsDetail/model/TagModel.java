package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

/**
 * A tag on the goods detail: its colour and its text.
 */
public class TagModel {

	private final int color;
	private final String text;

	public TagModel(int color, String text) {
		this.color = color;
		this.text = text;
	}

	public int getColor() {
		return color;
	}

	public String getText() {
		return text;
	}
}
