/*
 * Shows a screen of three linked spinners for picking province, city and district from the local
 * city database. The arguments bundle gives the names to preselect. Choosing a province reloads
 * the city list, and choosing a city either loads the districts or hides the district spinner when
 * the city has no children. getSelectAddressLastId reads back the geo ID of the deepest visible
 * choice. The nested task module builds the fragment with its bundle and then shows it, so its
 * doInit must run before doShow.
 */
package com.app.tootoo.faster.address.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.valnodex.bean.domain.City;

import com.app.tootoo.faster.address.R;
import com.app.tootoo.faster.db.persistance.CityReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.ArrayList;
import java.util.List;

public class CitySelectFragment extends MyActivity {

	public static final String PROVINCE_KEY = "province";

	public static final String CITY_KEY = "city";

	public static final String DISTRICT_KEY = "district";

	public static final String AREA_KEY = "area";

	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner distinctsSpinner;
	private List<City> provinces;
	private List<City> cities;
	private List<City> distincts;
	private String provinceName;
	private String cityName;
	private String districtName;
	private CityReader cityReader;

	private ArrayAdapter cityAdapter;
	private ArrayAdapter distinctAdapter;

	/**
	 * Reads the four name arguments before any spinner is filled, because the preselection loops
	 * in the load methods compare against these fields. loadProvinces then starts the province,
	 * city and district cascade.
	 */
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflate(R.layout.citiy_select_fragment);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(layoutParams);
		this.provinceName = this.getArguments().getString(PROVINCE_KEY);
		this.cityName = this.getArguments().getString(CITY_KEY);
		this.districtName = this.getArguments().getString(DISTRICT_KEY);
		String areaName = this.getArguments().getString(AREA_KEY);
		// An area argument means the address has one extra level, so each name moves up one place.
		// For example, with district=D and area=A, cityName becomes D and districtName becomes A.
		if (areaName != null) {
			// 直辖市
			this.cityName = this.districtName;
			this.districtName = areaName;
		}
		this.provinceSpinner = (Spinner) view.findViewById(R.id.spinner1);
		this.citySpinner = (Spinner) view.findViewById(R.id.spinner2);
		this.distinctsSpinner = (Spinner) view.findViewById(R.id.spinner3);
		this.provinces = this.getCityReader().getProvinces();
		this.loadProvinces(provinces);
		return view;
	}

	/**
	 * Returns the district's ID while the district spinner is visible, otherwise the selected
	 * city's ID. It needs loadCities to have filled cities first. If the selected city had no
	 * children, the district spinner is gone and the city's own ID is returned.
	 */
	public Long getSelectAddressLastId() {
		int selectChildPosition = this.citySpinner.getSelectedItemPosition();
		int selectChildChildPosition = this.distinctsSpinner
				.getSelectedItemPosition();
		return distinctsSpinner.getVisibility() == View.VISIBLE ? distincts
				.get(selectChildChildPosition).getGeoID() : cities.get(
				selectChildPosition).getGeoID();
	}

	/**
	 * The parameter holds the province list. The spinner's names are built in the same order as
	 * the list, so a selected position maps straight back to provinces.get(position).
	 */
	private void loadProvinces(List<City> cities) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getGeoName());
		}
		ArrayAdapter provinceAdapter = new ArrayAdapter(this.getThisActivity(),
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
		// The loop does not stop at the first match, so if names repeat, the last matching entry
		// stays selected. If no name matches, the default selection stands.
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(provinceName)) {
				provinceSpinner.setSelection(i);
			}
		}
	}

	/** Beijing, Shanghai, Tianjin and Chongqing hold one more level between province and city. */
	static boolean isMunicipality(String geoName) {
		return geoName.equals("北京") || geoName.equals("上海")
				|| geoName.equals("天津") || geoName.equals("重庆");
	}

	/**
	 * For a municipality, the province's first child is the municipality node, and that node's
	 * children become the city list. For example, if the province's children are [M], M's children
	 * are shown instead.
	 */
	public void loadCities(Long provinceGeoID) {
		this.cities = this.getCityReader().getCitieByPID(provinceGeoID);
		// 如果是直辖市
		if (isMunicipality(this.cities.get(0).getGeoName())) {
			this.cities = this.getCityReader().getCitieByPID(
					this.cities.get(0).getGeoID());
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getGeoName());
		}

		// The same adapter is kept across province changes and refilled in place, so the spinner
		// keeps one adapter instance.
		if (this.cityAdapter == null) {
			this.cityAdapter = new ArrayAdapter(this.getThisActivity(),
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
				// The city's children are fetched here only to decide whether a district level
				// exists. loadDistincts fetches them again.
				List<City> temp = getCityReader().getCitieByPID(cityId);
				if (temp.size() == 0) {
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
			if (names.get(i).equals(cityName)) {
				citySpinner.setSelection(i);
			}
		}
	}

	/**
	 * Fills the district spinner with the city's children and preselects districtName. Any
	 * exception hides the spinner and is printed, so getSelectAddressLastId then falls back to the
	 * city.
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
				this.distinctAdapter = new ArrayAdapter(this.getThisActivity(),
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
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).equals(this.districtName)) {
					distinctsSpinner.setSelection(i);
				}
			}
		} catch (Exception e) {
			distinctsSpinner.setVisibility(View.GONE);
			e.printStackTrace();
		}

	}

	/**
	 * Created on first use and reused afterwards. The activity must be available at that point,
	 * since its content resolver opens the database.
	 */
	private CityReader getCityReader() {
		if (this.cityReader == null) {
			this.cityReader = new CityReader(DbHelper
					.getDatabaseReader(this.getThisActivity()
							.getContentResolver()));
		}
		return this.cityReader;
	}

	/**
	 * doInit passes the task's bundle as the fragment's arguments, which realCreateViewMethod
	 * later reads, and doShow adds the fragment that doInit created.
	 */
	public static class CitySelectFragmentTM extends TaskModule {
		public CitySelectFragment citySelectFragment;

		@Override
		protected void doInit() {
			this.citySelectFragment = new CitySelectFragment();
			this.citySelectFragment.setArguments(this.getBundle());
		}

		@Override
		protected void doShow() {
			this.addAndCommit(this.citySelectFragment);
		}

	}

}
