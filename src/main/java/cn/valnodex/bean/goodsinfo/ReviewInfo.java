package cn.valnodex.bean.goodsinfo;

import java.io.Serializable;

/**
 * Review summary of one goods: score (0 to 5) and number of reviews.
 */
public class ReviewInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String count;
	private Long score;

	public String getCount() {
		return count;
	}

	public Long getScore() {
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}
}
