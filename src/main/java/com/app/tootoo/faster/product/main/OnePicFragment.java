/*
 * Builds a full-width banner from one JSON item passed in the fragment arguments under "itemData".
 * The "PIC" path is read, and an ImageView is sized to the screen width at an 8:3 ratio. The image
 * is loaded from a resume listener, and taps go through goPageThroughMainActivity with the same
 * item. The nested task module creates the fragment with its bundle in doInit and attaches it in
 * doShow.
 */
package com.app.tootoo.faster.product.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

import com.app.tootoo.faster.product.BaseFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

public class OnePicFragment extends BaseFragment {

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		// 根据传递过来的item的json数据将界面填充起来
		String itemData = getArguments().getString("itemData");
		JsonParser js = new JsonParser();
		JsonElement jss = js.parse(itemData);
		JsonObject styleItem = jss.getAsJsonObject();

		// 在代码中布局，图片宽高比为 8:3
		final String imgPath = styleItem.get("PIC").getAsString();
		// Multiplying before dividing keeps integer precision: a 1080-pixel width gives 1080 * 3 /
		// 8 = 405 pixels high.
		int width = 8;
		int height = 3;
		final ImageView imageView = new ImageView(getThisActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPIUtil.getWidth(),
				DPIUtil.getWidth() * height / width);
		imageView.setLayoutParams(lp);

		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(ImagePathUtils.getNewImgPath(DPIUtil.getWidth(), imgPath), imageView, false, false, true);
				
			}
		});
		
		goPageThroughMainActivity(styleItem, imageView);
		
		return imageView;
	}
	public static class OnePicFragmentTM extends TaskModule{
		private OnePicFragment discountFragmentTM;
		
		/**
		 * doShow commits the fragment held in this field, so doInit must run first.
		 */
		@Override
		protected void doInit() {
			discountFragmentTM = new OnePicFragment();
			discountFragmentTM.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(discountFragmentTM);
		}
	}

}
