/*
 * Groups review data: counts and percentages for good, middle and bad ratings, a total count, and
 * the list of individual comments. The nested types are inner classes, not static ones, so each
 * instance is tied to an enclosing Comment.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.util.ArrayList;

public class Comment {

	public Good good;
	public Middle middle;
	public Bad bad;
	
	public String allNum;//"56"
	/**
	 * Starts empty rather than null, so iterating it before any data is loaded yields no items.
	 */
	public ArrayList<CommentItem> comments=new ArrayList<CommentItem>();
	
	public class Good{
		public String num;//"44":		
		public String per;//percent
	}
	public class Middle{
		public String num;
		public String per;
	}
	public class Bad{
		public String num;
		public String per;
	}
	
	/**
	 * Only this nested type extends Entity; Comment itself does not. Its accessors read and write
	 * the public fields directly.
	 */
	public class CommentItem extends Entity{

		public String user_name;//:*tt
		public String comment;//评论内容:很喜欢。。。
		public String comments_time;//2013-08-21 17:19:21
		public String comments_rank;//3

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getComments_time() {
			return comments_time;
		}

		public void setComments_time(String comments_time) {
			this.comments_time = comments_time;
		}

		public String getComments_rank() {
			return comments_rank;
		}

		public void setComments_rank(String comments_rank) {
			this.comments_rank = comments_rank;
		}
		
	}
}
