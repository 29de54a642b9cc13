/*
 * Handles JPush broadcasts. Registration and custom messages are only logged, and received
 * notifications have their title, alert and extras logged. When a notification is opened, the
 * pageData object from the EXTRA JSON is passed, with the injected page-type map, to
 * IntentInterface, which builds the target intent. If that fails, a fallback activity receives the
 * raw extras.
 */
package com.app.tootoo.faster.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalvonex.apps.valnodex.utils.ioc.IntentInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.google.inject.name.Named;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;
import roboguice.util.RoboContext;

public class MyReceiver extends BroadcastReceiver implements RoboContext{

	private static final String TAG = "MyReceiver";
	@javax.inject.Inject	@javax.inject.Named("toobottomActivity") private Class mToobottomActivity;
	@Inject	@Named("activityPageType") private Map<Integer, Class> intentMap;
	@javax.inject.Inject	@javax.inject.Named("IntentInterface") private IntentInterface mIntentInterface;
	public static Class mainActivity;
	protected HashMap<Key<?>, Object> scopedObjects = new HashMap();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Injection runs at the start of every onReceive because the receiver is not built by the
		// injector; the injected fields stay null until then.
		RoboInjector injector = RoboGuice.getInjector(context);
		injector.injectMembers(this);
		Bundle bundle = intent.getExtras();
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.d(TAG, "JPush用户注册成功");
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的通知");
			receivingNotification(context, bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			openNotification(context, bundle);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	private void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		Log.d(TAG, " title : " + title);
		String message = bundle.getString("cn.jpush.android.ALERT");
		Log.d(TAG, "message : " + message);
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Log.d(TAG, "extras : " + extras);
	}

	/**
	 * Expects EXTRA to be a JSON object holding a pageData object.
	 */
	private void openNotification(Context context, Bundle bundle) {
		String extra = bundle.getString("cn.jpush.android.EXTRA");
		Log.d("jpush_extra", String.valueOf(extra));
		
		try {
			JsonParser mJsonParser = new JsonParser();
			JsonObject mPushMessage = mJsonParser.parse(extra).getAsJsonObject()
					.get("pageData").getAsJsonObject();
			
			mIntentInterface.init(context, mPushMessage, intentMap);
			Intent mIntent = mIntentInterface.putExtraByJson();
			// NEW_TASK is required because the context here is not an activity;
			// EXCLUDE_FROM_RECENTS keeps the opened page out of the recents list.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		} catch (Exception e) {
			
			// Any failure above, such as a missing EXTRA, invalid JSON or no pageData object, ends
			// up here and opens the fallback activity with every extra from the broadcast.
			Intent mIntent = new Intent(context, mToobottomActivity);
			mIntent.putExtras(bundle);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}

	@Override
	public Map<Key<?>, Object> getScopedObjectMap() {
		return null;
	}


}
