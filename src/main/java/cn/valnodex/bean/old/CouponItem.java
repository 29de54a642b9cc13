package cn.valnodex.bean.old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One coupon of the older coupon lists, as gson reads it: its number, face value, order minimum,
 * who and which goods it is for, and its dates.
 */
public class CouponItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String COUPON_SN;
	private String VALUE;
	private String QUOTA;
	private String BUYER_RANGE;
	private String TITLE;
	/** The goods ranges the coupon is limited to; empty when TITLE names its range. */
	public List<Content> CONTENT = new ArrayList<Content>();
	public String CREATE_DATE;
	public String EXPIRE_DATE;
	public String USED_DATE;

	public String getCOUPON_SN() {
		return COUPON_SN;
	}

	public String getVALUE() {
		return VALUE;
	}

	public String getQuota() {
		return QUOTA;
	}

	public String getBUYER_RANGE() {
		return BUYER_RANGE;
	}

	public String getTITLE() {
		return TITLE;
	}

	/** The titles of CONTENT, joined with "、". */
	public String getCONTENTTITLES() {
		StringBuilder titles = new StringBuilder();
		for (Content content : CONTENT) {
			if (titles.length() > 0) {
				titles.append("、");
			}
			titles.append(content.TITLE);
		}
		return titles.toString();
	}

	public String getEXPIRE_DATE() {
		return EXPIRE_DATE;
	}

	/** One goods range of a coupon. */
	public static class Content implements Serializable {
		private static final long serialVersionUID = 1L;

		public String TITLE;
	}
}
