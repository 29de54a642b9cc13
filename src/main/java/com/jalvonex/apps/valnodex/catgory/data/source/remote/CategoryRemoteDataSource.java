/*
 * Requests category data over HTTP through a shared HttpGroup, parses the JSON reply for a status
 * and a result object, converts that result with CategoryMakeFlow and passes the models to the
 * callback. The request runs asynchronously, so callbacks arrive later through the listener, not
 * during getCategoryList. refreshTasks sets a flag that picks the effect settings of the next
 * requests, and getResult returns the last result object received with an accepted status.
 */
package com.jalvonex.apps.valnodex.catgory.data.source.remote;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryDataSource;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryMakeFlow;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class CategoryRemoteDataSource implements CategoryDataSource {
	/**
	 * Created on the first getInstance call; the HttpGroup passed on later calls is ignored.
	 */
	private static CategoryRemoteDataSource INSTANCE;
	private HttpGroup httpGroup;
	/**
	 * JSON text of the last accepted result object; it keeps its earlier value when a later
	 * request fails.
	 */
	private String result;
	/**
	 * Starts true and is only ever set to true in this class.
	 */
	private boolean isRefresh = true;

	@Override
	public void refreshTasks() {
		isRefresh = true;
	}

	public static CategoryRemoteDataSource getInstance(HttpGroup httpGroup) {
		if (INSTANCE == null) {
			INSTANCE = new CategoryRemoteDataSource(httpGroup);
		}
		return INSTANCE;
	}

	private CategoryRemoteDataSource(HttpGroup httpGroup) {
		this.httpGroup = httpGroup;
	}

	@Override
	public void getCategoryList(final LoadCategorysCallback callback) {
		HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
		mHttpSetting.setBaseUrl(Constant.GOODS_CATE_URL);
		// A refresh request sets effect and effect state to 1; otherwise effect is 0 and effect
		// state is left as HttpSetting initializes it.
		if (isRefresh) {
			mHttpSetting.setEffect(1);
			mHttpSetting.setEffectState(1);
		} else {
			mHttpSetting.setEffect(0);
		}
		// The millisecond timestamp makes each request's parameters differ from the previous one.
		mHttpSetting.putMapParams("t", System.currentTimeMillis() + "");
		mHttpSetting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onError(HttpGroup.HttpError error) {
				callback.onDataNotAvailable();
			}

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				String tempResult = response.getString();
				if (TextUtils.isEmpty(tempResult)) {
					callback.onDataNotAvailable();
					return;
				}
				ArrayList<CategroyModel> categroyModelList = new ArrayList<>();
				JsonParser mJsonParser = new JsonParser();
				JsonElement mJsonElement = mJsonParser.parse(tempResult);
				JsonObject mJsonObject = mJsonElement.getAsJsonObject();
				// The status is turned into a string for AssertUtil.assertTrue, and only a passing
				// status lets the result be read.
				int status = mJsonObject.get("status").getAsInt();

				if (AssertUtil.assertTrue(status + "")) {
					// Stored before conversion, so getResult returns this text even if makeFlow
					// then throws.
					result = mJsonObject.get("result").getAsJsonObject().toString();
					CategoryMakeFlow gategoryMakeFlow = CategoryMakeFlow.newIntance();
					try {
						categroyModelList.addAll(gategoryMakeFlow.makeFlow(result));
					} catch (Exception e) {
						e.printStackTrace();
						callback.onDataNotAvailable();
						return;
					}
					callback.onCategorysLoaded(categroyModelList);

				} else {
					callback.onDataNotAvailable();
				}
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams params) {

			}
		});
		// Queues the request; none of the listener methods has run when this returns.
		httpGroup.add(mHttpSetting);
	}

	@Override
	public void saveCategoryList(String result) {

	}

	@Override
	public String getResult() {
		return result;
	}

}
