/*
 * Holds one substation with its ID, name and status, fixed at construction and read through
 * getters only.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the substation table, as SubStationReader builds it.
 */
public class Substaion implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long substationID;
	private String substationName;
	/**
	 * A Long rather than a flag; the class gives no meaning to its values and does not check them.
	 */
	private Long substationStatus;

	public Substaion(Long substationID, String substationName, Long substationStatus) {
		this.substationID = substationID;
		this.substationName = substationName;
		this.substationStatus = substationStatus;
	}

	public Long getSubstationID() {
		return substationID;
	}

	public String getSubstationName() {
		return substationName;
	}

	public Long getSubstationStatus() {
		return substationStatus;
	}
}
