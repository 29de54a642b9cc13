/*
 * Lists search result codes; each constant keeps an integer ID from its constructor, read through
 * getResultID.
 */
package cn.valnodex.bean.mvc.appSearch.output;

/**
 * APP API－商品搜索的结果枚举类
 * 
 */
public enum MvcAppSearchResultEnum {
	/**
	 * 生成session失败
	 */
	GENERATE_SESSION_FAIL(100000);

	private String resultMessage;

	private int resultID;

	private MvcAppSearchResultEnum(int resultID) {
		this.resultID = resultID;
	}

	public int getResultID(){
		return this.resultID;
	}

}
