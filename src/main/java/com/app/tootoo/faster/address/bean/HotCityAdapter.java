/*
 * Shows each hot city's name in an item_city_name row, reusing the row views the list hands back;
 * a row's id is its position.
 */
package com.app.tootoo.faster.address.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnodex.bean.domain.HotCity;

import com.app.tootoo.faster.address.R;

import java.util.List;

/**
 * The hot cities above the city list, one name a row; getItem gives the HotCity.
 */
public class HotCityAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<HotCity> hotCities;

	public HotCityAdapter(Context context, List<HotCity> hotCities) {
		this.inflater = LayoutInflater.from(context);
		// Kept by reference, so changes to the list show once the adapter is notified.
		this.hotCities = hotCities;
	}

	@Override
	public int getCount() {
		return hotCities.size();
	}

	@Override
	public Object getItem(int position) {
		return hotCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the name is set, whether the row is new or reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_name, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(hotCities.get(position).getGeoName());
		return convertView;
	}
}
