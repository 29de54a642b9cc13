package com.app.tootoo.faster.buy.utils;

import android.content.Intent;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;

import java.util.List;

/**
 *
 * PromotionControlService提供给外部的接口
 */
public interface PromotionControlToServiceListener {
	/**
	 * 购物车当中部份商品优惠的控制服务，需要在购物车的Activity当中调用
	 * @return 返回值代表购物车当中优惠的数量
	 */
	int getNumofPromotion(Long numShoppingCar);
	/**
	 * 获得商品优惠需要控制的并且存在于购物车当中的商品
	 * @param shoppingActivityIntent 购物车进入订单界面时候的Intent
	 * @return 商品优惠实体数组
	 */
	List<ShoppingCarGoods> getPromotionListFromShoppingCar(Intent shoppingActivityIntent);
}
