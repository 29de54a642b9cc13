/*
 * Holds one hot city, fixed at construction and read through getters only; unlike City it has no
 * pinyin field.
 */
package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the hot-city table, as HotCityReader builds it.
 */
public class HotCity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long PID;
	private Long geoID;
	private Long geoLevel;
	private String geoName;

	/**
	 * Argument order is ID, name, parent ID, level, which differs from the field order.
	 */
	public HotCity(Long geoID, String geoName, Long PID, Long geoLevel) {
		this.geoID = geoID;
		this.geoName = geoName;
		this.PID = PID;
		this.geoLevel = geoLevel;
	}

	public Long getPID() {
		return PID;
	}

	public Long getGeoID() {
		return geoID;
	}

	public Long getGeoLevel() {
		return geoLevel;
	}

	public String getGeoName() {
		return geoName;
	}
}
