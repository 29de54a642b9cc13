/*
 * Carries a goods list reply, its GoodsListItem rows and a Filter kept as received, on top of
 * Entity's shared reply state.
 */
package cn.valnodex.bean.old;

import cn.valnodex.bean.extension.GoodsListItem;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a goods list request: the goods and the filter.
 */
public class ProductList extends Entity {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setFilter runs or gson fills it, unlike goodsList, which starts empty.
	 */
	private Filter filter;
	private List<GoodsListItem> goodsList = new ArrayList<GoodsListItem>();

	public Filter getFilter() {
		return filter;
	}

	public List<GoodsListItem> getGoodsList() {
		return goodsList;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public void setGoodsList(List<GoodsListItem> goodsList) {
		this.goodsList = goodsList;
	}
}
