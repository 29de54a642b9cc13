/*
 * Fills a seafood block from the "key" int and the "itemData" JSON in the arguments. It shows a
 * title and icon at the top, one square feature image from the first "picList" entry, and a grid
 * of text buttons from "btnList". Key 1007 inflates the alternate layout and puts the feature
 * image in R.id.image_right; any other key uses R.id.image_left. Images load in resume listeners,
 * and taps go through goPageThroughMainActivity for the feature image and goPageByPageType for
 * grid buttons. The nested task module creates the fragment with its bundle and adds it to
 * R.id.container.
 */
package com.app.tootoo.faster.product.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import cn.valnodex.utils.JsonObjectProxy;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class SeafoodFragment extends BaseFragment {

	/**
	 * Assigned only during view creation, inside the try block.
	 */
	private GridView gridview;

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// 根据传递过来的key和item的json数据将界面填充起来
		final int key = getArguments().getInt("key");
		final View view ;

		if (key != 1007) {
			view = inflate(R.layout.seafood_product_item);
		} else {
			view = inflate(R.layout.seafood_product_item_1);
		}
		String itemData = getArguments().getString("itemData");
		JsonParser js = new JsonParser();
		JsonElement jss = js.parse(itemData);
		final JsonObject styleItem = jss.getAsJsonObject();
		TextView titleTv = (TextView) view.findViewById(R.id.top_title);
		titleTv.setText(new JsonObjectProxy(styleItem).get("TITLE")
				.getAsString());

		final ImageView iconIv = (ImageView) view
				.findViewById(R.id.top_spancolor);
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(styleItem.get("ICON").getAsString(), iconIv,
						false, false, true);
			}
		});

		final JsonArray btnPicList = styleItem.get("picList").getAsJsonArray();
		// Only the first picList entry is used. Its path is adjusted for the screen width once
		// here and shared by whichever branch runs.
		JsonObject jsonObject = btnPicList.get(0).getAsJsonObject();
		String newImgPath = ImagePathUtils.getNewImgPath(DPIUtil.getWidth(),
				jsonObject.get("PIC").getAsString());
		// An exception from here on, such as a missing "btnList" or "CONTENT" field, is caught.
		// The view is then returned with only the parts set before the failure.
		try {
			final String imgPath = newImgPath;
			if (key != 1007) {
				final ImageView imageLeft = (ImageView) view.findViewById(R.id.image_left);
				goPageThroughMainActivity(jsonObject, imageLeft);
				ViewGroup.LayoutParams imageLeftLayoutParams = imageLeft
						.getLayoutParams();
				// The feature image is a square at half the screen width: a 1080-pixel screen
				// gives 540x540.
				imageLeftLayoutParams.width = DPIUtil.getWidth() / 2;
				imageLeftLayoutParams.height = imageLeftLayoutParams.width;
				addResumeListener(new MyActivity.ResumeListener() {
					@Override
					public void onResume() {
						showPageImage(imgPath, imageLeft, false, false, true);
					}
				});
			} else {
				final ImageView imageRight = (ImageView) view.findViewById(R.id.image_right);
				ViewGroup.LayoutParams imageRightLayoutParams = imageRight
						.getLayoutParams();
				imageRightLayoutParams.width = DPIUtil.getWidth() / 2;
				imageRightLayoutParams.height = imageRightLayoutParams.width;
				addResumeListener(new MyActivity.ResumeListener() {
					@Override
					public void onResume() {
						showPageImage(imgPath, imageRight, false, false, true);
					}
				});
				goPageThroughMainActivity(jsonObject, imageRight);
			}
			final JsonArray otherBtnList = styleItem.get("btnList")
					.getAsJsonArray();
			// The match-parent, wrap-content params are applied here, inside the try, so an
			// earlier exception leaves the view with whatever params the inflated layout gave it.
			view.setLayoutParams(layoutParams);
			gridview = (GridView) view.findViewById(R.id.producnt_btns);
			List<String> menus = new ArrayList<String>();
			// menus is built in btnList order, so a clicked grid position indexes the same entry
			// in otherBtnList.
			for (int i = 0; i < otherBtnList.size(); i++) {
				menus.add(otherBtnList.get(i).getAsJsonObject().get("CONTENT").getAsString());
			}
			gridview.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.product_kind_item,menus));
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					goPageByPageType(otherBtnList.get(position).getAsJsonObject());
				}
			});
		} catch (Exception e) {
		}
		return view;
	}

	/**
	 * doShow adds the fragment created in doInit, so doInit must run first.
	 */
	public static class SeafoodFragmentTM extends TaskModule {

		private SeafoodFragment seafoodFragment;

		@Override
		protected void doInit() {
			seafoodFragment = new SeafoodFragment();
			seafoodFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(R.id.container, seafoodFragment);
		}

	}

}
