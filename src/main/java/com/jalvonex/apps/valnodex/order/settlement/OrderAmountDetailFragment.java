/*
 * Renders the price breakdown of the settlement screen, along with a hide-price checkbox whose
 * toggles go to the settlement presenter. onCreateView caches the row views once.
 * updateAmountDetail must run after it and may run repeatedly, each time recomputing which
 * optional rows are visible from the caller's flags and the OrderAmoutModel amounts. The goods
 * total and the amount due are written on every update, while discount, freight, coupon, account
 * and gift rows appear only when their amounts call for it.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.settlement.data.OrderAmoutModel;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

/**
 * 结算页-订单详情
 */

public class OrderAmountDetailFragment extends Fragment{

    private TextView todayArriveFee;
    private TextView tvgoodprice;
    private TextView tvfreightprice;
    private TextView tvOrderDiscount;
    private TextView tvCouponprice;
    private TextView tvAccountprice;
    private TextView tvgiftprice;
    private TextView tvorderprice;
    private CheckBox hidePrice;
    private View view;

    /**
     * May be null; the hide-price listener checks it before calling.
     */
    private SettlementContract.Presenter mPresenter;


    public static OrderAmountDetailFragment newIntance(SettlementContract.Presenter presenter){
        OrderAmountDetailFragment orderAmountDetailFragment = new OrderAmountDetailFragment();
        orderAmountDetailFragment.setmPresenter(presenter);
        return orderAmountDetailFragment;
    }

    public void setmPresenter(SettlementContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_order_price, container, false);
        todayArriveFee= (TextView) view.findViewById(R.id.todayArriveFee);
        tvgoodprice= (TextView) view.findViewById(R.id.tvgoodprice);
        tvfreightprice= (TextView) view.findViewById(R.id.tvfreightprice);
        tvOrderDiscount= (TextView) view.findViewById(R.id.tvOrderDiscount);
        tvCouponprice= (TextView) view.findViewById(R.id.tvCouponprice);
        tvAccountprice= (TextView) view.findViewById(R.id.tvAccountprice);
        tvgiftprice= (TextView) view.findViewById(R.id.tvgiftprice);
        tvorderprice= (TextView) view.findViewById(R.id.tvorderprice);
        hidePrice= (CheckBox) view.findViewById(R.id.hide_price);
        return view;
    }

    /**
     * Each optional row is shown only when its amount is positive, so a zero or negative value
     * hides the row instead of displaying ￥0.
     */
    public void updateAmountDetail(boolean IsShowDiscount, boolean ISCashOnDelivery, boolean isTodayReceive, boolean isAllowSupermarket,
                                            OrderAmoutModel orderInfo) {

        // The order discount needs both the caller's flag and a positive fee; with a fee of 0 the
        // row is hidden even when the flag is true.
        if (IsShowDiscount){
            if (orderInfo.getDiscountFee()>0){
                view.findViewById(R.id.tvOrderDiscount_layout).setVisibility(View.VISIBLE);
                tvOrderDiscount.setText("￥ "+PriceUtil.formatPrice(orderInfo.getDiscountFee()));
            }else {
                view.findViewById(R.id.tvOrderDiscount_layout).setVisibility(View.GONE);
            }
        }else {
            view.findViewById(R.id.tvOrderDiscount_layout).setVisibility(View.GONE);
        }

        // Cash on delivery hides the hide-price row, so its checkbox cannot be reached.
        if (ISCashOnDelivery){
            view.findViewById(R.id.view_hide_price).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.view_hide_price).setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on every update, replacing the earlier ones. The checkbox
        // toggles itself before onClick runs, so isChecked already holds the new state passed to
        // the presenter.
        hidePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox c = (CheckBox)view;
                if (null!=mPresenter){
                    mPresenter.clickHidePrice(c.isChecked());
                }
            }
        });
        // Tapping anywhere on the row goes through performClick, which toggles the checkbox and
        // runs its click listener as a direct tap would.
        view.findViewById(R.id.view_hide_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePrice.performClick();
            }
        });

        if (isTodayReceive){
            // For same-day receipt the freight shown is shipping plus the delivery-time fee, e.g.
            // 5 + 3 gives 8. The row appears when that sum is positive, even if shipping alone is
            // 0.
            float fare = orderInfo.getShipFee() + orderInfo.getDeliveryTimeFee();
            if (fare > 0) {
                view.findViewById(R.id.tvFare_layout).setVisibility(View.VISIBLE);
                tvfreightprice.setText("￥" + PriceUtil.formatPrice(fare));
            } else {
                view.findViewById(R.id.tvFare_layout).setVisibility(View.GONE);
            }
        }else {
            // Otherwise only the shipping fee counts, and the delivery-time fee is not shown
            // anywhere.
            if (orderInfo.getShipFee()>0){
                view.findViewById(R.id.tvFare_layout).setVisibility(View.VISIBLE);
                tvfreightprice.setText("￥"+PriceUtil.formatPrice(orderInfo.getShipFee()));
            }else {
                view.findViewById(R.id.tvFare_layout).setVisibility(View.GONE);
            }
        }

        tvgoodprice.setText("￥" + PriceUtil.formatPrice(orderInfo.getGoodsFee()));

        tvorderprice.setText("￥"+ PriceUtil.formatPrice(orderInfo.getNeedPayFee()));

        // Coupon, account and gift rows follow the same rule: a positive amount sets the text and
        // shows the row, and anything else hides it.
        if (orderInfo.getCouponFee()>0){
                view.findViewById(R.id.tvCouponTxt_layout).setVisibility(View.VISIBLE);
                tvCouponprice.setText("￥"+ PriceUtil.formatPrice(orderInfo.getCouponFee()));
        }else {
            view.findViewById(R.id.tvCouponTxt_layout).setVisibility(View.GONE);
        }
        if (orderInfo.getAccountFee()>0){
                tvAccountprice.setText("￥"+PriceUtil.formatPrice(orderInfo.getAccountFee()));
                view.findViewById(R.id.viewAccount).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.viewAccount).setVisibility(View.GONE);
        }

        if (orderInfo.getGiftFee()>0){
                view.findViewById(R.id.viewGift).setVisibility(View.VISIBLE);
                tvgiftprice.setText("￥"+PriceUtil.formatPrice(orderInfo.getGiftFee()));
        }else {
            view.findViewById(R.id.viewGift).setVisibility(View.GONE);
        }
    }

}
