/*
 * Builds a plain colored bar from the JSON in the "itemData" argument. HEIGHT goes through
 * DPIUtil.dip2px to give the bar's height, and the first three COLOR values give its red, green
 * and blue. The nested task module hands its bundle to a new fragment in doInit and adds that
 * fragment in doShow, so doInit must run first.
 */
package com.app.tootoo.faster.product.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

public class ColorItemFragment extends MyActivity {

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(getArguments().getString("itemData"));
		JsonObject itemData = el.getAsJsonObject();
		int height = itemData.get("HEIGHT").getAsInt();
		JsonArray colorArray = itemData.get("COLOR").getAsJsonArray();

		View view = new View(getThisActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DPIUtil.dip2px(height)));
		// Only indexes 0 to 2 are read. Extra COLOR entries are ignored, and a shorter array makes
		// get throw.
		view.setBackgroundColor(Color.rgb(colorArray.get(0).getAsInt(),
				colorArray.get(1).getAsInt(), colorArray.get(2).getAsInt()));
		return view;
	}

	public static class ColorItemFragmentTM extends TaskModule {
		private ColorItemFragment colorItemFragment;

		@Override
		protected void doInit() {
			colorItemFragment = new ColorItemFragment();
			colorItemFragment.setArguments(this.getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(colorItemFragment);
		}
	}

}
