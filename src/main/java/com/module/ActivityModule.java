/*
 * Guice module that maps string names to activity Class objects through @Named provider methods.
 * Injection points ask for a named Class and get the screen class to start, not an instance. It
 * also provides a map from integer page-type codes to activity classes. Several names resolve to
 * the same class, so changing one screen may mean editing more than one provider.
 */
package com.module;

import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.jalvonex.apps.valnodex.discount.game.GuaGuaKaActivity;
import com.jalvonex.apps.valnodex.discount.game.PersonalShakeGoodsActivity;
import com.app.tootoo.faster.address.MyAddressOpActivity;
import com.jalvonex.apps.valnodex.address.selectlist.AddressSelectActivity;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.order.orderdetail.OrderDetailActivity;
import com.jalvonex.apps.valnodex.shopping.PromotionActivity;
import com.jalvonex.apps.valnodex.coupon.CashVoucherActivity;
import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.jalvonex.apps.valnodex.coupon.CouponListActivity;
import com.jalvonex.apps.valnodex.coupon.OrderCouponListActivity;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.app.tootoo.faster.more.view.ui.MessageCengerActivity;
import com.jalvonex.apps.valnodex.more.MoreActivity;
import com.jalvonex.apps.valnodex.payment.OrderCommitFail;
import com.jalvonex.apps.valnodex.payment.OrderConfirmActivity;
import com.jalvonex.apps.valnodex.payment.PayMothedListActivity;
import com.jalvonex.apps.valnodex.payment.PayMothedSelectActivity;
import com.jalvonex.apps.valnodex.payment.PaySuccessActivity;
import com.jalvonex.apps.valnodex.payment.RechargeActivity;
import com.jalvonex.apps.valnodex.goods.comment.CommentSubmitActivity;
import com.jalvonex.apps.valnodex.goods.GoodsHistoryActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneBindActivity;
import com.jalvonex.apps.valnodex.user.PasswordManageActivity;
import com.app.tootoo.faster.personal.ui.QuickLoginAndRegistActivity;
import com.app.tootoo.faster.personal.ui.VerificationSMSCodeActivity;
import com.app.tootoo.faster.product.comment.ProductCommentActivity;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.jalvonex.apps.valnodex.ui.SearchActivityNew;
import com.app.tootoo.faster.valnodexDiscount.HotActivityDetailAcitvity;
import com.jalvonex.apps.valnodex.discount.ValnodexDiscountActivity;
import com.jalvonex.apps.valnodex.ui.GuideActivity;
import com.jalvonex.apps.valnodex.ui.OutWebActivity;
import com.jalvonex.apps.valnodex.MainActivity;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.name.Named;

import java.util.HashMap;
import java.util.Map;

public class ActivityModule extends AbstractModule {
	@Override
	protected void configure() {
	}

	/**
	 * Callers get a Class object and build their own intents from it.
	 */
	@Provides
	@Named("exchangeCouponActivity")
	Class exchangeCouponActivity() {
		return CouponExchangeActivity.class;
	}

    @Provides
    @Named("myAddressOpActivity")
    Class myAddressOpActivity() {
        return MyAddressOpActivity.class;
    }

    @Provides
    @Named("productCommentActivity")
    Class productCommentActivity() {
        return ProductCommentActivity.class;
    }

    @Provides
    @Named("myAddressSelectActivity")
    Class myAddressSelectActivity() {
        return AddressSelectActivity.class;
    }

    @Provides
    @Named("orderCouponListActivity")
    Class orderCouponListActivity() {
        return OrderCouponListActivity.class;
    }


    @Provides
    @Named("promotionActivity")
    Class promotionActivity() {
        return PromotionActivity.class;
    }

    /**
     * Binds the same class as quickLoginAndRegistActivity, so changing the login screen means
     * editing both providers.
     */
    @Provides
	@Named("loginActivity")
	Class loginActivity() {
		return QuickLoginAndRegistActivity.class;
	}

	/**
	 * Resolves to MainActivity, the same class that page-type codes 9000 and 9006 map to.
	 */
	@Provides
	@Named("toobottomActivity")
	Class toobottomActivity() {
		return MainActivity.class;
	}

	@Provides
	@Named("searchActivity")
	Class searchActivity() {
		return SearchActivityNew.class;
	}

    @Provides
    @Named("myCouponActivity")
    Class myCouponActivity() {
        return CouponListActivity.class;
    }

	@Provides
	@Named("goodsListActivity")
	Class goodsListActivity() {
		return GoodsListActivity.class;
	}

	@Provides
	@Named("personalShakeGoodsActivity")
	Class personalShakeGoodsActivity() {
		return PersonalShakeGoodsActivity.class;
	}

	@Provides
	@Named("guaGuaKaActivity")
	Class guaGuaKaActivity() {
		return GuaGuaKaActivity.class;
	}

	@Provides
	@Named("moreActivity")
	Class moreActivity() {
		return MoreActivity.class;
	}

	@Provides
	@Named("historyActivity")
	Class historyActivity() {
		return GoodsHistoryActivity.class;
	}

    @Provides
    @Named("myOrderActivity")
    Class myOrderActivity() {
        return OrderListActivity.class;
    }

    @Provides
    @Named("checkOutCenterActivity")
    Class checkOutCenterActivity() {
        return CheckOutCenterActivity.class;
    }

    @Provides
    @Named("orderDetailActivity")
    Class orderDetailActivity() {
        return OrderDetailActivity.class;
    }

    /**
     * Shares GoodsListActivity with goodsListActivity; ProductDetailActivity is bound under
     * "productDetailActivity".
     */
    @Provides
    @Named("productDetailDescActivity")
    Class productDetailDescActivity() {
        return GoodsListActivity.class;
    }

	@Provides
	@Named("productDetailActivity")
	Class productDetailActivity() {
		return ProductDetailActivity.class;
	}

	@Provides
	@Named("modifyPasswordActivity")
	Class modifyPasswordActivity() {
		return PasswordManageActivity.class;
	}

	@Provides
	@Named("commentSubmitActivity")
	Class commentSubmitActivity() {
		return CommentSubmitActivity.class;
	}

	/**
	 * Differs from "guaGuaKaActivity" only in letter case. Named keys are case-sensitive, so these
	 * are two bindings to the same class.
	 */
	@Provides
	@Named("guaguakaActivity")
	Class guaguakaActivity() {
		return GuaGuaKaActivity.class;
	}

	@Provides
	@Named("payMothedSelectActivity")
	Class payMothedOtherActivity() {
		return PayMothedSelectActivity.class;
	}

	@Provides
	@Named("payMothedListActivity")
	Class payMothedListActivity() {
		return PayMothedListActivity.class;
	}

    @Provides
    @Named("rechargeActivity")
    Class rechargeActivity() {
        return RechargeActivity.class;
    }

	@Provides
	@Named("orderConfirmActivity")
	Class orderConfirmActivity() {
		return OrderConfirmActivity.class;
	}

	@Provides
	@Named("paySuccessActivity")
	Class paySuccessActivity() {
		return PaySuccessActivity.class;
	}

	@Provides
	@Named("orderCommitFail")
	Class orderCommitFail() {
		return OrderCommitFail.class;
	}

	/**
	 * Bound here and also used for page-type codes 5001 and 5002.
	 */
	@Provides
	@Named("activitiesWebView")
	Class activitiesWebView() {

		return ActivitiesWebView.class;
	}

    @Provides
    @Named("guideActivity")
    Class guideActivity() {
        return GuideActivity.class;
    }

    @Provides
    @Named("messageCengerActivity")
    Class messageCengerActivity() {
        return MessageCengerActivity.class;
    }

    @Provides
    @Named("outWebActivity")
    Class outWebActivity() {
        return OutWebActivity.class;
    } 
    
    @Provides
    @Named("productListActivity")
    Class productListActivity() {
     return ProductListActivity.class;
    }

    @Provides
    @Named("cashVoucherActivity")
    Class cashVoucherActivity() {
     return CashVoucherActivity.class;
    }

    /**
     * Shares the class bound under "loginActivity".
     */
    @Provides
    @Named("quickLoginAndRegistActivity")
    Class quickLoginAndRegistActivity() {
     return QuickLoginAndRegistActivity.class;
    }

    @Provides
    @Named("verificationSMSCodeActivity")
    Class verificationSMSCodeActivity() {
     return VerificationSMSCodeActivity.class;
    }    

    /**
     * The key "mobilePhoneCodeActivity" resolves to PhoneBindActivity.
     */
    @Provides
    @Named("mobilePhoneCodeActivity")
    Class mobilePhoneCodeActivity() {
     return PhoneBindActivity.class;
    }  

    /**
     * The provider is unscoped, so each injection builds a new mutable HashMap, and changes a
     * caller makes stay in its own copy. A code that is not a key, such as 5013, 5015 or 5016,
     * returns null from get. For example, get(5006) gives ProductDetailActivity.
     */
    @Provides
    @Named("activityPageType")
    Map<Integer, Class> activityPageType() {
        Map<Integer , Class> intentMap=new HashMap<Integer , Class>();
        intentMap.put(9043, CouponExchangeActivity.class);
        intentMap.put(2002, GoodsHistoryActivity.class);
        intentMap.put(9031, QuickLoginAndRegistActivity.class);
        // 9000 and 9006 both open MainActivity.
        intentMap.put(9000, MainActivity.class);
        intentMap.put(9006, MainActivity.class);
        intentMap.put(5001, ActivitiesWebView.class);
        intentMap.put(5002, ActivitiesWebView.class);
        // 5003 and 5004 both open GoodsListActivity, and 5001 and 5002 above both open
        // ActivitiesWebView.
        intentMap.put(5003, GoodsListActivity.class);
        intentMap.put(5004, GoodsListActivity.class);
        intentMap.put(5005, ProductListActivity.class);
        intentMap.put(5006, ProductDetailActivity.class);
        // ValnodexDiscountActivity and HotActivityDetailAcitvity are bound in this module only
        // through this map.
        intentMap.put(5007, ValnodexDiscountActivity.class);
        intentMap.put(5008, HotActivityDetailAcitvity.class);
        intentMap.put(5009, PersonalShakeGoodsActivity.class);
        intentMap.put(5010, GuaGuaKaActivity.class);
        intentMap.put(5011, RechargeActivity.class);
        intentMap.put(5012, OrderListActivity.class);
        intentMap.put(5014, PayMothedListActivity.class);
        intentMap.put(5017, CashVoucherActivity.class);
	      return intentMap;
    }
}
