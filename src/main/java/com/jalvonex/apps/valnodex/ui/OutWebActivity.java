/*
 * Turns a link or a passed URL into an in-app page. It reads the payload, strips the redirect
 * prefix, filters and URL-decodes it, parses it as a JSON object and hands that object to
 * IntentCommon to open the target screen. The activity shows no layout of its own and finishes
 * right after dispatching.
 */
package com.jalvonex.apps.valnodex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DataUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FileService2;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;

public class OutWebActivity extends MyBaseActivity {

    private static final String H5_NATIVE_URL = "H5_NATIVE_URL";

    /**
     * The URL travels in the H5_NATIVE_URL extra and is used only when the intent carries no data
     * string.
     */
    public static void startOutWeb(Context context,String url) {
        Intent intent = new Intent(context,OutWebActivity.class);
        intent.putExtra(H5_NATIVE_URL, url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromHtmlToApp();
    }

    /**
     * 用于解析出参数指向一下对应界面
     */
    private void fromHtmlToApp() {

        try {
            Intent intent =getIntent();
            String data="";
            if(intent.getDataString()!=null){
                data=intent.getDataString();
            }else {
                data=intent.getStringExtra(H5_NATIVE_URL);
            }
            data = data.replace(Constant.H5_REDIRECT_URL, "");
            data = DataUtils.dataByFilter(data);
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement= jsonParser.parse(URLDecoder.decode(data, "utf-8"));
            JsonObject jsonObject= jsonElement.getAsJsonObject();
            // A "from" field, when present, is saved to the SD card under the key "from" before
            // the jump.
            if(jsonObject.has("from")) {
               FileService2.saveToSDCard(jsonObject.get("from").getAsString(),"from");
            }
            IntentCommon.startIntentCommon(this,jsonObject.toString());
            finish();
        }catch (PageNotFoundExcetion ex){
            DialogUtils.exUpgrade(OutWebActivity.this);
        }catch (Exception e) {
            ToastUtils.show(R.string.data_error);
            finish();
        }


    }

}
