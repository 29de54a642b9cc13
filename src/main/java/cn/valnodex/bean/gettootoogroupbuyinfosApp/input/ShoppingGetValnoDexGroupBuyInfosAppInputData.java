package cn.valnodex.bean.gettootoogroupbuyinfosApp.input;

import com.jalvonex.apps.valnodex.dataApi.BaseDataBean;

/**
 * Request data of one server method; the request body (req_str) is the gson form of this bean.
 */
public class ShoppingGetValnoDexGroupBuyInfosAppInputData extends BaseDataBean {
	private static final long serialVersionUID = 1L;

	private Long goodsID;
	private Long promotionID;
	private String scope;
	private Long substationID;

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	public void setPromotionID(Long promotionID) {
		this.promotionID = promotionID;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setSubstationID(Long substationID) {
		this.substationID = substationID;
	}
}
