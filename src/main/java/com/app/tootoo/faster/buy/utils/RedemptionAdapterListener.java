/*
 * Callback contract for an expandable redemption list: group and child counts and lookups by
 * position, plus text for a redemption type, toast display and checkbox-click handling by id.
 */
package com.app.tootoo.faster.buy.utils;

import android.content.Context;

/***
 * 兑换适配器Listener ,处理兑换适配器关系
 */
public interface RedemptionAdapterListener {

	int getGroupCount();

	int getChildrenCount(int groupPosition);

	Object getGroup(int groupPosition);

	Object getChild(int groupPosition, int childPosition);

	public String getRedemptionType(int id);

	public void showToast(Context context, int id);

	public boolean checkBoxOnClickListener(boolean isChecked, int id);

}
