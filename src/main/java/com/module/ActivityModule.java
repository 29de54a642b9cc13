package com.module;

import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.app.tootoo.faster.activities.view.ui.GuaGuaKaActivity;
import com.app.tootoo.faster.activities.view.ui.PersonalShakeGoodsActivity;
import com.app.tootoo.faster.address.MyAddressOpActivity;
import com.app.tootoo.faster.address.MyAddressSelectActivity;
import com.app.tootoo.faster.buy.ui.CheckOutCenterActivity;
import com.app.tootoo.faster.buy.ui.MyOrderActivity;
import com.app.tootoo.faster.buy.ui.OrderDetailActivity;
import com.app.tootoo.faster.buy.ui.PromotionActivity;
import com.app.tootoo.faster.coupon.view.ui.CashVoucherActivity;
import com.app.tootoo.faster.coupon.view.ui.ExchangeCouponActivity;
import com.app.tootoo.faster.coupon.view.ui.MyCouponListActivity;
import com.app.tootoo.faster.coupon.view.ui.OrderCouponListActivity;
import com.app.tootoo.faster.goods.GoodsDetailActivity;
import com.app.tootoo.faster.goods.GoodsListActivity;
import com.app.tootoo.faster.more.view.ui.MessageCengerActivity;
import com.app.tootoo.faster.more.view.ui.MoreActivity;
import com.app.tootoo.faster.payment.ui.OrderCommitFail;
import com.app.tootoo.faster.payment.ui.OrderConfirmActivity;
import com.app.tootoo.faster.payment.ui.PayMothedListActivity;
import com.app.tootoo.faster.payment.ui.PayMothedSelectActivity;
import com.app.tootoo.faster.payment.ui.PaySuccessActivity;
import com.app.tootoo.faster.payment.ui.RechargeActivity;
import com.app.tootoo.faster.personal.ui.CommentSubmitActivity;
import com.app.tootoo.faster.personal.ui.HistoryActivity;
import com.app.tootoo.faster.personal.ui.MobilePhoneCodeActivity;
import com.app.tootoo.faster.personal.ui.PasswordManageActivity;
import com.app.tootoo.faster.personal.ui.QuickLoginAndRegistActivity;
import com.app.tootoo.faster.personal.ui.VerificationSMSCodeActivity;
import com.app.tootoo.faster.product.comment.ProductCommentActivity;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.app.tootoo.faster.search.view.ui.SearchActivity;
import com.app.tootoo.faster.valnodexDiscount.HotActivityDetailAcitvity;
import com.app.tootoo.faster.valnodexDiscount.ValnodexDiscountActivity;
import com.jalvonex.apps.valnodex.ui.GuideActivity;
import com.jalvonex.apps.valnodex.ui.OutWebActivity;
import com.jalvonex.apps.valnodex.ui.TooBottomActivity;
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
	 * These providers return the raw type Class. An injection point must request raw Class with
	 * the same name, because Class<?> is a different Guice key.
	 */
	@Provides
	@Named("exchangeCouponActivity")
	Class exchangeCouponActivity() {
		return ExchangeCouponActivity.class;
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
        return MyAddressSelectActivity.class;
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
     * Same class as "quickLoginAndRegistActivity". Both names resolve to one screen.
     */
    @Provides
	@Named("loginActivity")
	Class loginActivity() {
		return QuickLoginAndRegistActivity.class;
	}

	@Provides
	@Named("toobottomActivity")
	Class toobottomActivity() {
		return TooBottomActivity.class;
	}

	@Provides
	@Named("searchActivity")
	Class searchActivity() {
		return SearchActivity.class;
	}

    @Provides
    @Named("myCouponActivity")
    Class myCouponActivity() {
        return MyCouponListActivity.class;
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
		return HistoryActivity.class;
	}

    @Provides
    @Named("myOrderActivity")
    Class myOrderActivity() {
        return MyOrderActivity.class;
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

    @Provides
    @Named("productDetailDescActivity")
    Class productDetailDescActivity() {
        return GoodsListActivity.class;
    }

	@Provides
	@Named("productDetailActivity")
	Class productDetailActivity() {
		return GoodsDetailActivity.class;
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

	@Provides
	@Named("guaguakaActivity")
	Class guaguakaActivity() {
		return GuaGuaKaActivity.class;
	}

	/**
	 * Bound under "payMothedSelectActivity". The method name plays no part in lookup.
	 */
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

    @Provides
    @Named("mobilePhoneCodeActivity")
    Class mobilePhoneCodeActivity() {
     return MobilePhoneCodeActivity.class;
    }  

    /**
     * Maps numeric page types to target activities. Several codes share one class, e.g. 9000 and
     * 9006, 5001 and 5002, 5003 and 5004. A code not listed gives null from get.
     */
    @Provides
    @Named("activityPageType")
    Map<Integer, Class> activityPageType() {
        // Unscoped, so every injection builds a fresh map. A caller changing its copy does not
        // affect other callers.
        Map<Integer , Class> intentMap=new HashMap<Integer , Class>();
        intentMap.put(9043, ExchangeCouponActivity.class);
        intentMap.put(2002, HistoryActivity.class);
        intentMap.put(9031, QuickLoginAndRegistActivity.class);
        intentMap.put(9000, TooBottomActivity.class);
        intentMap.put(9006, TooBottomActivity.class);
        intentMap.put(5001, ActivitiesWebView.class);
        intentMap.put(5002, ActivitiesWebView.class);
        intentMap.put(5003, GoodsListActivity.class);
        intentMap.put(5004, GoodsListActivity.class);
        intentMap.put(5005, ProductListActivity.class);
        intentMap.put(5006, GoodsDetailActivity.class);
        intentMap.put(5007, ValnodexDiscountActivity.class);
        intentMap.put(5008, HotActivityDetailAcitvity.class);
        intentMap.put(5009, PersonalShakeGoodsActivity.class);
        intentMap.put(5010, GuaGuaKaActivity.class);
        intentMap.put(5011, RechargeActivity.class);
        intentMap.put(5012, MyOrderActivity.class);
        intentMap.put(5014, PayMothedListActivity.class);
        intentMap.put(5017, CashVoucherActivity.class);
	      return intentMap;
    }
}
