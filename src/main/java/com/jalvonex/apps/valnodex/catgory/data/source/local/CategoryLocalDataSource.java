/*
 * Loads the category result string cached in local storage through CommonBase under a fixed key,
 * converts it with CategoryMakeFlow into CategroyModel objects and reports the outcome through the
 * callback. saveCategoryList writes that same key, and getResult returns the string read by the
 * latest getCategoryList.
 */
package com.jalvonex.apps.valnodex.catgory.data.source.local;

import android.text.TextUtils;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryDataSource;
import com.jalvonex.apps.valnodex.catgory.data.source.CategoryMakeFlow;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import java.util.ArrayList;
import java.util.List;

public class CategoryLocalDataSource implements CategoryDataSource {
	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static CategoryLocalDataSource INSTANCE;
	/**
	 * Raw string read by the most recent getCategoryList; null until that method has run.
	 */
	String lastResult;

	@Override
	public void refreshTasks() {

	}

	public static CategoryLocalDataSource getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CategoryLocalDataSource();
		}
		return INSTANCE;
	}

	private CategoryLocalDataSource() {
	}

	@Override
	public void getCategoryList(final LoadCategorysCallback callback) {
		// The empty default means a missing key and a stored empty string both lead to
		// onDataNotAvailable.
		lastResult = CommonBase.getLocalString("categoryLocalKey", "");
		if (TextUtils.isEmpty(lastResult)) {
			callback.onDataNotAvailable();
		} else {
			List<CategroyModel> categroyModelList = new ArrayList<>();
			CategoryMakeFlow gategoryMakeFlow = CategoryMakeFlow.newIntance();
			// A conversion failure reports no data rather than a partial list, and the return
			// keeps onCategorysLoaded from firing as well.
			try {
				categroyModelList.addAll(gategoryMakeFlow.makeFlow(lastResult));
			} catch (Exception e) {
				e.printStackTrace();
				callback.onDataNotAvailable();
				return;
			}
			callback.onCategorysLoaded(categroyModelList);
		}
	}

	@Override
	public void saveCategoryList(String result) {
		CommonBase.setLocalString("categoryLocalKey", result);
	}

	@Override
	public String getResult() {
		return lastResult;
	}

}
