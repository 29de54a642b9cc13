/*
 * Turns a score-log JSON response into list rows. JsonParserUtil.getInfoObj builds a SoreLogList,
 * and its total goes into the inherited textVaule. Each SoreLog is then mapped by switchDataToView
 * into a ViewBean whose colour depends on the sign in its amount.
 */
package com.jalvonex.apps.valnodex.user.data;

import android.content.Context;
import android.util.Log;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import java.util.ArrayList;

public class MyScoreViewControl extends ValnodexViewControl {
	private MyScoreViewControl(Context cont) {
		super(cont);
	}

	public static ValnodexViewControl init(Context cont) {
		return new MyScoreViewControl(cont);
	}

	@Override
	public ArrayList<ViewBean> getViewBeanList(String json) {
		ArrayList<ViewBean> datalist = new ArrayList<ValnodexViewControl.ViewBean>();
		// Failures are logged and swallowed; the rows converted before the failure are still
		// returned, and the total stays set if it was reached.
		try {

			// 数据模型转换局部
			SoreLogList ac = (SoreLogList) JsonParserUtil.getInfoObj(json,
					SoreLogList.class);
			// The total is turned into text by string concatenation before any row is converted.
			textVaule = ac.getTotal() + "";

			// 数据遍历局部
			for (int i = 0; i < ac.getList().size(); i++) {
				datalist.add(switchDataToView(ac.getList().get(i)));
			}
		} catch (Exception e) {
			// 解析失败时返回已转换的数据
			Log.e("MyScoreViewControl", "score log parse failed", e);
		}

		return datalist;
	}

	@Override
	public ViewBean switchDataToView(Object obj) {
		SoreLog ld = (SoreLog) obj;

		ViewBean data = new ViewBean();

		data.setContent(ld.getOPT_REMARK());
		data.setTitle(ld.getTYPE());
		data.setsTime(ld.getOPT_TIME());
		// The amount is used unchanged. A null amount keeps the normal colour, while any amount
		// containing "-" is shown in red.
		data.setsPirce(ld.getAMOUNT());
		
		if(data.getsPirce() != null && data.getsPirce().contains("-")){
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.app_theme_red));
		}else{
			data.setTextColor(AppContext.getInstance().getResources().getColor(R.color.valnodex_liushui_text_color));
		}

		return data;
	}

}
