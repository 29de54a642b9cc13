/*
 * Carries the rows of a gift card flow reply on top of Entity's shared reply state; the list
 * starts empty, so a reader gets no null before rows are set.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a gift card flow request: its rows.
 */
public class GiftCardItemList extends Entity {
	private static final long serialVersionUID = 1L;

	private List<GiftCardItem> giftCardItemList = new ArrayList<GiftCardItem>();

	public List<GiftCardItem> getGiftCardItemList() {
		return giftCardItemList;
	}

	public void setGiftCardItemList(List<GiftCardItem> giftCardItemList) {
		this.giftCardItemList = giftCardItemList;
	}
}
