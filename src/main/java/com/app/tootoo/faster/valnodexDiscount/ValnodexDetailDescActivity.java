package com.app.tootoo.faster.valnodexDiscount;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.tootoo.faster.R;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountDetailBean;
import com.jalvonex.apps.valnodex.h5.common.HtmlUtils;
import com.valnodex.app.core.frame.BaseActivity;

/**
 * The graphic details (HTML) of a group-buy item, from the ValnodexDiscountDetailBean that
 * HotActivityDetailFragment puts under the bean's simple class name.
 */
public class ValnodexDetailDescActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTitle(getSupportActionBar(), "图文详情", 0);
		setContentView(R.layout.product_detail_desc);
		ValnodexDiscountDetailBean detailBean = (ValnodexDiscountDetailBean) getIntent()
				.getSerializableExtra(ValnodexDiscountDetailBean.class.getSimpleName());
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadDataWithBaseURL(null, HtmlUtils.autoFixHtmlBody(detailBean.getGraphicDetails()), "text/html", "utf-8", null);
	}
}
