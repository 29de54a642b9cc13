/*
 * Turns an order-list JSON response into display rows. setContent parses the data element with
 * Gson, stores the response's count and rebuilds the row list, which getViewBeanList and getCount
 * then expose. An order without children becomes one row; an order with children becomes one row
 * per child. Each row carries click listeners that call the OrderListContract view for detail and
 * pay, or the presenter for cancel. Each successful response replaces both the rows and the count,
 * so read them after setContent returns.
 */
package com.jalvonex.apps.valnodex.order.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.order.OrderListContract;
import com.jalvonex.apps.valnodex.shopping.data.MyOrderListItemViewBean;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListDataService extends Entity {

	//订单来源
	private static final  String ORDERFROMIOS="a";
	private static final  String ORDERFROMANDIORD="b";
	private static final  String ORDERFROMIPAD="h";
	private static final  String ORDERFROMWAP="m";
	/**
	 * One instance, reused for every setContent call.
	 */
	private Gson gson=new Gson();
	private final OrderListContract.View orderView;

	private final OrderListContract.Presenter presenter;

	/**
	 * Returned by reference from getViewBeanList, so a later setContent clears and refills the
	 * same list a caller already holds.
	 */
	private List<MyOrderListItemViewBean> myOrderListItemViewBeans = new ArrayList<>();

	/**
	 * Comes from the response's count field, not from the number of rows built; the two can differ
	 * because child orders expand into several rows.
	 */
	private int allNum=0;
	
	public MyOrderListDataService(OrderListContract.View orderView, OrderListContract.Presenter presenter){
		this.orderView=orderView;
		this.presenter=presenter;
	}

	/**
	 * Static factory with the same effect as the constructor.
	 */
	public static MyOrderListDataService initMyService(OrderListContract.View orderView, OrderListContract.Presenter presenter){
		 MyOrderListDataService myAdressService = new MyOrderListDataService(orderView,presenter);
		 return myAdressService;
	}

	@Override
	public void setContent(String jsonStr) {
		try{
			// A response that is not a success leaves the rows and count untouched. An exception
			// is swallowed and leaves no rows, so the caller treats the page as empty.
			if( JsonParserUtil.isSuccess(jsonStr) ){
				JsonElement dataElement = JsonParserUtil.getDataElement(jsonStr);
				//会出现空指针异常
				OmsGetOrderListOutputData omsGetOrderListOutputData=gson.fromJson(dataElement,OmsGetOrderListOutputData.class);
				allNum=omsGetOrderListOutputData.getCount();
				// Clearing before the rebuild makes each successful response replace the previous
				// rows instead of appending to them.
				myOrderListItemViewBeans.clear();
				setServiceDataToViewData(omsGetOrderListOutputData);
			}
		}catch(Exception e){
			myOrderListItemViewBeans.clear();
		}


	}

	public List<MyOrderListItemViewBean> getViewBeanList(){
		return myOrderListItemViewBeans;
	}
	public int getCount(){
		return allNum;
	}

	/**
	 * Appends rows in response order. Example: orders A (no children) and B (children B1, B2) give
	 * rows A, B1, B2. The list it returns is the field itself, and setContent ignores that return
	 * value.
	 */
	private List<MyOrderListItemViewBean> setServiceDataToViewData(OmsGetOrderListOutputData omsGetOrderListOutputData){
		List<OmsGetOrderListOrderListElementO> orderList=omsGetOrderListOutputData.getOrderList();
		OmsGetOrderListOrderListElementO orderItem;
		for(int i=0;i<orderList.size();i++){
			orderItem=orderList.get(i);
			// The hasChild flag, read through AssertUtil.assertTrue, picks between a single order
			// row and one row per child.
			if(!AssertUtil.assertTrue(orderItem.getHasChild())){
				orderItem=orderList.get(i);
				myOrderListItemViewBeans.add(getViewBeanFromOrder(orderItem));

			}else{
				List<OmsGetOrderListChildListElementO> childList=orderList.get(i).getChildList();
				for(int j=0;j<childList.size();j++){
					myOrderListItemViewBeans.add(getViewBeanFromSubOrder(j,childList.size(),orderItem,childList.get(j)));
				}

			}

		}
		return myOrderListItemViewBeans;
	}

	/**
	 * Row for an order without children: labelled code, amount and status, pay and cancel buttons
	 * from the order's own flags, and a detail click that passes "1" as the last argument.
	 */
	private MyOrderListItemViewBean getViewBeanFromOrder(final OmsGetOrderListOrderListElementO orderListElementO){
		final MyOrderListItemViewBean itemViewBean=new MyOrderListItemViewBean();
		itemViewBean.setOrderCode("订单号："+orderListElementO.getOrderCode());
		itemViewBean.setSubOrderCode("子订单号："+"");
		// getOrderCallFee is unboxed without a check, so it has to be non-null here, while
		// getOnlinePayFee below is checked first.
		itemViewBean.setOrderCallFee("订单金额："+(PriceUtil.formatPrice(orderListElementO.getOrderCallFee().floatValue())));
		itemViewBean.setOrderStatus("订单状态："+orderListElementO.getOrderStatusMsg());
		itemViewBean.setOrderId(orderListElementO.getOrderID().toString());
		itemViewBean.setOrderType(orderListElementO.getOrderType());
		// With no online pay fee the unpaid amount is left unset, and the pay click forwards
		// whatever the bean holds at click time.
		if(null!=orderListElementO.getOnlinePayFee()){
			itemViewBean.setOrderNotPayFee((PriceUtil.formatPrice(orderListElementO.getOnlinePayFee().floatValue())));
		}

		itemViewBean.setShowPhoneOrder(isFromPhoneOrder(orderListElementO.getOrderFrom()));
		itemViewBean.setShowSubOrderCode(false);
		itemViewBean.setShowOrderCode(true);
                setOrderListPicPath(itemViewBean,orderListElementO.getOrderItemList());


		itemViewBean.setShowCancelOrderBtn(AssertUtil.assertTrue(orderListElementO.getIsShowCancel()));
		itemViewBean.setShowPayOrderBtn(AssertUtil.assertTrue(orderListElementO.getIsShowToPay()));
		itemViewBean.setShowSameDay(AssertUtil.assertTrue(orderListElementO.getIsDrd()));

		// Each listener reads from itemViewBean when clicked, so it sees the bean's values at that
		// moment, not at build time.
		itemViewBean.setToDetailClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderView.goDetail(itemViewBean.getOrderId(),itemViewBean.getOrderCode2(),"1");
			}
		});

		// A listener is attached only when its button is shown, so this method gives hidden
		// buttons no handler.
		if(itemViewBean.isShowPayOrderBtn()){
			itemViewBean.setPayBtnClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					orderView.gopay(itemViewBean.getOrderCode2(),itemViewBean.getOrderType(),itemViewBean.getOrderId(),itemViewBean.getOrderNotPayFee());
				}
			});
		}
		if(itemViewBean.isShowCancelOrderBtn()){
			itemViewBean.setBtnCancelOrderClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					presenter.cancelOrderByVerify(itemViewBean.getOrderCode2());
				}
			});
		}

		return itemViewBean;
	}

	/**
	 * Row for child number position among listSize children. Example: with three children, only
	 * position 0 shows the parent code, every row shows its own sub-order code, and only position
	 * 2 can show cancel.
	 */
	private MyOrderListItemViewBean getViewBeanFromSubOrder(int position,int listSize,final OmsGetOrderListOrderListElementO orderListElementO,final OmsGetOrderListChildListElementO omsGetOrderListChildListElementO){
		final MyOrderListItemViewBean itemViewBean=new MyOrderListItemViewBean();
		itemViewBean.setOrderCode("父订单号："+orderListElementO.getOrderCode());
		itemViewBean.setSubOrderCode("子订单号："+omsGetOrderListChildListElementO.getOrderCode());
		// Amount, status, id and type come from the child; only the parent code label and the
		// cancel flag come from the parent.
		itemViewBean.setOrderCallFee("子订单金额："+(PriceUtil.formatPrice(omsGetOrderListChildListElementO.getOrderCallFee().floatValue())));
		itemViewBean.setOrderStatus("子订单状态："+omsGetOrderListChildListElementO.getOrderStatusMsg());
		itemViewBean.setOrderId(omsGetOrderListChildListElementO.getOrderID().toString());
		itemViewBean.setOrderType(omsGetOrderListChildListElementO.getOrderType());

		itemViewBean.setShowPhoneOrder(isFromPhoneOrder(omsGetOrderListChildListElementO.getOrderFrom()));
		itemViewBean.setShowSubOrderCode(true);
		itemViewBean.setShowOrderCode(position==0);
		itemViewBean.setShowSameDay(AssertUtil.assertTrue(omsGetOrderListChildListElementO.getIsDrd()));

		setSubOrderListPicPath(itemViewBean,omsGetOrderListChildListElementO.getChildItemList());

		// Cancel follows the parent's isShowCancel flag and sits only on the last child row, so
		// each group has one cancel button. Pay is never shown on child rows, so the pay listener
		// block below never runs for them.
		if(position==listSize-1){
			itemViewBean.setShowCancelOrderBtn(AssertUtil.assertTrue(orderListElementO.getIsShowCancel()));
			itemViewBean.setShowPayOrderBtn(false);
		}else{
			itemViewBean.setShowCancelOrderBtn(false);
			itemViewBean.setShowPayOrderBtn(false);
		}
		itemViewBean.setToDetailClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Detail for a child passes the child's id and sub-order code with "2", where
				// plain orders pass "1".
				orderView.goDetail(itemViewBean.getOrderId(), itemViewBean.getSubOrderCode2(),"2");
			}
		});

		if(itemViewBean.isShowPayOrderBtn()){
			itemViewBean.setPayBtnClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					orderView.gopay(itemViewBean.getOrderCode2(), itemViewBean.getOrderType(), itemViewBean.getOrderId(),itemViewBean.getOrderNotPayFee());
				}
			});
		}
		if(itemViewBean.isShowCancelOrderBtn()){
			itemViewBean.setBtnCancelOrderClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					presenter.cancelOrderByVerify(itemViewBean.getOrderCode2());
				}
			});
		}

		return itemViewBean;
	}

	/**
	 * True only for the four source codes above. A null or any other code gives false, because
	 * equals is called on the constants.
	 */
	private boolean isFromPhoneOrder(String orderfrom){
		if( ORDERFROMIOS.equals(orderfrom)||
				ORDERFROMANDIORD.equals(orderfrom)||
				ORDERFROMIPAD.equals(orderfrom)||
				ORDERFROMWAP.equals(orderfrom)){
			return true;
		}else{
			return false;
		}
	}

        /**
         * Appends one picture per item that has a non-null path to the bean's existing list. Items
         * without a picture are skipped, so three items with one missing path give two pictures.
         */
        private void setOrderListPicPath(MyOrderListItemViewBean myOrderListItemViewBean,List<OmsGetOrderListOrderItemListElementO> orderListPicPath) {
            for (int i = 0; i < orderListPicPath.size(); i++) {
                MyOrderListItemViewBean.ProductPic productPic = new MyOrderListItemViewBean.ProductPic();
                String serviceGoodsPic = orderListPicPath.get(i).getGoodsPic();
                if (null != serviceGoodsPic) {
                    productPic.setPath(serviceGoodsPic);
                    myOrderListItemViewBean.getProductPics().add(productPic);
                }
            }
        }
        /**
         * Same steps as setOrderListPicPath, applied to a child order's item elements.
         */
        private void setSubOrderListPicPath(MyOrderListItemViewBean myOrderListItemViewBean,List<OmsGetOrderListChildItemListElementO> orderListPicPath) {
            for (int i = 0; i < orderListPicPath.size(); i++) {
                MyOrderListItemViewBean.ProductPic productPic = new MyOrderListItemViewBean.ProductPic();
                String serviceGoodsPic = orderListPicPath.get(i).getGoodsPic();
                if (null != serviceGoodsPic) {
                    productPic.setPath(serviceGoodsPic);
                    myOrderListItemViewBean.getProductPics().add(productPic);
                }
            }
        }

	private CharSequence setHighLogoTime(CharSequence str) {
		SpannableString changeStr = new SpannableString(str);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7d0023"));
		changeStr.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return changeStr;
	}

}
