/*
 * Shows the discount row of the settlement screen. The row either opens the presenter's discount
 * picker or reports a chosen coupon, a used exchange voucher, or a reason the discount cannot be
 * used. updateDiscount restores the active look on each call and picks the text from the order's
 * exchange list and payment list. discountInvalid switches the row to a disabled, greyed state.
 * Both read views set up in onCreateView, so they must only be called after it.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

/**
 *结算页-优惠
 */

public class OrderDiscountFragment extends Fragment{

    private View rootView;
    private View discountParent;
    private TextView tvOrderDiscount;
    private TextView itextDiscount;
    private View imgOrdeNext;

    /**
     * Checked for null before use, so a row click without a presenter does nothing.
     */
    private SettlementContract.Presenter mPreseter;

    public static OrderDiscountFragment newIntance(SettlementContract.Presenter presenter){
        OrderDiscountFragment orderDiscountFragment = new OrderDiscountFragment();
        orderDiscountFragment.setmPreseter(presenter);
        return orderDiscountFragment;
    }

    public void setmPreseter(SettlementContract.Presenter mPreseter) {
        this.mPreseter = mPreseter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_order_discount, container, false);
        discountParent = rootView.findViewById(R.id.view_order_discount);
        tvOrderDiscount = (TextView) rootView.findViewById(R.id.tvOrderDiscount);
        itextDiscount= (TextView) rootView.findViewById(R.id.itext_discount);
        imgOrdeNext=rootView.findViewById(R.id.img_orde_next);
        return rootView;
    }

    /**
     * Clears the click handler and makes the arrow INVISIBLE, which keeps its space so the row
     * layout does not shift. A later visible updateDiscount call undoes all of this.
     */
    public void discountInvalid(String reason){
        tvOrderDiscount.setText(reason);
        discountParent.setOnClickListener(null);
        imgOrdeNext.setVisibility(View.INVISIBLE);
        itextDiscount.setTextColor(getResources().getColor(R.color.app_notes_text_color));
        tvOrderDiscount.setTextColor(getResources().getColor(R.color.app_notes_text_color));
    }

    public void updateDiscount(final OmsCreateOrderInputData orderInfo, String discountprice,boolean isShowCouponView) {

        // When hidden, the method returns before touching text, colours or listeners, so the row
        // keeps whatever state the previous call left.
        if (isShowCouponView){
            rootView.setVisibility(View.VISIBLE);
        }else {
            rootView.setVisibility(View.GONE);
            return;
        }
        boolean isHasEx = false;
        // Any exchange entry puts the row in exchange mode: the click handler is cleared, and the
        // arrow is hidden at the end.
        if (orderInfo.getExList().size() != 0) {
            isHasEx = true;
        }

        // Resets the arrow and text colours that discountInvalid may have greyed out, so every
        // visible update starts from the active look.
        imgOrdeNext.setVisibility(View.VISIBLE);
        itextDiscount.setTextColor(getResources().getColor(R.color.app_important_text_color));
        tvOrderDiscount.setTextColor(getResources().getColor(R.color.app_body_text_color));

        if (!isHasEx) {
            discountParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null!=mPreseter){
                        mPreseter.getDiscount();
                    }
                }
            });
        } else {
            discountParent.setOnClickListener(null);
        }

        if (AssertUtil.assertTrue(orderInfo.getIsNeedMJ()) && Float.valueOf(discountprice) != 0) {
        }

        OmsCreateOrderPayListElementI couponItem = null;
        // Takes the first payment entry whose parent method ID reads "2" as a string. String
        // concatenation makes this work whatever type the ID has.
        for (int i =0, sz = orderInfo.getPayList().size(); i < sz; i++) {
            OmsCreateOrderPayListElementI payItem = orderInfo.getPayList().get(i);
            if (("" + payItem.getParentPayMethodID()).equals("2")) {  // 优惠券
                couponItem = payItem;
                break;
            }
        }
        // Any exchange entry makes the row report a used exchange voucher, whatever couponItem
        // holds. Without one, the text is the selection prompt when no coupon entry was found, or
        // else the coupon amount formatted by PriceUtil.getPrice inside the 优惠 … 元 wording.
        if (!isHasEx) {
            if (couponItem == null) {
                tvOrderDiscount.setText("选择优惠方式");
            } else {
                tvOrderDiscount.setText("优惠 " + PriceUtil
                        .getPrice(String.valueOf(couponItem.getPayAmount())) + " 元");
            }
        } else {
            tvOrderDiscount.setText("已使用兑换券");
            imgOrdeNext.setVisibility(View.INVISIBLE);
        }
    }
}
