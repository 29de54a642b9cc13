/*
 * Shows the price breakdown of a checkout order and holds its submit button. The host activity
 * must be a CheckOutCenterActivity, because the button casts to it and calls createOrder. Every
 * amount, the submit permission and the button state come from updateAmountDetail, which writes to
 * views set up in realCreateViewMethod. OrderAmountDetailFragmentTM builds a new instance in
 * doInit and adds it to a container id in doShow.
 */
package com.app.tootoo.faster.buy.fragment.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.ui.CheckOutCenterActivity;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.List;

public class OrderAmountDetailFragment extends MyActivity {


    private View view;
    private TextView todayArriveFee;
    private View todayArriveFeeLayout;
    private TextView tvgoodprice;
    private TextView tvfreightprice;
    private TextView tvOrderDiscount;
    private TextView tvCouponprice;
    private TextView tvAccountprice;
    private TextView tvgiftprice;
    private TextView tvorderprice;
    private View tvOrderDiscount_layout;
    private View tvCouponTxt_layout;
    private Button createOrderBtn;
    /**
     * Holds the last isAllowSubmit passed to updateAmountDetail. The delayed re-enable reads it,
     * so a change made during the 2-second lock is respected.
     */
    private boolean allowSubmit;

    @Override
    public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        view = inflate(R.layout.buy_order_price_item_new);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tvOrderDiscount_layout = view.findViewById(R.id.tvOrderDiscount_layout);
        tvCouponTxt_layout = view.findViewById(R.id.tvCouponTxt_layout);
        todayArriveFeeLayout = view
                .findViewById(R.id.todayArriveFee_layout);
        todayArriveFee = (TextView) todayArriveFeeLayout
                .findViewById(R.id.todayArriveFee);
        tvgoodprice = (TextView) view.findViewById(R.id.tvgoodprice);
        tvfreightprice = (TextView) view.findViewById(R.id.tvfreightprice);
        tvOrderDiscount = (TextView) view.findViewById(R.id.tvOrderDiscount);
        tvCouponprice = (TextView) view.findViewById(R.id.tvCouponprice);
        tvAccountprice = (TextView) view.findViewById(R.id.tvAccountprice);
        tvgiftprice = (TextView) view.findViewById(R.id.tvgiftprice);
        tvorderprice = (TextView) view.findViewById(R.id.tvorderprice);
        createOrderBtn = (Button) view.findViewById(R.id.create_order_btn);
        // Stays disabled until updateAmountDetail first passes isAllowSubmit.
        createOrderBtn.setEnabled(false);
        createOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复提交，2 秒后恢复可点击
                createOrderBtn.setEnabled(false);
                // After 2000 ms it is set back from the last isAllowSubmit, no matter how
                // createOrder ends. The next updateAmountDetail call sets it again from isAllowSubmit.
                post(new Runnable() {
                    @Override
                    public void run() {
                        createOrderBtn.setEnabled(allowSubmit);
                    }
                }, 2000);
                ((CheckOutCenterActivity) getThisActivity()).createOrder();
            }
        });
        return view;
    }

    /**
     * Rewrites every amount field on each call, so each call fully replaces what the previous one
     * showed.
     */
    public void updateAmountDetail(ShoppingOrderCheckInitOutputData orderCheckInitData,
                                   boolean isNeedMJ, List<OmsCreateOrderPayListElementI> payInfoList, float orderfee, boolean isAllowSubmit , boolean isTodayReceive) {
        // The discount row shows only when isNeedMJ is true; otherwise it is hidden and set to
        // zero.
        if (isNeedMJ) {
            tvOrderDiscount.setText("￥"
                    + NumericaldigitsUtil.formatPrice(orderCheckInitData.getDiscountFee().floatValue()));
            tvOrderDiscount_layout.setVisibility(View.VISIBLE);
        } else {
            tvOrderDiscount.setText("￥0.00");
            tvOrderDiscount_layout.setVisibility(View.GONE);
        }
        tvgoodprice.setText("￥"
                + NumericaldigitsUtil.formatPrice(orderCheckInitData.getOrderFee().floatValue()));
        tvorderprice.setText("￥" + NumericaldigitsUtil.formatPrice(orderfee));

        // The coupon, balance and gift card fields are reset before the loop. A method missing
        // from payInfoList therefore shows ￥0.00, and the coupon row stays hidden.
        tvCouponTxt_layout.setVisibility(View.GONE);
        tvCouponprice.setText("￥0.00");
        tvAccountprice.setText("￥0.00");
        tvgiftprice.setText("￥0.00");
        // 按支付方式分类：2 优惠券，0 账户余额，1 礼品卡
        for (int i = 0; i < payInfoList.size(); i++) {
            // If several entries share a method id, the last one in the list wins, since each
            // match overwrites the text.
            if (Long.valueOf("2").equals(
                    payInfoList.get(i).getParentPayMethodID())) {
                tvCouponTxt_layout.setVisibility(View.VISIBLE);
                tvCouponprice.setText("￥"
                        + NumericaldigitsUtil.formatPrice(payInfoList.get(i).getPayAmount().floatValue()));
            } else if (Long.valueOf("0").equals(
                    payInfoList.get(i).getParentPayMethodID())) {
                tvAccountprice.setText("￥"
                        + NumericaldigitsUtil.formatPrice(payInfoList.get(i).getPayAmount().floatValue()));
            } else if (Long.valueOf("1").equals(
                    payInfoList.get(i).getParentPayMethodID())) {
                tvgiftprice.setText("￥"
                        + NumericaldigitsUtil.formatPrice(payInfoList.get(i).getPayAmount().floatValue()));
            }
        }
        // Same-day delivery adds the delivery-time fee to shipping: a ship fee of 8 and a delivery
        // fee of 5 show the formatted 13.
        if (isTodayReceive) {
            tvfreightprice
                    .setText("￥"
                            + NumericaldigitsUtil.formatPrice(orderCheckInitData.getShipFee().floatValue()
                            + orderCheckInitData.getDeliveryTimeFee().floatValue()));
        } else {
            tvfreightprice.setText("￥"+ NumericaldigitsUtil.formatPrice(orderCheckInitData.getShipFee().floatValue()));
        }
        // Stored before the button is enabled, so a pending 2-second runnable uses this value.
        allowSubmit = isAllowSubmit;
        createOrderBtn.setEnabled(isAllowSubmit);
    }

    public static class OrderAmountDetailFragmentTM extends TaskModule {
        /**
         * The container id that addAndCommit places the fragment in; setId changes it for the next
         * doShow.
         */
        int id;

        public OrderAmountDetailFragment orderAmountDetailFragment;

        public OrderAmountDetailFragmentTM(int id) {
            this.id = id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        protected void doInit() {
            // Each doInit call makes a new fragment carrying the module's bundle as its arguments.
            orderAmountDetailFragment = new OrderAmountDetailFragment();
            orderAmountDetailFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            // When isInit() is true, the held fragment is removed first and then added again into
            // the container id.
            if (this.isInit()) {
                MyActivity.remove(orderAmountDetailFragment);
            }
            addAndCommit(id, orderAmountDetailFragment);
        }
    }

}
