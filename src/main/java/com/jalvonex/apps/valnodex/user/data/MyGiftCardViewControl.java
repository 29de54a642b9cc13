/*
 * Turns a gift-card flow JSON response into list rows. getViewBeanList parses the data element
 * with Gson and stores the total count in the inherited textVaule. It then hands each log element
 * to switchDataToView, which fills a ViewBean and picks its colour from the amount text.
 */
package com.jalvonex.apps.valnodex.user.data;

import android.content.Context;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyGiftCardViewControl extends ValnodexViewControl {
	private MyGiftCardViewControl(Context cont) {
		super(cont);
	}

	public static ValnodexViewControl init(Context cont) {
		return new MyGiftCardViewControl(cont);
	}

	@Override
	public ArrayList<ViewBean> getViewBeanList(String json) {
		ArrayList<ViewBean> datalist = new ArrayList<ValnodexViewControl.ViewBean>();
		// Any exception, including a null count or log list, is swallowed and the rows built so
		// far are returned. The count is set before the loop, so it survives a failure on a later
		// row.
		try {

			// 数据模型转换局部
			PaymentQueryGiftCardsFlowOutputData ac = new Gson().fromJson(JsonParserUtil.getDataElement(json),PaymentQueryGiftCardsFlowOutputData.class);
			textVaule = ac.getCount().toString();

			// 数据遍历局部
			for (int i = 0; i < ac.getGiftCardLogList().size(); i++) {
				datalist.add(switchDataToView(ac.getGiftCardLogList().get(i)));
			}
		} catch (Exception e) {
			// 解析失败时返回已转换的数据
		}

		return datalist;
	}

	@Override
	public ViewBean switchDataToView(Object obj) {
		PaymentQueryGiftCardsFlowGiftCardLogListElementO ld = (PaymentQueryGiftCardsFlowGiftCardLogListElementO) obj;
		ViewBean data = new ViewBean();

		data.setContent("订单编号："+ (ld.getOrderCode()==null?"":ld.getOrderCode()));
		data.setTitle(ld.getOpType());
		data.setsTime(ld.getOpDate());
		// Unlike the account-flow view, the amount is shown exactly as the server sent it, with no
		// sign added.
		data.setsPirce(ld.getAmoumt());
		
		// A null amount falls through to the normal flow colour; an amount such as "-20.00" is
		// shown in red.
		if(data.getsPirce() != null && data.getsPirce().contains("-")){
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.app_theme_red));
		}else{
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.valnodex_liushui_text_color));
		}

		return data;
	}

}
