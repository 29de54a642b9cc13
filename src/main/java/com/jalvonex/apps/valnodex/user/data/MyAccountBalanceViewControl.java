/*
 * Turns an account-flow JSON response into rows for a list view. getViewBeanList reads the data
 * element with Gson and stores the total count in the inherited textVaule. It then passes each
 * account-list element through switchDataToView, which builds a ViewBean with an order label, a
 * signed amount and a text colour.
 */
package com.jalvonex.apps.valnodex.user.data;

import android.content.Context;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyAccountBalanceViewControl extends ValnodexViewControl {
	/**
	 * Private, so instances come only from init, which returns them typed as the base
	 * ValnodexViewControl.
	 */
	private MyAccountBalanceViewControl(Context cont) {
		super(cont);
	}

	public static ValnodexViewControl init(Context cont) {
		return new MyAccountBalanceViewControl(cont);
	}

	@Override
	public ArrayList<ViewBean> getViewBeanList(String json) {
		ArrayList<ViewBean> datalist = new ArrayList<ValnodexViewControl.ViewBean>();
		// Any exception, such as a null count or list, is swallowed and the rows converted so far
		// are returned. The count is set before the loop, so it survives a failure on a later row.
		try {

			// 数据模型转换局部
			PaymentQueryAccountFlowOutputData ac = new Gson().fromJson(JsonParserUtil.getDataElement(json), PaymentQueryAccountFlowOutputData.class);
			textVaule = ac.getCount().toString();

			// 数据遍历局部
			for (int i = 0; i < ac.getAccountList().size(); i++) {
				datalist.add(switchDataToView(ac.getAccountList().get(i)));
			}
		} catch (Exception e) {
			// 解析失败时返回已转换的数据
		}

		return datalist;
	}

	@Override
	public ViewBean switchDataToView(Object obj) {
		PaymentQueryAccountFlowAccountListElementO ld = (PaymentQueryAccountFlowAccountListElementO) obj;
		ValnodexViewControl.ViewBean data = new ViewBean();
		data.setContent("订单编号："+ (ld.getOpCode()==null?"":ld.getOpCode()));
		data.setTitle(ld.getType());
		data.setsTime(ld.getCerateDate());
		
		// Only the exact string "1" gives "+ "; any other direction, null included, gives "- ".
		// For an amount of 12.50 that is "+ 12.50" or "- 12.50".
		if("1".equals(ld.getSlDirect())){
			data.setsPirce("+ "+ld.getAmoumt());
		}else{
			data.setsPirce("- "+ld.getAmoumt());
		}
		
		// The check looks at the whole built text, so every "- " row is red. A "+ " row is also
		// red if the amount text itself contains a minus.
		if(data.getsPirce().contains("-")){
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.app_theme_red));
		}else{
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.valnodex_liushui_text_color));
		}

		return data;
	}

}
