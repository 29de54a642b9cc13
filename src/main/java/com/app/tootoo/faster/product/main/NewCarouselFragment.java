/*
 * Shows an image carousel built from the "itemData" JSON argument. Its picList items are ordered
 * by LOCATION_CODE, their PIC URLs fill a HackyViewPager through ImageAdapter, and a row of dots
 * marks the current page. A Handler message with what 1 advances the pager every SCROLLTIME
 * seconds. onResume restarts that loop and onPause cancels it. Tapping a picture logs a market
 * event and opens the page that the matching picList item describes.
 */
package com.app.tootoo.faster.product.main;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.adapter.ImageAdapter;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.ui.HackyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewCarouselFragment extends BaseFragment {

	private HackyViewPager mViewPager;

	private ImageAdapter imageAdapter;

	private List<String> imageurls;

	/**
	 * Each tick moves to the next page and reposts itself, so the loop runs until message 1 is
	 * removed. It reads carouselTime when the tick is handled, so the value set from SCROLLTIME
	 * applies even though the field is declared later.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mViewPager is assigned only in realCreateViewMethod, so ticks that arrive before
			// then just reschedule. While the adapter reports a touch, the page stays put.
			if (mViewPager != null && !imageAdapter.isTouched()) {
				int currnetItem = mViewPager.getCurrentItem() + 1;
				// Wraps past the last page. With 4 images, item 3 becomes 4, which is not below 4,
				// so it goes back to 0.
				if (currnetItem >= imageurls.size()) {
					currnetItem = 0;
				}
				mViewPager.setCurrentItem(currnetItem);
			}
			sendMessageDelayed(handler.obtainMessage(1), carouselTime);
		}

	};
	/**
	 * Defaults to 10000 ms. realCreateViewMethod replaces it with SCROLLTIME seconds times 1000,
	 * so SCROLLTIME 5 gives 5000.
	 */
	private int carouselTime = 10000;
	private JsonArray caroutselPicList;
	/**
	 * Added to the page position to form the market event id, so page 0 reports "2".
	 */
	private final int CAROUSE_MARKET_ID = 2;

	/**
	 * Together with IMG_WIDTH this sets a 3:8 height-to-width ratio for the pager.
	 */
	private static final int IMG_HEIGHT = 3;
	private static final int IMG_WIDTH = 8;

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		View view = inflate(R.layout.carousel_fragment);
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(parmas);
		mViewPager = (HackyViewPager) view.findViewById(R.id.carousel_viewpage);

		// This is the pager's own LayoutParams object, changed in place. The same object is also
		// given to every image view below.
		ViewGroup.LayoutParams linearParams = mViewPager.getLayoutParams();

		// The float division runs before the multiply, so a width of 1080 gives 1080/8*3 = 405,
		// and 1082 gives 405.75, truncated to 405.
		linearParams.height = (int) ((float) DPIUtil.getWidth() / IMG_WIDTH * IMG_HEIGHT);
		linearParams.width = DPIUtil.getWidth();

		List<SimpleDraweeView> imageViews = new ArrayList<SimpleDraweeView>();
		imageurls = new ArrayList<String>();

		String itemData = getArguments().getString("itemData");
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(itemData);
		JsonObject itemJson = el.getAsJsonObject();
		carouselTime = itemJson.get("SCROLLTIME").getAsInt() * 1000;
		caroutselPicList = itemJson.get("picList").getAsJsonArray();

		// sort the pictures by LOCATION_CODE
		try {
			// Collects and sorts the codes, then for each sorted code appends the items carrying
			// it. Repeated codes are skipped, so each item appears once.
			int[] caroutselIDS = new int[caroutselPicList.size()];
			for (int index = 0; index < caroutselPicList.size(); index++) {
				caroutselIDS[index] = caroutselPicList.get(index)
						.getAsJsonObject().get("LOCATION_CODE").getAsInt();
			}
			Arrays.sort(caroutselIDS);

			// Items with equal codes keep their original relative order. For example, codes
			// [3,1,3] sort to [1,3,3], which yields item 1, then items 0 and 2.
			JsonArray temp = new JsonArray();
			for (int i = 0; i < caroutselPicList.size(); i++) {
				if (i > 0 && caroutselIDS[i] == caroutselIDS[i - 1]) {
					continue;
				}
				for (int j = 0; j < caroutselPicList.size(); j++) {
					if (caroutselPicList.get(j).getAsJsonObject()
							.get("LOCATION_CODE").getAsInt() == caroutselIDS[i]) {
						temp.add(caroutselPicList.get(j));
					}
				}
			}

			// The list is replaced only after every loop has finished, so an exception leaves
			// caroutselPicList in its original order.
			caroutselPicList = new JsonArray();
			caroutselPicList.addAll(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// imageurls follows the order of caroutselPicList, so a pager position indexes both lists,
		// and the click handler depends on that.
		for (int i = 0; i < caroutselPicList.size(); i++) {
			JsonObject caroutselPicListItem = caroutselPicList.get(i)
					.getAsJsonObject();
			String imgPath = caroutselPicListItem.get("PIC").getAsString();
			imageurls.add(imgPath);
		}

		// Builds one view per URL, each sharing linearParams, so every picture gets the same 3:8
		// size.
		for (int i = 0; i < imageurls.size(); i++) {
			SimpleDraweeView imageView = new SimpleDraweeView(getThisActivity());
			imageView.setLayoutParams(linearParams);
			imageViews.add(imageView);
		}

		imageAdapter = new ImageAdapter(imageViews, imageurls,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the pager's current item as the tapped picture's index.
						int position = mViewPager.getCurrentItem();
						// The event id is position plus 2, and the label is the literal followed
						// by the position, so page 1 logs id "3".
						CommonUtil.setMarketEvent(getThisActivity(),
								"" + (position + CAROUSE_MARKET_ID), "轮播图"
										+ position);
						goPageByPageType(caroutselPicList.get(position).getAsJsonObject());
					}
				});
		mViewPager.setAdapter(imageAdapter);
		initPointIndex(view, imageurls, mViewPager);
		return view;
	}

	@Override
	public void onResume() {
		// Pending ticks are removed before posting, so repeated resumes do not stack several
		// timers.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), carouselTime);
		super.onResume();
	}

	@Override
	public void onPause() {
		// Removing the pending tick ends the loop, since handleMessage reposts only when it runs.
		handler.removeMessages(1);
		super.onPause();
	}

	/**
	 * Adds one dot per image to indexpoint_parent, with the first dot selected, and installs a
	 * listener that moves the selection when the page changes.
	 */
	private void initPointIndex(View view, List<String> imageurls,
			ViewPager viewPager) {
		LinearLayout indexParent = (LinearLayout) view
				.findViewById(R.id.indexpoint_parent);

		for (int i = 0; i < imageurls.size(); i++) {
			LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Puts a padding_normal gap to the right of each dot except the last.
			if (i != imageurls.size() - 1) {
				parmas.setMargins(
						0,
						0,
						(int) getThisActivity().getResources().getDimension(
								R.dimen.padding_normal), 0);
			}

			SimpleDraweeView imageView = new SimpleDraweeView(getThisActivity());
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.carousel_dot_indicator_state_select);
			} else {
				imageView
						.setBackgroundResource(R.drawable.carousel_dot_indicator_state_normal);
			}
			indexParent.addView(imageView, parmas);
		}

		// setOnPageChangeListener keeps a single listener, so this replaces any earlier one on the
		// pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// The dot that is currently selected. It stays null until the first page change.
			private SimpleDraweeView imageView;

			@Override
			public void onPageSelected(int selectPosition) {
				if (imageView != null) {
					imageView
							.setBackgroundResource(R.drawable.carousel_dot_indicator_state_normal);
				}
				// On the first change there is no remembered dot yet, so dot 0, which was selected
				// at setup, is reset instead.
				if (imageView == null) {
					SimpleDraweeView firtInitImageView = (SimpleDraweeView) indexParent
							.getChildAt(0);
					firtInitImageView
							.setBackgroundResource(R.drawable.carousel_dot_indicator_state_normal);
				}
				imageView = (SimpleDraweeView) indexParent
						.getChildAt(selectPosition);
				imageView
						.setBackgroundResource(R.drawable.carousel_dot_indicator_state_select);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * doInit gives a new fragment this module's bundle, and doShow adds it. The fragment has no
	 * arguments until doInit has run.
	 */
	public static class CarouselFragmentTM extends TaskModule {
		private NewCarouselFragment carouselFragment;

		@Override
		protected void doInit() {
			carouselFragment = new NewCarouselFragment();
			carouselFragment.setArguments(this.getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(carouselFragment);
		}
	}
}
