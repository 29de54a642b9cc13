/*
 * Opens a dialog in which the user picks a delivery region with three linked spinners. When it
 * opens, the last saved geo ID is turned into province, city and district names, and those names
 * are preselected. Each leaf choice (a city with no children, or a district) is stored in
 * addressLast. Confirm saves that ID under two local keys, passes it to the optional listener, and
 * sets three change flags on the app context. Cancel only dismisses.
 */
package com.app.tootoo.faster.address.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.valnodex.bean.domain.City;

import com.app.tootoo.faster.address.R;
import com.app.tootoo.faster.db.persistance.CityReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.valnodex.app.core.frame.AppContext;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GeoSelectDialogFragment extends SimpleDialogFragment {

	public static String TAG = "geoSelect";

	private CityReader cityReader;
	private String province;
	private String city;
	private String district;
	/**
	 * Stays 0 until a city with no children or a district is selected. If confirm is pressed
	 * before that, "0" is saved.
	 */
	private long addressLast;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner distinctsSpinner;
	private List<City> provinces;
	private List<City> cities;
	private ArrayAdapter cityAdapter;
	private ArrayAdapter distinctAdapter;
	private List<City> distincts;
	private FragmentActivity fragmentActivity;
	private GeoListener geoListener;

	public void setGeoListener(GeoListener geoListener) {
		this.geoListener = geoListener;
	}

	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

	/**
	 * fragmentActivity is set before build runs, since inflation and the city reader both use it; a
	 * dialog the system recreates takes its activity in build and has no listener.
	 */
	public static void show(FragmentActivity _fragmentActivity,
			GeoListener geoListener) {
		GeoSelectDialogFragment geoSelectDialogFragment = new GeoSelectDialogFragment();
		geoSelectDialogFragment.setGeoListener(geoListener);
		geoSelectDialogFragment.setFragmentActivity(_fragmentActivity);
		geoSelectDialogFragment.show(_fragmentActivity.getSupportFragmentManager(),
				TAG);
	}

	/**
	 * initView must run before setView so that the spinners are filled. It uses fragmentActivity,
	 * which this method sets from getActivity when the show helper was not used.
	 */
	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle("收货地址选择");
		if (fragmentActivity == null) {
			fragmentActivity = getActivity();
		}
		View view = LayoutInflater.from(fragmentActivity).inflate(
				R.layout.geo_select, null);
		initView(view);
		builder.setView(view);
		builder.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same ID is written under both keys as a decimal string, for example 1203
				// becomes "1203". initView reads back only the "_b" key the next time the dialog
				// opens.
				AppContext
						.getInstance()
						.getBaseActivity()
						.setLocalString(
								"currentLastGeoId_b",
								addressLast + "");
				AppContext
						.getInstance()
						.getBaseActivity()
						.setLocalString(
								"currentLastGeoId",
								addressLast + "");
				if (geoListener != null) {
					geoListener.changLastGeoId(addressLast);
				}
				// All three flags are set together on every confirm, whether or not the ID
				// changed.
				AppContext.getInstance().isChangeStation[2] = true;
				AppContext.getInstance().isChangeStation[1] = true;
				AppContext.getInstance().isChangeStation[0] = true;
				dismiss();
			}

		});
		builder.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		return builder;
	}

	private void initView(View view) {
		this.provinceSpinner = (Spinner) view.findViewById(R.id.province);
		this.citySpinner = (Spinner) view.findViewById(R.id.city);
		this.distinctsSpinner = (Spinner) view.findViewById(R.id.district);
		this.provinces = this.getCityReader().getProvinces();
		String currentLastGeoId = AppContext.getInstance().getBaseActivity()
				.getLocalString("currentLastGeoId_b", "");
		if (!"".equals(currentLastGeoId)) {
			// The saved ID is turned into its chain of names. With four names the second is
			// skipped, so [P, X, C, D] gives province P, city C and district D. With two names no
			// district is preselected. Any other count leaves all three fields null, so nothing is
			// preselected.
			List<String> tt = new CityService().getAllAddressNameByLastIdAndFilter(currentLastGeoId.toString(),
					fragmentActivity.getContentResolver());
			if (tt.size() == 4) {
				this.province = "" + tt.get(0);
				this.city = "" + tt.get(2);
				this.district = "" + tt.get(3);
			}else if (tt.size()==3){
				this.province = "" + tt.get(0);
				this.city = "" + tt.get(1);
				this.district = "" + tt.get(2);
			}else if (tt.size()==2){
				this.province = "" + tt.get(0);
				this.city = "" + tt.get(1);
			}
		}
		this.loadProvinces(provinces);
	}

	private void loadProvinces(List<City> cities) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getGeoName());
		}
		ArrayAdapter provinceAdapter = new ArrayAdapter(fragmentActivity,
				android.R.layout.simple_spinner_item, names);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Long provinceGeoID = provinces.get(position).getGeoID();
				loadCities(provinceGeoID);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(province)) {
				provinceSpinner.setSelection(i);
			}
		}
	}

	/**
	 * Same municipality rule as CitySelectFragment.loadCities, but the city listener here also
	 * records the chosen ID.
	 */
	public void loadCities(Long provinceGeoID) {
		this.cities = this.getCityReader().getCitieByPID(provinceGeoID);
		// 如果是直辖市
		if (CitySelectFragment.isMunicipality(this.cities.get(0).getGeoName())) {
			this.cities = this.getCityReader().getCitieByPID(
					this.cities.get(0).getGeoID());
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getGeoName());
		}

		if (this.cityAdapter == null) {
			this.cityAdapter = new ArrayAdapter(fragmentActivity,
					android.R.layout.simple_spinner_item, names);
		} else {
			this.cityAdapter.clear();
			this.cityAdapter.addAll(names);
			this.cityAdapter.notifyDataSetChanged();
		}
		this.cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(this.cityAdapter);
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Long cityId = cities.get(position).getGeoID();
				List<City> temp = getCityReader().getCitieByPID(cityId);
				if (temp.size() == 0) {
					// A city with no children is itself the final level, so its ID becomes the
					// value that confirm saves.
					addressLast = cityId;
					distinctsSpinner.setVisibility(View.GONE);
				} else {
					loadDistincts(cityId);
					distinctsSpinner.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(city)) {
				citySpinner.setSelection(i);
			}
		}
	}

	/**
	 * On an exception the district spinner is hidden, and addressLast keeps whatever value it held
	 * before.
	 */
	public void loadDistincts(Long cityId) {
		try {
			distinctsSpinner.setVisibility(View.VISIBLE);
			distincts = getCityReader().getCitieByPID(cityId);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < distincts.size(); i++) {
				names.add(distincts.get(i).getGeoName());
			}
			if (this.distinctAdapter == null) {
				this.distinctAdapter = new ArrayAdapter(fragmentActivity,
						android.R.layout.simple_spinner_item, names);
			} else {
				this.distinctAdapter.clear();
				this.distinctAdapter.addAll(names);
				this.distinctAdapter.notifyDataSetChanged();
			}
			distinctsSpinner.setAdapter(this.distinctAdapter);
			this.distinctAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			distinctsSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Each district change overwrites addressLast, so the last district
							// shown as selected is the one confirm saves.
							addressLast = distincts.get(position).getGeoID();

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).equals(district)) {
					distinctsSpinner.setSelection(i);
				}
			}
		} catch (Exception e) {
			distinctsSpinner.setVisibility(View.GONE);
			e.printStackTrace();
		}

	}

	/**
	 * Built lazily from fragmentActivity's content resolver, so fragmentActivity must already be
	 * set. build sets it before initView calls this method.
	 */
	private CityReader getCityReader() {
		if (this.cityReader == null) {
			this.cityReader = new CityReader(DbHelper
					.getDatabaseReader(fragmentActivity
							.getContentResolver()));
		}
		return this.cityReader;
	}

	/**
	 * Receives the confirmed geo ID after it has been saved locally. Dialogs that the system
	 * recreates have no listener, so nothing is called for them.
	 */
	public interface GeoListener {
		void changLastGeoId(Long id);
	}
}
