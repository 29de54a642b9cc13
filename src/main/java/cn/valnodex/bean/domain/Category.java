/*
 * Holds one category as values set once through the constructor; afterwards only the description,
 * the child list and the check flag can change. The child list lets categories link into a tree by
 * reference, while saleCatPID and rootID are stored as strings and never checked by this class.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the category table, as CategoryReader builds it; childCates and isCheck are set by the
 * screens.
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setChildCates is called, because the constructor leaves it unset.
	 */
	private List<Category> childCates;
	private boolean isCheck;
	/**
	 * Stored as the int given to the constructor, with no check on its range.
	 */
	private int leafFlag;
	private String rootID;
	private String saleCatDesc;
	private String saleCatID;
	private String saleCatName;
	private String saleCatOrder;
	private String saleCatPID;
	private String saleCatStatus;

	/**
	 * Stores the eight values as given, with no null checks; isCheck starts false.
	 */
	public Category(String saleCatID, String saleCatName, String saleCatDesc, String saleCatOrder, String saleCatPID, String saleCatStatus, int leafFlag, String rootID) {
		this.saleCatID = saleCatID;
		this.saleCatName = saleCatName;
		this.saleCatDesc = saleCatDesc;
		this.saleCatOrder = saleCatOrder;
		this.saleCatPID = saleCatPID;
		this.saleCatStatus = saleCatStatus;
		this.leafFlag = leafFlag;
		this.rootID = rootID;
	}

	public List<Category> getChildCates() {
		return childCates;
	}

	public int getLeafFlag() {
		return leafFlag;
	}

	public String getRootID() {
		return rootID;
	}

	public String getSaleCatDesc() {
		return saleCatDesc;
	}

	public String getSaleCatID() {
		return saleCatID;
	}

	public String getSaleCatName() {
		return saleCatName;
	}

	public String getSaleCatOrder() {
		return saleCatOrder;
	}

	public String getSaleCatPID() {
		return saleCatPID;
	}

	public String getSaleCatStatus() {
		return saleCatStatus;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setChildCates(List<Category> childCates) {
		this.childCates = childCates;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setSaleCatDesc(String saleCatDesc) {
		this.saleCatDesc = saleCatDesc;
	}
}
