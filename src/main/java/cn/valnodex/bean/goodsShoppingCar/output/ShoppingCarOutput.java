package cn.valnodex.bean.goodsShoppingCar.output;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarOutputData;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

/**
 * Result of the cart request: the reply text, read as the cart on demand.
 */
public class ShoppingCarOutput extends Entity {
	private static final long serialVersionUID = 1L;

	/**
	 * The cart held in the reply's data part.
	 */
	public ShoppingGoodsShoppingCarOutputData getShoppingGoodsShoppingCarOutputData() {
		return JsonParserUtil.getGson().fromJson(JsonParserUtil.getDataElement(getContent()),
				ShoppingGoodsShoppingCarOutputData.class);
	}
}
