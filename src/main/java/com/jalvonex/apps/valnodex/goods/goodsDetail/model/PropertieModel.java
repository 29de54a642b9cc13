package com.jalvonex.apps.valnodex.goods.goodsDetail.model;

/**
 * One row of the goods properties: its title (e.g. the brand) and its content.
 */
public class PropertieModel {

	private final String title;
	private final String content;

	public PropertieModel(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
