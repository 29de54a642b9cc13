/*
 * Adapter contract for promotions: counts and indexed getters for goods and gift entries, plus
 * check and click hooks given a Context, Fragment or Activity. Goods and gift getters return
 * Object, so callers cast.
 */
package com.jalvonex.apps.valnodex.order.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 促销适配器接口
 */
public interface PromotionToControlListener {
	public int getListCount();
	public String getPromotionTypeFlag();
	public String getPromotionType();
	public Object getPromotionGoods(int sub);
	public int getListGiftCount(int sub);
	public Object getPromotionGoodsGiftBox(int sub, int gift);
	public boolean isCanChecked(int position, Context context);
	public void onClickToDetial(int position, Fragment f, Class classActionTarget);
	public void onClickComplete(Activity a);
	public void onClickCheck(int position, boolean bool);
}
