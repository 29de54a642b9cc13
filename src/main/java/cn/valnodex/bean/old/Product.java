/*
 * Holds one recommended goods as gson reads it: id, price, title and picture path as text, plus
 * its SKUs in a list of SkusListDetailItem that starts empty.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One recommended goods.
 */
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	private String GOODS_ID;
	/**
	 * The price stays text as sent; nothing here parses or rounds it.
	 */
	private String GOODS_PRICE;
	private String GOODS_TITLE;
	private String PIC_PATH;
	/**
	 * Public as well as settable; setSkusList swaps in the given list, so passing null replaces
	 * the empty default with null.
	 */
	public List<SkusListDetailItem> skusList = new ArrayList<SkusListDetailItem>();

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public String getGOODS_PRICE() {
		return GOODS_PRICE;
	}

	public String getGOODS_TITLE() {
		return GOODS_TITLE;
	}

	public String getPIC_PATH() {
		return PIC_PATH;
	}

	public void setGOODS_ID(String GOODS_ID) {
		this.GOODS_ID = GOODS_ID;
	}

	public void setGOODS_PRICE(String GOODS_PRICE) {
		this.GOODS_PRICE = GOODS_PRICE;
	}

	public void setGOODS_TITLE(String GOODS_TITLE) {
		this.GOODS_TITLE = GOODS_TITLE;
	}

	public void setPIC_PATH(String PIC_PATH) {
		this.PIC_PATH = PIC_PATH;
	}

	public void setSkusList(List<SkusListDetailItem> skusList) {
		this.skusList = skusList;
	}

	/**
	 * One SKU of a recommended goods.
	 */
	public static class SkusListDetailItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public String SKU_ID;
	}
}
