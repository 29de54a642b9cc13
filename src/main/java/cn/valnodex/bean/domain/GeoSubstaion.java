/*
 * Holds one link between an area and a substation, fixed at construction and read through getters
 * only.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the area-to-substation table, as GeoSubStationReader builds it.
 */
public class GeoSubstaion implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long geoID;
	private Long substationID;
	private String substationName;

	/**
	 * Argument order is substation ID, then name, with the area ID last.
	 */
	public GeoSubstaion(Long substationID, String substationName, Long geoID) {
		this.substationID = substationID;
		this.substationName = substationName;
		this.geoID = geoID;
	}

	public Long getGeoID() {
		return geoID;
	}

	public Long getSubstationID() {
		return substationID;
	}

	public String getSubstationName() {
		return substationName;
	}
}
