package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the search history table, as HistoryReader builds it.
 */
public class History implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long createTime;
	private String searchMsg;

	public History(Long createTime, String searchMsg) {
		this.createTime = createTime;
		this.searchMsg = searchMsg;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getSearchMsg() {
		return searchMsg;
	}
}
