/*
 * Shows a paged list of the user's orders, filtered by the "state" argument, and lets each order
 * be opened, paid or cancelled. initView builds a NextPageLoader. Before each load it rewrites the
 * request parameters into one JSON req_str, it parses each response with MyOrderListDataService,
 * and its adapter draws each row from a MyOrderListItemViewBean. Row clicks go to goOrderDetail
 * and pay buttons go to goPay. Cancel buttons start a two-step request: cancelOrderByVerify checks
 * first, a reason picker follows, then cancelOrderByConfirm submits. Both cancel results end in
 * showErrorView, whose dialog button resets the loader's pages.
 */
package com.app.tootoo.faster.buy.fragment.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.order.getorderlist.input.OmsGetOrderListInputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.buy.R;
import com.jalvonex.apps.valnodex.shopping.data.MyOrderListItemViewBean;
import com.app.tootoo.faster.buy.control.order.MyOrderListDataService;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.app.tootoo.faster.buy.utils.RollPickerDialogListener;
import com.google.gson.Gson;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.BitmapManager;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.dialog.OneButtonDialogFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyOrderFragment extends MyActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Used by handleParamsBeforeLoading to serialise the request bean into req_str on every load.
     */
    Gson gson = new Gson();
    /**
     * Created in initView; goOrderDetail and showErrorView use it afterwards, so they rely on
     * initView having run.
     */
    private NextPageLoader nextPageLoader;


    /**
     * Created in realCreateViewMethod before initView, because the product picture adapters load
     * thumbnails through it.
     */
    private BitmapManager bitmapManager;
    private ListView listView;
    /**
     * Read from the "state" argument in initView. "0" selects the all-orders empty text and any
     * other value selects the unpaid text. The same value is sent as the order status filter on
     * each load.
     */
    private String state;

    /**
     * Shown in the picker in this order. The picked index is the key looked up in cancelOrderMap,
     * so both must keep the same eight positions.
     */
    private   String[] cancelOrderReason  = new String[]{ "我不想买了", "信息填写错误，重新下单", "重复下单","商品价格较贵", "价格波动","付款遇到问题","送货时间过长","其他原因"};
    private    Map<Integer, Integer> cancelOrderMap = new HashMap<Integer, Integer>();
    /**
     * Injected by the name payMothedListActivity; goPay starts whatever class is bound there.
     */
    @Named("payMothedListActivity")
    @Inject
    private Class payMothedListActivity;

    /**
     * Creates the bitmap manager, fills the reason map and then builds the list, so all three
     * exist before any row is drawn.
     */
    @Override
    public View realCreateViewMethod(LayoutInflater inflater,
                                     ViewGroup container) {
        bitmapManager = new BitmapManager();
        View view = inflate(R.layout.fragment_myorder);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        initRollData();
        initView(view);
        return view;
    }

    // 取消原因下标 -> 提交给服务端的原因代码
    private void initRollData() {
        // Index 0 is sent as 10, rising by 10 up to index 6 as 70; index 7, the last reason, is
        // sent as 0.
        cancelOrderMap.put(0, 10);
        cancelOrderMap.put(1, 20);
        cancelOrderMap.put(2, 30);
        cancelOrderMap.put(3, 40);
        cancelOrderMap.put(4, 50);
        cancelOrderMap.put(5, 60);
        cancelOrderMap.put(6, 70);
        cancelOrderMap.put(7, 0);
    }



    private void initView(View view) {
        // getArguments() must carry a "state" string, because equals is called on it directly.
        state = getArguments().getString("state");
        if (state.equals("0")) {
            TextView tv_empty = (TextView) view.findViewById(R.id.emptyview);
            tv_empty.setText("没有订单");
        } else {
            TextView tv_empty = (TextView) view.findViewById(R.id.emptyview);
            tv_empty.setText("没有待付款订单");
        }
        listView = (ListView) view.findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        // Starts empty; whatever the loader puts here is folded into req_str by
        // handleParamsBeforeLoading.
        Map<String, Object> map = new HashMap<String, Object>();
        nextPageLoader = new NextPageLoader(
                (PtrClassicFrameLayout) view
                        .findViewById(R.id.rotate_header_list_view_frame), this, listView,
                Constant.ORDER_URL, map, new HttpGroup.OnParseListener() {

            @Override
            public Entity onParse(String s) {
                // Each response body is wrapped in a new MyOrderListDataService, which toList
                // later reads back from the HttpResponse.
                MyOrderListDataService dp = MyOrderListDataService
                        .initMyService();
                dp.setContent(s);
                return dp;
            }
        }) {

            protected MySimpleAdapter createAdapter(MyActivity context,
                                                    AdapterView listView, final ArrayList<?> dataList) {
                MySimpleAdapter adapter = new MySimpleAdapter(
                        MyOrderFragment.this,
                        dataList,
                        R.layout.item_my_order_has_all,
                        new String[] { "getOrderCode",
                                "getSubOrderCode",
                                "getOrderStatus",
                                "getOrderCallFee"
                        },
                        new int[] {R.id.order_code, R.id.sub_order_code,
                                R.id.order_status, R.id.order_call_fee
                        }) {
                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        // Copied to a final local so the click handlers below can open the detail
                        // for this row.
                        final int pos = position;
                        View view = super.getView(position, convertView, parent);
                        // Every flag below sets visibility on both branches, because a row reused
                        // from convertView would otherwise keep the previous order's state.
                        final MyOrderListItemViewBean myOrderListItemViewBean = (MyOrderListItemViewBean) getItem(position);
                        // The header block and the sub-order divider are never both visible;
                        // isShowOrderCode picks which one appears.
                        if (myOrderListItemViewBean.isShowOrderCode()) {
                            view.findViewById(R.id.view_my_order_top)
                                    .setVisibility(View.VISIBLE);
                            view.findViewById(R.id.sub_order_line)
                                    .setVisibility(View.GONE);

                        } else {
                            view.findViewById(R.id.view_my_order_top)
                                    .setVisibility(View.GONE);
                            view.findViewById(R.id.sub_order_line)
                                    .setVisibility(View.VISIBLE);
                        }
                        if (myOrderListItemViewBean.isShowSubOrderCode()) {
                            view.findViewById(R.id.view_sub_order_code)
                                    .setVisibility(View.VISIBLE);

                        } else {
                            view.findViewById(R.id.view_sub_order_code)
                                    .setVisibility(View.GONE);
                        }
                        if (myOrderListItemViewBean.isShowPhoneOrder()) {
                            view.findViewById(R.id.view_phone_order)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.view_phone_order)
                                    .setVisibility(View.GONE);
                        }
                        // The bottom bar appears if either button is needed, and inside it each
                        // button is shown or hidden on its own.
                        if (myOrderListItemViewBean.isShowCancelOrderBtn()
                                || myOrderListItemViewBean.isShowPayOrderBtn()) {
                            view.findViewById(R.id.view_my_order_bottom).setVisibility(View.VISIBLE);
                            if (myOrderListItemViewBean.isShowCancelOrderBtn()) {
                                view.findViewById(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btn_cancel_order).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelOrderByVerify(myOrderListItemViewBean.getOrderCode2());
                                            }
                                        });
                            } else {
                                view.findViewById(R.id.btn_cancel_order).setVisibility(View.GONE);
                                // Clearing the listener keeps a reused row from calling an earlier
                                // order's handler.
                                view.findViewById(R.id.btn_cancel_order).setOnClickListener(null);
                            }
                            if (myOrderListItemViewBean.isShowPayOrderBtn()) {
                                view.findViewById(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.btn_pay_order).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Passes the order code, type, id and unpaid fee,
                                                // which goPay puts into the payment intent.
                                                goPay(myOrderListItemViewBean.getOrderCode2(),
                                                        myOrderListItemViewBean.getOrderType(),
                                                        myOrderListItemViewBean.getOrderId(),
                                                        myOrderListItemViewBean.getOrderNotPayFee());
                                            }
                                        });
                            } else {
                                view.findViewById(R.id.btn_pay_order).setVisibility(View.GONE);
                                view.findViewById(R.id.btn_pay_order).setOnClickListener(null);
                            }
                        } else {
                            view.findViewById(R.id.view_my_order_bottom).setVisibility(View.GONE);
                        }
                        if (myOrderListItemViewBean.isShowSameDay()) {
                            view.findViewById(R.id.img_today_arrive).setVisibility(View.VISIBLE);

                        } else {
                            view.findViewById(R.id.img_today_arrive).setVisibility(View.GONE);
                        }

                        // The sub-order area and the picture strip both open the same detail as a
                        // normal row click, using the captured position.
                        view.findViewById(R.id.view_sub_order).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goOrderDetail(pos);
                                    }
                                });
                        HListView mHListView = (HListView) view
                                .findViewById(R.id.hListView);
                        // A new picture adapter is built on each getView call over this bean's
                        // product pictures. The empty key and id arrays leave the overridden
                        // getView to fill the row.
                        MySimpleAdapter hLsitView = new MySimpleAdapter(
                                MyOrderFragment.this, myOrderListItemViewBean
                                .getProductPics(),
                                R.layout.buy_order_list_item_pic,
                                new String[] {}, new int[] {}) {
                            @Override
                            public View getView(final int position,
                                                View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView,
                                        parent);
                                ImageView imagepath = (ImageView) view
                                        .findViewById(R.id.pic);
                                MyOrderListItemViewBean.ProductPic productPic = (MyOrderListItemViewBean.ProductPic) getItem(position);
                                // Each picture loads the small-size URL derived from its product
                                // path into its ImageView.
                                bitmapManager
                                        .loadBitmap(ImagePathUtils
                                                        .getSmallUrl(productPic.getPath()),
                                                imagepath);
                                return view;
                            }
                        };
                        mHListView.setAdapter(hLsitView);
                        hLsitView.notifyDataSetChanged();
                        mHListView
                                .setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(
                                            it.sephiroth.android.library.widget.AdapterView<?> parent,
                                            View view, int position, long id) {
                                        goOrderDetail(pos);
                                    }
                                });
                        return view;
                    }
                };

                return adapter;
            }

            @Override
            protected void handleParamsBeforeLoading() {
                super.handleParamsBeforeLoading();
                // Builds the request bean from the fixed scope and the current state filter, then
                // copies in the params already set for this load.
                OmsGetOrderListInputData od = new OmsGetOrderListInputData();
                od.setScope("11202");
                od.setOrderStatus(state);
                // fromMap must read getParams() before the map is cleared on the next line.
                // Reversing the two calls would drop those values from req_str.
                od.fromMap(getParams());
                getParams().clear();
                // After this the request carries exactly two params: the JSON bean and the method
                // name.
                getParams().put("req_str", gson.toJson(od));
                getParams().put("method", "getOrderList");

            }

            @Override
            protected List toList(final HttpResponse response) {
                MyOrderListDataService dp2 = (MyOrderListDataService) response
                        .getResultObject();
                // Hands the response's total count to the loader; this page's items are returned
                // below.
                setTotalNum(dp2.getCount());
                // The empty text shows only when the loader's page number equals Constant.PAGE_NUM
                // and that page has no items. An empty page at any other number leaves it hidden.
                if (dp2.getViewBeanList().size() == 0
                        && getPageNum().intValue() == Constant.PAGE_NUM) {
                    view.findViewById(R.id.emptyview).setVisibility(
                            View.VISIBLE);
                } else {
                    view.findViewById(R.id.emptyview).setVisibility(View.GONE);
                }
                return dp2.getViewBeanList();
            }

            // Left empty, so a failed load shows no message from here.
            @Override
            protected void showError() {
            }

        };
        // Paging values go out under pageNo and pageSize. Both keys are set before showThisPage
        // runs.
        nextPageLoader.setPageNumParamKey("pageNo");
        nextPageLoader.setPageSizeParamKey("pageSize");
        nextPageLoader.showThisPage();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is used directly as an index into the loader's accumulated list in
        // goOrderDetail.
        goOrderDetail(position);
    }

    private void goOrderDetail(int position) {
        // Reads from every page loaded so far, so the position counts across all loaded pages.
        MyOrderListItemViewBean orderItem = (MyOrderListItemViewBean) nextPageLoader.getAllList().get(position);
        Intent intent = new Intent(getThisActivity(),
                OrderDetailActivity.class);
        // A row showing a sub-order code opens that sub-order with generation "2". Any other row
        // opens the parent order code with generation "1". Both cases send the order id.
        if (orderItem.isShowSubOrderCode()) {
            intent.putExtra("orderCode", orderItem.getSubOrderCode2());
            intent.putExtra("orderGeneration", "2");
            intent.putExtra("orderID", orderItem.getOrderId());
        } else {
            intent.putExtra("orderCode", orderItem.getOrderCode2());
            intent.putExtra("orderID", orderItem.getOrderId());
            intent.putExtra("orderGeneration", "1");
        }
        getThisActivity().startActivity(intent);
    }

    // 跳转到支付
    private void goPay(String  orderCode, String orderType, String orderId, String notPayFee) {
        // The "payFee" extra carries the order's unpaid fee as a string.
        Intent intentPay = new Intent(getThisActivity(), payMothedListActivity);
        intentPay.putExtra("orderID", orderId);
        intentPay.putExtra("orderType", orderType);
        intentPay.putExtra("orderCode", orderCode);
        intentPay.putExtra("payFee", notPayFee);
        startActivity(intentPay);
    }



    /**
     * 先验证能否取消，再选择取消原因.
     */
    private void cancelOrderByVerify(final String orderCode) {

        // Built by string concatenation, with orderCode placed inside quotes as given.
        // isBeforeCheck "1" marks this as the verifying call, against "0" in cancelOrderByConfirm.
        final String rowsStr = "{\"scope\": \"11202\",\"orderCode\":\"" + orderCode + "\",\"isBeforeCheck\":\"1\"} ";
        HashMap map = new HashMap();
        map.put("method", "orderCancelByUser");
        map.put("req_str", rowsStr);
        // The dialog opened here is closed in onEnd before the result is handled.
        showProgressDialog();
        execute(Constant.ORDER_URL, map, null, new HttpGroup.OnEndListener() {

                    @Override
                    public void onEnd(final HttpResponse response) {
                        dismissProgressDialog();
                        // response contains Entity
                        Entity entity = (Entity) response.getResultObject();
                        // Only a resultStatus of 0 lets the user go on to pick a reason; any other
                        // code goes straight to the message dialog.
                        if (entity.getCode() == 0) {
                            RollPickerDialogFragment.show(getThisActivity(), cancelOrderReason,
                                    new RollPickerDialogListener() {
                                        @Override
                                        public void confirmNowNumber(int cancelReason) {
                                            // The picked index maps to its reason code; for
                                            // example, index 2 sends 30 and index 7 sends 0.
                                            cancelOrderByConfirm(orderCode, cancelOrderMap.get(cancelReason).toString());
                                        }
                                    });
                        } else {
                            showErrorView(entity.getCode());
                        }
                    }
                }, new HttpGroup.OnParseListener() {
                    @Override
                    public Entity onParse(String s) {
                        Entity entity = new Entity();
                        entity.setContent(s);
                        // resultStatus is read from the response's data element and stored as the
                        // entity code that onEnd checks.
                        int resultStatus = JsonParserUtil.getDataElement(s).getAsJsonObject().get("resultStatus").getAsInt();
                        entity.setCode(resultStatus);
                        return entity;
                    }

                }
        );
    }


    /**
     * 提交取消原因，确认取消订单.
     */
    private void cancelOrderByConfirm(String orderCode, String cancelReason) {

        // cancelReason is placed without quotes, so the code goes out as a JSON number, for
        // example "cancelReason":30.
        final String rowsStr = "{\"scope\": \"11202\",\"orderCode\":\"" + orderCode + "\",\"isBeforeCheck\":\"0\",\"cancelReason\":" + cancelReason + "} ";
        HashMap map = new HashMap();
        map.put("method", "orderCancelByUser");
        map.put("req_str", rowsStr);
        execute(Constant.ORDER_URL, map, null, new HttpGroup.OnEndListener() {

                    @Override
                    public void onEnd(final HttpResponse response) {
                        dismissProgressDialog();
                        // response contains Entity
                        Entity entity = (Entity) response.getResultObject();
                        // Both branches show the message for the returned code, and that dialog's
                        // button resets the list.
                        if (entity.getCode() == 1) {
                            showErrorView(response.getResultObject().getCode());
                        } else {
                            showErrorView(response.getResultObject().getCode());
                        }
                    }
                }, new HttpGroup.OnParseListener() {
                    @Override
                    public Entity onParse(String s) {
                        Entity entity = new Entity();
                        entity.setContent(s);
                        int resultStatus = JsonParserUtil.getDataElement(s).getAsJsonObject().get("resultStatus").getAsInt();
                        entity.setCode(resultStatus);
                        return entity;
                    }

                }
        );
    }



    /**
     * Codes 1 and 3 share one message and 2 and 4 share another. 0 reports a passed check, and any
     * other code asks the user to contact customer service.
     */
    private void showErrorView(int code) {
        String content;
        switch (code) {
            case 0:
                content = "验证通过";
                break;
            case 1:
                content = "订单取消申请已提交，系统正尝试取消订单";
                break;
            case 2:
                content = "该订单已提交过取消申请，系统正尝试取消订单";
                break;
            case 3:
                content = "订单取消申请已提交，系统正尝试取消订单";
                break;
            case 4:
                content = "该订单已提交过取消申请，系统正尝试取消订单";
                break;
            default:
                content = "请联系客服";
                break;
        }
        // When the fragment is not visible, no dialog is shown, so no page reset follows either.
        if (isVisible()) {
            OneButtonDialogFragment.show(getThisActivity(), "提示",
                    content, "确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // A page reset happens only when the user taps this button.
                            nextPageLoader.resetPage();
                        }
                    });
        }
    }


}
