/*
 * Declares the presenter calls the settlement fragments make: the payment fragment uses the
 * pay-method calls, the date fragment selectReceivingDate and the remark fragment writeRemark;
 * View declares nothing.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitAccountInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftcardInfoElementO;

public interface SettlementContract {

    interface View {


    }

    /**
     * cancelPayMethod receives the PID of the account or gift-card result as text, and
     * selectReceivingDate gets an index into the full shipping-date list, not a dialog position.
     */
    interface Presenter {


        /**
         * 选择其他支付方式
         */
        public void selectPayMethodOther();

        /**
         * 账户余额支付方式的选择
         */
        void selectPayMethodAccountInfo(ShoppingOrderCheckInitAccountInfoElementO info);

        /**
         * 选择礼品卡支付方式
         */
        void selectPayMethodGiftcardInfo(ShoppingOrderCheckInitGiftcardInfoElementO info);

        /**
         * 点击取消支付方式
         */
        void cancelPayMethod(String id);


        /**
         * 设置是否使用默认地址
         */
        void setIsDefaultAddress(boolean isDefault);

        /**
         * 选择送货日期
         */
        void selectReceivingDate(int selectTime);

        /**
         * 写备注
         */
        void writeRemark(String remark);


        void clickHidePrice(boolean isShiping);

        /**
         * 选择地址
         */
        void selectAddress();

        void getDiscount();


    }
}
