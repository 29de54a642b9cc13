package com.app.tootoo.faster.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of all cities, in the city table's pinyin order; the first city of each initial letter
 * shows that letter above its name; a tap hands the city to the city screen. getCities() is the list shown (the city screen's search
 * filters it in place), getAddressGetAllGeoGeoListElementOs1() the full list it is filtered from.
 */
public class AllGeoAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	/** Rows (48dp each) that the hot-city header above this list takes; 0 when there is none. */
	private final int headerRows;
	private final List<City> cities = new ArrayList<City>();
	private final List<City> allCities = new ArrayList<City>();

	public AllGeoAdapter(Context context, int headerRows) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.headerRows = headerRows;
	}

	/** Shows these cities and keeps them as the full list that filtering starts from. */
	public void setCities(List<City> cities) {
		this.allCities.clear();
		this.allCities.addAll(cities);
		this.cities.clear();
		this.cities.addAll(cities);
		notifyDataSetChanged();
	}

	public List<City> getCities() {
		return cities;
	}

	public List<City> getAddressGetAllGeoGeoListElementOs1() {
		return allCities;
	}

	/**
	 * The list position of the first shown city whose pinyin starts with the letter, counting the
	 * hot-city header (one list item) when there is one; -1 when no shown city does.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < cities.size(); i++) {
			if (initial(cities.get(i)) == Character.toUpperCase((char) section)) {
				return headerRows > 0 ? i + 1 : i;
			}
		}
		return -1;
	}

	private static char initial(City city) {
		String pin = city.getFirstPin();
		return pin == null || pin.length() == 0 ? '#' : pin.toUpperCase(Locale.ROOT).charAt(0);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_geo, parent, false);
		}
		final City city = cities.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.tv_city_letter);
		char initial = initial(city);
		if (position == 0 || initial(cities.get(position - 1)) != initial) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(String.valueOf(initial));
		} else {
			letter.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(city.getGeoName());
		// A tap chooses the city, as a hot city's does.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CityActivity) context).processStationByName(city.getGeoName());
			}
		});
		return convertView;
	}
}
