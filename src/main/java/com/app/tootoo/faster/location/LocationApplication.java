/*
 * Abstract application base that creates a Baidu location client at startup and hands each
 * city-bearing fix to subclasses. onCreate must run before startLocation, which either asks a
 * running client for a fresh fix or configures and starts it. Each fix with a city is saved
 * through saveLocation, stored in currentLocationCity and announced with a CITY_RECEIVE_FLAG
 * broadcast. The city is then compared with the one kept in shared preferences; if they differ,
 * updates stop and changeCity runs.
 */
package com.app.tootoo.faster.location;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public abstract class LocationApplication extends Application {
	public static final String CURRENT_CITY_KEY = "currentCity";
	public static final String CITY_RECEIVE_FLAG = "CITY_RECEIVE_FLAG";
	public LocationClient mLocationClient;
	public String currentLocationCity;
	protected MyLocationListener mMyLocationListener;
	protected GeofenceClient mGeofenceClient;
	protected Vibrator mVibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); 
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void startLocation() {
		// A client that is already started only gets requestLocation; otherwise it is set to
		// battery-saving mode with a 3000 ms scan span and address lookup, so that fixes can carry
		// a city, and then started.
		if (mLocationClient != null && mLocationClient.isStarted()){
			mLocationClient.requestLocation();
		}else{
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
			option.setScanSpan(3000);
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}

	protected abstract void saveLocation(BDLocation location);

	protected abstract void changeCity(String string);

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city are dropped whole: nothing is saved, recorded or broadcast.
			if (location != null && location.getCity() != null) {
				saveLocation(location);
				currentLocationCity = location.getCity();
				Intent mIntent = new Intent();
				mIntent.setAction(CITY_RECEIVE_FLAG);
				sendBroadcast(mIntent);
				// With no city stored under CURRENT_CITY_KEY, the comparison is skipped and the
				// client keeps reporting every 3000 ms.
				String city = getLocalString(CURRENT_CITY_KEY);
				if (city != null) {
					// Compare city names without the trailing "\u5e02" suffix
					if (!currentLocationCity.replace("\u5e02", "").equals(city.replace("\u5e02", ""))) {
						// Stopping the client ends the periodic fixes, so changeCity runs once per
						// mismatch until startLocation is called again.
						mLocationClient.stop();
						changeCity(location.getCity());
					}
				}
			}
		}

	}

	/**
	 * Returns null when the key has never been written to this private preferences file.
	 */
	protected String getLocalString(String name) {
		SharedPreferences sp = getSharedPreferences("com.jalvonex.apps.valnodex", Context.MODE_PRIVATE);
		return sp.getString(name, null);
	}
	
	
}
