/*
 * Deprecated activity subclass with no members of its own.
 */
package com.jalvonex.apps.valnodex.coupon;

import com.jalvonex.apps.valnodex.MyBaseActivity;

@Deprecated
public class CashCouponActivity extends MyBaseActivity {
}
