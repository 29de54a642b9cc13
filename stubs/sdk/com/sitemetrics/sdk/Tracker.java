// Stand-in for the SiteMetrics tracker (SDK not served by any registry): every call is accepted
// and nothing is recorded or sent.
package com.sitemetrics.sdk;

public class Tracker {

	public void setUserId(String userId) {
	}

	public void trackScreenView(String path, String title) {
	}

	public void trackSiteSearch(String keyword, String category, String resultCount) {
	}

	public void addEcommerceItem(String sku, String name, String price, String category, String quantity) {
	}

	public void trackEcommerceOrder(String orderId, String grandTotal, String subTotal, String tax,
			String shipping, boolean discount) {
	}
}
