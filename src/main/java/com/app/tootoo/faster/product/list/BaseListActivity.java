/*
 * A base for product-list screens that maps sort tabs to server order codes. Subclasses implement
 * moveFragment to switch pages. onClick turns taps on the four filter layouts into sort indexes,
 * and changeOrder turns an index into the order string that subclasses read. priceIsHTL is updated
 * by the subclass and decides which price index a price tap picks.
 */
package com.app.tootoo.faster.product.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.tootoo.faster.R;
import com.valnodex.app.core.frame.BaseActivity;

public abstract class BaseListActivity extends BaseActivity implements View.OnClickListener {
	
	
	/**
	 *  0 表示默认排序，1为折扣降序，2表示价格升序，3为价格降序
	 */
	
	protected static final int DEFAULT = 0,DISCOUNT = 1,PRICE = 2,PRICE_OTHER = 3,MALL = 4,HOT = 5;
	protected int priceIsHTL = -1 ;			//-1表示默认状态，0升序，1降序
	protected String order = "" ;
	
	protected boolean isListMode = true;
	
	
	private final static String PRICE_HIGH_TO_LOW = "1" ;//高到低
	private final static String PRICE_LOW_TO_HIGH = "10" ;
	private final static String DISCOUNT_HIGH_TO_LOW = "13" ;
	private final static String SALENUM_HIGH_TO_LOW = "15" ;//高到低
	private final static String CLICK_HIGH_TO_LOW = "9" ;//高到低

	private LinearLayout layoutFilter1;
	private LinearLayout layoutFilter2;
	private LinearLayout layoutFilter3;
	private LinearLayout layoutFilter4;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layoutFilter1) {
			// A price tap toggles direction. From a non-price page (-1) it goes to PRICE. While on
			// PRICE (0) it goes to PRICE_OTHER, and while on PRICE_OTHER (1) it goes back to
			// PRICE. So repeated taps alternate between index 2 and index 3.
			if(priceIsHTL == -1){
				moveFragment(PRICE);
			}else if(priceIsHTL == 0){
				moveFragment(PRICE_OTHER);
			}else if(priceIsHTL == 1){
				moveFragment(PRICE);
			}
		} else if (id == R.id.layoutFilter2) {
			moveFragment(DISCOUNT);
		} else if (id == R.id.layoutFilter3) {
			moveFragment(HOT);
		} else if (id == R.id.layoutFilter4) {
			moveFragment(MALL);
		}
	}
	

	protected abstract void moveFragment(int fragment_index);

	/**
	 * 通过src_index切换排序参量
	 */
	protected void changeOrder(int src_index) {
		
		// Maps an index to its code; for example PRICE (2) sets order to "10". An index outside 0
		// to 5 leaves order unchanged.
		switch (src_index) {
		case BaseListActivity.DEFAULT:
			order = "";
			break;

		case BaseListActivity.DISCOUNT:
			order = DISCOUNT_HIGH_TO_LOW ;
			break ;
			
		case BaseListActivity.PRICE:
			order = PRICE_LOW_TO_HIGH ;
			break;
	
		case BaseListActivity.PRICE_OTHER:
			order = PRICE_HIGH_TO_LOW ;
			break;
		case BaseListActivity.MALL:
			order = SALENUM_HIGH_TO_LOW ;
			break;
		case BaseListActivity.HOT:
			order = CLICK_HIGH_TO_LOW ;
			break;
		}

	}




	

}
