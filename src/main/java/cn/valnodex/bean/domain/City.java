package cn.valnodex.bean.domain;

import java.io.Serializable;

/**
 * One row of the city table (province, city, district or area), as CityReader builds it.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long PID;
	private Long geoID;
	private Long geoLevel;
	private String geoName;
	private String pinYin;

	public City(Long geoID, String geoName, String pinYin, Long PID, Long geoLevel) {
		this.geoID = geoID;
		this.geoName = geoName;
		this.pinYin = pinYin;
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

	/**
	 * The city's pinyin, the key the city table is sorted on.
	 */
	public String getFirstPin() {
		return pinYin;
	}
}
