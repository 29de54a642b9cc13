/*
 * Handles JPush broadcasts. Registration, custom-message and unknown actions are only logged, and
 * arriving notifications have their title, alert and extras logged. A tapped notification opens a
 * screen chosen from the extras JSON: a pageData object holding both PAGE_TYPE and PAGE_KEY opens
 * the activity that IntentCommon.initClass gives for the type. Every other case falls back to
 * MainActivity with the push extras attached.
 */
package com.jalvonex.apps.valnodex.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);
    }

    private void openNotification(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "jpush_extra = " + extra);
        if (TextUtils.isEmpty(extra)) {
            toMain(context, bundle);
        } else {
            JsonParser mJsonParser = new JsonParser();
            // Parsing is not wrapped in a try: extras that are not a JSON object throw here, and
            // the tap then opens nothing.
            JsonObject mJsonObject = mJsonParser.parse(extra).getAsJsonObject();
            if (mJsonObject.has("pageData")) {
                JsonObject mPushMessage = mJsonObject.get("pageData").getAsJsonObject();
                if (mPushMessage.has("PAGE_TYPE") && mPushMessage.has("PAGE_KEY")) {
                    // toString keeps the JSON quoting, so a string key 42 is logged as "42" with
                    // its quotes. The key is only logged and is not passed to the started
                    // activity.
                    String pageKey = mPushMessage.get("PAGE_KEY").toString();
                    // getAsInt needs a numeric value such as 3 or "3"; other values throw.
                    int pageType = mPushMessage.get("PAGE_TYPE").getAsInt();
                    Log.d(TAG, "pageKey = " + pageKey + "  pageType = " + pageType);
                    Class mClass = IntentCommon.initClass(pageType);
                    Intent intent = new Intent(context, mClass);
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    // EXCLUDE_FROM_RECENTS keeps the opened page out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else {
                    toMain(context, bundle);
                }
            } else {
                toMain(context, bundle);
            }
        }
    }

    private void toMain(Context context, Bundle bundle) {
        Log.d(TAG, "to Main");
        Intent mIntent = new Intent(context, MainActivity.class);
        // The whole push bundle is forwarded, so MainActivity receives the notification data as
        // intent extras.
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
}
