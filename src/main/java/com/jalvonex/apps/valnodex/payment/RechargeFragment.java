/*
 * Lets the user enter or confirm a recharge amount and passes a valid one to the payment-method
 * list. newInstance stores the amount in the arguments, and onCreateView fills the field from them
 * and locks it when an amount is set. The button runs three checks in order before launching the
 * list.
 */
package com.jalvonex.apps.valnodex.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.RegularUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

/**
 * 余额充值界面
 */
public class RechargeFragment extends Fragment {

    private EditText amount_money;
    private static final String AMOUNT_KEY = "amount";
    private static final int PAYMOTHEDLIST_REQUESTCODE = 1;


    public static RechargeFragment newInstance(String amount) {
        RechargeFragment rechargeFragment = new RechargeFragment();
        // Null and "" are both stored as "", which onCreateView reads as no preset amount.
        amount = TextUtils.isEmpty(amount)?"":amount;
        Bundle bundle = new Bundle();
        bundle.putString(AMOUNT_KEY, amount);
        rechargeFragment.setArguments(bundle);
        return rechargeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        amount_money = (EditText) rootView.findViewById(R.id.amount_money);
        String amount = getArguments().getString(AMOUNT_KEY,"");
        amount_money.setText(amount);
        // A preset amount locks the field: "50" is shown and cannot be edited, while "" leaves the
        // field open for typing.
        amount_money.setEnabled("".equals(amount));
        rootView.findViewById(R.id.btRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = amount_money.getText().toString().trim();
                if ("".equals(money)) {
                    ToastUtils.show("金额输入有误");
                } else if (parseMoney(money) <= 0) {
                    ToastUtils.show("金额输入有误");
                } else {
                    if (checkMoney(money)) {
                        // Passes "0" in the first slot and the typed amount in the second, with
                        // request code 1.
                        PayMothedListActivity.startResultFromRecharge(getActivity(), "0", money,PAYMOTHEDLIST_REQUESTCODE);
                    }
                }
            }
        });
        return rootView;
    }

    // 无法解析的金额按 0 处理
    private float parseMoney(String money) {
        try {
            return Float.valueOf(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean checkMoney(String str) {
        if (RegularUtils.isMoney(str)) {
            // Compares only the whole part: "99999.99" floors to 99999 and passes, while "100000"
            // fails.
            if ((int) Math.floor(Double.valueOf(str)) >= 100000) {
                ToastUtils.show("金额不得大于100000");
            } else {
                return true;
            }
        } else {
            ToastUtils.show("金额输入有误");
        }
        // Reached only after one of the two failure toasts, so a false result always follows a
        // message.
        return false;
    }



}
