/*
 * Carries the goods still waiting for a comment, each a CommentItem with goods id, title, picture,
 * item id and order id; the outer list starts empty and setCommentItemList replaces it whole.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a my-comments request: the goods waiting for a comment.
 */
public class MyCommentList extends Entity {
	private static final long serialVersionUID = 1L;

	private List<CommentItem> commentItemList = new ArrayList<CommentItem>();

	public List<CommentItem> getCommentItemList() {
		return commentItemList;
	}

	public void setCommentItemList(List<CommentItem> commentItemList) {
		this.commentItemList = commentItemList;
	}

	/**
	 * One goods waiting for a comment.
	 */
	public static class CommentItem implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Each field is null until its setter runs or gson fills it from a key of the same name;
		 * only goodsId, goodsTitle and goodsPic have getters.
		 */
		private String goodsId;
		private String goodsPic;
		private String goodsTitle;
		private String itemId;
		private String orderId;

		public String getGoodsId() {
			return goodsId;
		}

		public String getGoodsTitle() {
			return goodsTitle;
		}

		public String getGoodsPic() {
			return goodsPic;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setGoodsPic(String goodsPic) {
			this.goodsPic = goodsPic;
		}

		public void setGoodsTitle(String goodsTitle) {
			this.goodsTitle = goodsTitle;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
