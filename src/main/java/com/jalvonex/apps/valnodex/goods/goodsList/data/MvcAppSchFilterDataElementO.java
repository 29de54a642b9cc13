package com.jalvonex.apps.valnodex.goods.goodsList.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Part of a reply's data, as gson reads it.
 */
public class MvcAppSchFilterDataElementO extends BaseDataBean {
	private static final long serialVersionUID = 1L;
}
