package com.jalvonex.apps.valnodex.goods.goodsDetail.data;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class GoodsGetGoodsInfoInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private List<GoodsGetGoodsInfoGoodsListElementI> goodsList = new ArrayList<GoodsGetGoodsInfoGoodsListElementI>();
	private String scope;
	private String withGoodsDesc;

	public void setGoodsList(List<GoodsGetGoodsInfoGoodsListElementI> goodsList) {
		this.goodsList = goodsList;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setWithGoodsDesc(String withGoodsDesc) {
		this.withGoodsDesc = withGoodsDesc;
	}
}
