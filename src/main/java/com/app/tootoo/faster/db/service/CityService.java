package com.app.tootoo.faster.db.service;

import android.content.ContentResolver;

import cn.valnodex.bean.domain.City;

import com.app.tootoo.faster.db.persistance.CityReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses from the city table (the one the bridge marks in use). A "last id" is the geo id the
 * user chose last, the lowest level of an address; its parents (pID) lead up to the province
 * (geoLevel 1). An empty last id, or one the table does not hold, gives an empty address.
 */
public class CityService {

	/**
	 * From the given place down through the first child of each level to a place without
	 * children, whose id is returned (the given id when it has none).
	 */
	public Long getLastIdByGeoId(Long geoID, ContentResolver contentResolver) {
		CityReader reader = reader(contentResolver);
		Long lastId = geoID;
		List<City> children = reader.getCitieByPID(lastId);
		while (children.size() > 0) {
			lastId = children.get(0).getGeoID();
			children = reader.getCitieByPID(lastId);
		}
		return lastId;
	}

	/** The names from the province down to the last id, e.g. [北京, 北京, 朝阳区, 三环以内]. */
	public List<String> getAllAddressNameByLastId(String lastId, ContentResolver contentResolver) {
		List<String> names = new ArrayList<String>();
		for (City city : chain(lastId, contentResolver)) {
			names.add(city.getGeoName());
		}
		return names;
	}

	/**
	 * As getAllAddressNameByLastId, but a name equal to the one above it (the city level of a
	 * municipality) is left out: [北京, 北京, 朝阳区] gives [北京, 朝阳区].
	 */
	public List<String> getAllAddressNameByLastIdAndFilter(String lastId, ContentResolver contentResolver) {
		List<String> names = new ArrayList<String>();
		for (String name : getAllAddressNameByLastId(lastId, contentResolver)) {
			if (names.isEmpty() || !names.get(names.size() - 1).equals(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/** The geo ids from the province down to the last id. */
	public List<String> getAllAddressIDsByLastId(String lastId, ContentResolver contentResolver) {
		List<String> ids = new ArrayList<String>();
		for (City city : chain(lastId, contentResolver)) {
			ids.add(String.valueOf(city.getGeoID()));
		}
		return ids;
	}

	/**
	 * The delivery address the server takes ("ps"): the ids from the province down, joined by
	 * commas, with one trailing 0 when there are fewer than four, e.g. "1,3,5,0".
	 */
	public String getBuyCarInputAddressByLastId(String lastId, ContentResolver contentResolver) {
		List<String> ids = getAllAddressIDsByLastId(lastId, contentResolver);
		if (ids.isEmpty()) {
			return "";
		}
		StringBuilder address = new StringBuilder();
		for (String id : ids) {
			address.append(id).append(',');
		}
		if (ids.size() < 4) {
			address.append('0');
		} else {
			address.setLength(address.length() - 1);
		}
		return address.toString();
	}

	/** The delivery address of a goods detail request, in the form of getBuyCarInputAddressByLastId. */
	public String getProductDetailAddressByLastId(String lastId, ContentResolver contentResolver) {
		return getBuyCarInputAddressByLastId(lastId, contentResolver);
	}

	/** The address shown on goods screens: the filtered names joined by spaces. */
	public String getProductDetailAddressByLastName(String lastId, ContentResolver contentResolver) {
		return join(getAllAddressNameByLastIdAndFilter(lastId, contentResolver));
	}

	/** The address shown in the cart: the filtered names joined by spaces. */
	public String getLastAddressByLastName(String lastId, ContentResolver contentResolver) {
		return join(getAllAddressNameByLastIdAndFilter(lastId, contentResolver));
	}

	/** The places from the province down to the last id. */
	private List<City> chain(String lastId, ContentResolver contentResolver) {
		List<City> chain = new ArrayList<City>();
		if (lastId == null || lastId.trim().length() == 0) {
			return chain;
		}
		CityReader reader = reader(contentResolver);
		List<City> found = reader.getGeoByID(Long.valueOf(lastId.trim()));
		while (found.size() > 0) {
			City city = found.get(0);
			chain.add(0, city);
			if (city.getGeoLevel() <= 1) {
				break;
			}
			found = reader.getGeoByID(city.getPID());
		}
		return chain;
	}

	private static String join(List<String> names) {
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(name);
		}
		return text.toString();
	}

	private static CityReader reader(ContentResolver contentResolver) {
		return new CityReader(new DatabaseReader(contentResolver));
	}
}
