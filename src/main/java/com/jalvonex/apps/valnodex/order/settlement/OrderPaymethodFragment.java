/*
 * Shows the settlement page's payment section: a gift-card row, an account-balance row and a row
 * for picking another payment method, and turns taps on them into calls to the
 * SettlementContract.Presenter passed in through newIntance. onCreate loads the two text colours
 * and onCreateView looks up the views, so the update methods work only once the view exists.
 * updatePaymothed redraws the section from the server data and the current pay list, and enables a
 * row only when its balance is above zero; payMethodInvalid greys everything out and drops the tap
 * listeners. firstCheck fakes taps on those rows after short delays to preselect gift card and
 * balance.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.PriceUtil;

import java.util.List;

public class OrderPaymethodFragment extends Fragment {
    private View viewRoot;
    private TextView tvgiftcardValue;
    private TextView tvbalanceValue;
    private TextView tvPayOtherDetail;
    private CheckBox giftBox;
    private CheckBox accountBox;
    private final String TAG = "OrderControl";
    private SettlementContract.Presenter mPresenter;
    private TextView itextPaymothod;
    private boolean isGiftFrist = true;
    private boolean isAccountFirst = true;
    private TextView itextGift;
    private TextView itextAcount;
    /**
     * defaultColor marks a usable row and noDefaultColor a disabled one; both come from resources
     * in onCreate, before any update method can run.
     */
    private int defaultColor, noDefaultColor;

    // 选择其他收款方式之后，记录此支付方式
    private String payMethodId = "";

    /**
     * The presenter is set on the instance, not in the arguments Bundle, so a fragment built any
     * other way has mPresenter null until setmPresenter is called; each click handler checks for
     * null before using it.
     */
    public static OrderPaymethodFragment newIntance(SettlementContract.Presenter presenter) {

        OrderPaymethodFragment fragment = new OrderPaymethodFragment();
        fragment.setmPresenter(presenter);
        return fragment;
    }

    public void setmPresenter(SettlementContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultColor = getResources().getColor(R.color.app_settlement_text);
        noDefaultColor = getResources().getColor(R.color.app_notes_text_color);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(R.layout.fragment_order_paymethod, container, false);
        tvgiftcardValue = (TextView) viewRoot.findViewById(R.id.tvgiftcarddetail);
        tvbalanceValue = (TextView) viewRoot.findViewById(R.id.tvbalancedetail);
        giftBox = (CheckBox) viewRoot.findViewById(R.id.gift_select);
        accountBox = (CheckBox) viewRoot.findViewById(R.id.payaccount_select);
        tvPayOtherDetail = (TextView) viewRoot.findViewById(R.id.tvpaymotheddetail);

        itextPaymothod = (TextView) viewRoot.findViewById(R.id.itext_paymothod);
        itextGift = (TextView) viewRoot.findViewById(R.id.itext_gift);
        itextAcount = (TextView) viewRoot.findViewById(R.id.itext_acount);

        return viewRoot;
    }

    /**
     * Greys the three labels, shows msg in the other-method row, disables both checkboxes and
     * removes the tap listeners from all three rows. Nothing here restores them; a later
     * updatePaymothed call re-enables the boxes and sets new listeners.
     */
    public void payMethodInvalid(String msg) {

        itextPaymothod.setTextColor(noDefaultColor);
        itextGift.setTextColor(noDefaultColor);
        itextAcount.setTextColor(noDefaultColor);

        tvPayOtherDetail.setText(msg);
        giftBox.setEnabled(false);
        accountBox.setEnabled(false);


        viewRoot.findViewById(R.id.view_giftcard).setOnClickListener(null);
        viewRoot.findViewById(R.id.layout_payaccount).setOnClickListener(null);
        viewRoot.findViewById(R.id.view_paymethod).setOnClickListener(null);
    }

    /**
     * 更新支付方式视图,支持货到付款的话需要判断余额及礼品卡的值，看是否禁用，不支持货到付款的话则需要判断是否能送货
     */

    public void updatePaymothed(List<OmsCreateOrderPayListElementI> payList, final ShoppingOrderCheckInitOutputData msgHttp, boolean isSupportCod, boolean isNeedPayMethod, float orderNeedPay) {

        // With no payment needed the whole section is hidden and the method returns before any
        // listener or checkbox is touched, so the previous state stays underneath.
        if (!isNeedPayMethod) {
            viewRoot.setVisibility(View.GONE);
            return;
        } else {
            viewRoot.setVisibility(View.VISIBLE);
        }
        // Re-enables what payMethodInvalid may have disabled; the balance checks below then
        // disable each row again if its amount is not above zero.
        itextPaymothod.setTextColor(getResources().getColor(R.color.app_important_text_color));
        giftBox.setEnabled(true);
        accountBox.setEnabled(true);

        float accountValue;
        float giftValue;

        // Amounts are read through a chain of getters with no null checks, so the server data must
        // carry account and gift-card results. A value of exactly 0 counts as unusable below.
        accountValue = msgHttp.getPayMethod().getAccountInfo().getResult().getAmount().floatValue();
        giftValue = msgHttp.getPayMethod().getGiftcardInfo().getResult().getAmount().floatValue();
        tvgiftcardValue.setText(PriceUtil.formatPrice(giftValue));
        tvbalanceValue.setText(PriceUtil.formatPrice(accountValue));

        if (accountValue > 0) {
            accountBox.setEnabled(true);
            itextAcount.setTextColor(defaultColor);
            tvbalanceValue.setTextColor(defaultColor);
            viewRoot.findViewById(R.id.layout_payaccount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does not toggle the checkbox itself: unchecked sends the whole
                    // account info to the presenter, checked cancels by the result's PID as a
                    // string. The box changes only when updatePaymothed runs again and finds the
                    // entry in payList.
                    if (!accountBox.isChecked()) {
                        if (mPresenter != null)
                            mPresenter.selectPayMethodAccountInfo(msgHttp.getPayMethod().getAccountInfo());
                    } else {
                        if (mPresenter != null)
                            mPresenter.cancelPayMethod(msgHttp.getPayMethod().getAccountInfo().getResult().getPID().toString());
                    }
                }
            });
        } else {
            accountBox.setEnabled(false);
            viewRoot.findViewById(R.id.layout_payaccount).setOnClickListener(null);
            tvbalanceValue.setTextColor(noDefaultColor);
            itextAcount.setTextColor(noDefaultColor);
        }
        // Same rules as the account row, using the gift-card amount, box and row.
        if (giftValue > 0) {
            giftBox.setEnabled(true);
            itextGift.setTextColor(defaultColor);
            tvgiftcardValue.setTextColor(defaultColor);
            viewRoot.findViewById(R.id.view_giftcard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!giftBox.isChecked()) {
                        if (mPresenter != null)
                            mPresenter.selectPayMethodGiftcardInfo(msgHttp.
                                    getPayMethod().getGiftcardInfo());
                    } else {
                        if (mPresenter != null)
                            mPresenter.cancelPayMethod(msgHttp.getPayMethod().getGiftcardInfo().getResult().getPID().toString());
                    }
                }
            });
        } else {
            giftBox.setEnabled(false);
            tvgiftcardValue.setTextColor(noDefaultColor);
            itextGift.setTextColor(noDefaultColor);
            viewRoot.findViewById(R.id.view_giftcard).setOnClickListener(null);
        }

        // Clears the boxes, the other-method text and payMethodId first, so a selection missing
        // from the new payList does not survive from the previous update.
        giftBox.setChecked(false);
        accountBox.setChecked(false);
        tvPayOtherDetail.setText("选择支付方式");
        payMethodId = "";
        // Each entry is matched by its parent pay-method ID: 1 checks the gift box, 0 the account
        // box, and 6 or 5 show the entry's title and record its ID. If several entries have parent
        // ID 6 or 5, the last one wins.
        for (int i = 0; i < payList.size(); i++) {

            if (Long.valueOf("1").equals(payList.get(i).getParentPayMethodID())) {
                giftBox.setChecked(true);
            } else if (Long.valueOf("0").equals(payList.get(i).getParentPayMethodID())) {
                accountBox.setChecked(true);
            } else if (Long.valueOf("6").equals(payList.get(i).getParentPayMethodID())) {
                tvPayOtherDetail.setText(payList.get(i).getPayMethodTitle());
                payMethodId = payList.get(i).getPayMethodID().toString();
            } else if (Long.valueOf("5").equals(payList.get(i).getParentPayMethodID())) {
                tvPayOtherDetail.setText(payList.get(i).getPayMethodTitle());
                payMethodId = payList.get(i).getPayMethodID().toString();
            }
        }

        // When cash on delivery is not supported, the recorded method is looked up by ID among the
        // offline children; on a match the row shows the offline name, the child's title and the
        // not-deliverable suffix.
        if (!isSupportCod) {
            for (int i = 0; i < msgHttp.getPayMethod().getOfflineInfo().getResult().getChild().size(); i++) {
                // Appending "" turns the child's ID into text so it can be compared with
                // payMethodId, which holds the ID's toString form.
                if (payMethodId.equals(msgHttp.getPayMethod().getOfflineInfo().getResult().getChild().get(i).getPAY_METHOD_ID() + "")) {
                    tvPayOtherDetail.setText(Constant.PAYOFFLINENAME + "-" + msgHttp.getPayMethod().getOfflineInfo().getResult().getChild().get(i).getTITLE() + "  不可送");
                    viewRoot.setOnClickListener(null);
                }
            }
        }


        // Unlike the two balance rows, the other-method row gets its listener on every visible
        // update, whatever the balances are.
        viewRoot.findViewById(R.id.view_paymethod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.selectPayMethodOther();
            }
        });
    }

    /**
     * Preselects by simulating taps, so it works only after updatePaymothed has set the row
     * listeners; a row whose box is already checked is cancelled by the tap instead.
     */
    public void firstCheck(float giftValue, float accountValue, float orderNeedPay) {

        Log.i(TAG, "giftValue = " + giftValue + " orderNeedPay = " + orderNeedPay);
        // 有礼品卡余额且订单仍需支付时，默认选上礼品卡
        if (giftValue > 0 && orderNeedPay > 0) {
            // The gift-card tap runs after 100 ms and the balance tap after 200 ms, so the
            // presenter receives the gift-card selection first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    viewRoot.findViewById(R.id.view_giftcard).performClick();
                }
            }, 100);
        }
        // 还需要选择其他支付方式的才会触发
        float needSurplus = orderNeedPay - giftValue;
        // 如果礼品卡刷完之后还需要刷余额，并且余额可以刷的时候，默认刷余额
        if (needSurplus > 0 && accountValue > 0) {
            Log.i(TAG, "accountValue = " + accountValue + " needSurplus = " + needSurplus);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewRoot.findViewById(R.id.layout_payaccount).performClick();
                }
            }, 200);
        }

    }


}
