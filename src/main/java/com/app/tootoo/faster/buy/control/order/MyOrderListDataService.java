package com.app.tootoo.faster.buy.control.order;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderListChildItemListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderListChildListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderListOrderItemListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderListOrderListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderListOutputData;
import com.jalvonex.apps.valnodex.shopping.data.MyOrderListItemViewBean;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The older order list's parse result: the getOrderList reply turned into one row bean per order,
 * or one per sub-order for an order that was split, and the server's total. The older list binds
 * the rows' clicks itself.
 */
public class MyOrderListDataService extends Entity {

	/** Order sources that count as placed from a phone (iOS, Android, iPad, WAP). */
	private static final String[] PHONE_ORDER_FROM = { "a", "b", "h", "m" };

	private final List<MyOrderListItemViewBean> viewBeans = new ArrayList<MyOrderListItemViewBean>();
	private int allNum;

	public static MyOrderListDataService initMyService() {
		return new MyOrderListDataService();
	}

	/**
	 * Reads a reply; one that is not a success leaves the rows and the total as they were.
	 */
	@Override
	public void setContent(String jsonStr) {
		super.setContent(jsonStr);
		if (JsonParserUtil.isSuccess(jsonStr)) {
			JsonElement data = JsonParserUtil.getDataElement(jsonStr);
			OmsGetOrderListOutputData output = new Gson().fromJson(data, OmsGetOrderListOutputData.class);
			allNum = output.getCount();
			viewBeans.clear();
			for (OmsGetOrderListOrderListElementO order : output.getOrderList()) {
				if (AssertUtil.assertTrue(order.getHasChild())) {
					List<OmsGetOrderListChildListElementO> children = order.getChildList();
					for (int i = 0; i < children.size(); i++) {
						viewBeans.add(subOrderRow(i, children.size(), order, children.get(i)));
					}
				} else {
					viewBeans.add(orderRow(order));
				}
			}
		}
	}

	public List<MyOrderListItemViewBean> getViewBeanList() {
		return viewBeans;
	}

	/** The number of orders the server has for the request, over all pages. */
	public int getCount() {
		return allNum;
	}

	private MyOrderListItemViewBean orderRow(OmsGetOrderListOrderListElementO order) {
		MyOrderListItemViewBean row = new MyOrderListItemViewBean();
		row.setOrderCode("订单号：" + order.getOrderCode());
		row.setSubOrderCode("子订单号：");
		row.setOrderCallFee("订单金额：" + PriceUtil.formatPrice(order.getOrderCallFee().floatValue()));
		row.setOrderStatus("订单状态：" + order.getOrderStatusMsg());
		row.setOrderId(order.getOrderID().toString());
		row.setOrderType(order.getOrderType());
		if (order.getOnlinePayFee() != null) {
			row.setOrderNotPayFee(PriceUtil.formatPrice(order.getOnlinePayFee().floatValue()));
		}
		row.setShowPhoneOrder(isPhoneOrder(order.getOrderFrom()));
		row.setShowOrderCode(true);
		row.setShowSubOrderCode(false);
		row.setShowCancelOrderBtn(AssertUtil.assertTrue(order.getIsShowCancel()));
		row.setShowPayOrderBtn(AssertUtil.assertTrue(order.getIsShowToPay()));
		row.setShowSameDay(AssertUtil.assertTrue(order.getIsDrd()));
		for (OmsGetOrderListOrderItemListElementO item : order.getOrderItemList()) {
			addPic(row, item.getGoodsPic());
		}
		return row;
	}

	/**
	 * A sub-order row: the first of an order's rows shows the order code, the last may show the
	 * order's cancel button; sub-orders are never paid one by one.
	 */
	private MyOrderListItemViewBean subOrderRow(int position, int count, OmsGetOrderListOrderListElementO order,
			OmsGetOrderListChildListElementO child) {
		MyOrderListItemViewBean row = new MyOrderListItemViewBean();
		row.setOrderCode("父订单号：" + order.getOrderCode());
		row.setSubOrderCode("子订单号：" + child.getOrderCode());
		row.setOrderCallFee("子订单金额：" + PriceUtil.formatPrice(child.getOrderCallFee().floatValue()));
		row.setOrderStatus("子订单状态：" + child.getOrderStatusMsg());
		row.setOrderId(child.getOrderID().toString());
		row.setOrderType(child.getOrderType());
		row.setShowPhoneOrder(isPhoneOrder(child.getOrderFrom()));
		row.setShowOrderCode(position == 0);
		row.setShowSubOrderCode(true);
		row.setShowSameDay(AssertUtil.assertTrue(child.getIsDrd()));
		row.setShowCancelOrderBtn(position == count - 1 && AssertUtil.assertTrue(order.getIsShowCancel()));
		row.setShowPayOrderBtn(false);
		for (OmsGetOrderListChildItemListElementO item : child.getChildItemList()) {
			addPic(row, item.getGoodsPic());
		}
		return row;
	}

	private static void addPic(MyOrderListItemViewBean row, String path) {
		if (path != null) {
			MyOrderListItemViewBean.ProductPic pic = new MyOrderListItemViewBean.ProductPic();
			pic.setPath(path);
			row.getProductPics().add(pic);
		}
	}

	private static boolean isPhoneOrder(String orderFrom) {
		for (String from : PHONE_ORDER_FROM) {
			if (from.equals(orderFrom)) {
				return true;
			}
		}
		return false;
	}
}
