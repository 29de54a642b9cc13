/*
 * Shows one picture from the first picList entry of the "itemData" JSON argument. The picture
 * fills the screen width, and its height comes from the entry's height/width ratio, or 3:8 when
 * either value is JSON null or zero. With a non-empty TITLE, the picture is placed under an
 * inflated header that shows the title. If ICON is not empty, the header icon is loaded by a
 * resume listener. With an empty TITLE, the bare picture is returned. The nested task module
 * creates the fragment with its bundle and adds it.
 */
package com.app.tootoo.faster.product.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

public class NewOnePicFragment extends BaseFragment {

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		String itemData = getArguments().getString("itemData");
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(itemData);
		JsonObject itemJson = el.getAsJsonObject();

		final String title = itemJson.get("TITLE").getAsString();
		final String iconPath = itemJson.get("ICON").getAsString();
		JsonArray picList = itemJson.get("picList").getAsJsonArray();
		JsonObject imageJsonObj = picList.get(0).getAsJsonObject();

		// A JSON null height or width becomes 0, which keeps the default ratio below.
		int height = imageJsonObj.get("height").isJsonNull() ? 0 : imageJsonObj
				.get("height").getAsInt();
		int width = imageJsonObj.get("width").isJsonNull() ? 0 : imageJsonObj
				.get("width").getAsInt();

		// For example, height 300 and width 600 give 0.5, so a screen width of 1080 yields 540 px.
		// The 3/8 default would yield 405 px.
		float heightAndWidthRatio = 3 / 8f;
		if (height != 0 && width != 0) {
			heightAndWidthRatio = (float) height / (float) width;
		}
		final String imgPath = imageJsonObj.get("PIC").getAsString();
		final SimpleDraweeView imageView = new SimpleDraweeView(
				getThisActivity());
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(imgPath)).setAutoPlayAnimations(true)
				.build();

		imageView.setController(controller);
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
				DPIUtil.getWidth(),
				(int) ((float) DPIUtil.getWidth() * heightAndWidthRatio));
		
		// The tap behavior comes from the picList entry itself, not from the top-level item.
		goPageThroughMainActivity(imageJsonObj, imageView);
		// An empty TITLE skips the header and uses the smaller MARGIN_NO_TITLE top margin. Any
		// other title gets MARGIN_TOP under the header.
		if (!"".equals(title)) {
			final LinearLayout view = (LinearLayout) inflate(R.layout.main_page_common_top);
			((TextView) view.findViewById(R.id.top_title)).setText(title);
			final ImageView topIcon = (ImageView) view.findViewById(R.id.top_icon);
			// An empty ICON hides the icon view entirely instead of loading anything.
			if("".equals(iconPath)){
				topIcon.setVisibility(View.GONE);
			}else{
				// Icon loading is deferred to a resume listener rather than done now.
				addResumeListener(new MyActivity.ResumeListener() {
					@Override
					public void onResume() {
						showPageImage(iconPath, topIcon,false,false,true);
					}
				});
			}
			// The margin must be set on parmas before setLayoutParams and addView, so the picture
			// is laid out with it.
			parmas.setMargins(0, MARGIN_TOP, 0, 0);
			imageView.setLayoutParams(parmas);
			view.addView(imageView);
			return view;
		} else {
			parmas.setMargins(0, MARGIN_NO_TITLE, 0, 0);
			imageView.setLayoutParams(parmas);
			return imageView;
		}
	}

	/**
	 * doInit gives a new fragment this module's bundle, and doShow adds it.
	 */
	public static class OnePicFragmentTM extends TaskModule {
		private NewOnePicFragment discountFragmentTM;

		@Override
		protected void doInit() {
			discountFragmentTM = new NewOnePicFragment();
			discountFragmentTM.setArguments(this.getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(discountFragmentTM);
		}
	}
}
