/*
 * Fills a promotion block from the "key" int and the "itemData" JSON in the arguments. Key 1005
 * inflates the flashback layout and fills it with loadSmallBig; any other key uses the standard
 * layout and loadBigSmall. Both read the item's "TITLE", "ICON" and a "picList" array whose first
 * three entries each become one tile. For each tile, its image path loads in a resume listener and
 * goPageThroughMainActivity wires its tap to that entry. The nested task module builds the
 * fragment with its bundle and adds it to R.id.container.
 */
package com.app.tootoo.faster.product.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PromotionFragment extends BaseFragment {

	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		// 根据传递过来的key和item的json数据将界面填充起来
		int key = getArguments().getInt("key");
		LinearLayout.LayoutParams layoutParams;
		View view;
		// Both branches build the same match-parent, wrap-content params; only the inflated layout
		// resource differs.
		if(key == 1005){
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view = inflate(R.layout.promotion_product_flashbackitem);
		}else{
			view = inflate(R.layout.promotion_product_item);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		String itemData = getArguments().getString("itemData");
		JsonParser js = new JsonParser();
		JsonElement jss = js.parse(itemData);
		// Declared final so the anonymous resume listener below can capture it.
		final JsonObject styleItem = jss.getAsJsonObject();
		TextView titleTv = (TextView) view.findViewById(R.id.top_title);
		titleTv.setText(new JsonObjectProxy(styleItem).get("TITLE").getAsString());
		
		final ImageView iconIv = (ImageView) view.findViewById(R.id.top_spancolor);
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(styleItem.get("ICON").getAsString(), iconIv, false, false, true);
			}
		});
		
		
		// Both loaders read picList indexes 0 to 2, each as an object with a "PIC" field.
		final JsonArray btnPicList = styleItem.get("picList").getAsJsonArray();
		view.setLayoutParams(layoutParams);
		if(key == 1005){
			loadSmallBig(view,btnPicList);
		}else{
			loadBigSmall(view,btnPicList);
		}
		
		return view;
	}

	/**
	 * Places two stacked half-width small tiles on the left (entries 0 and 1) beside a square
	 * right tile (entry 2). On a 1080-pixel screen each small tile is 540x270, so the stacked pair
	 * is 540 high, matching the 540x540 right tile.
	 */
	private void loadSmallBig(View view,final JsonArray btnPicList) {
		ImageView picLeftSmallAbove = (ImageView) view.findViewById(R.id.image_left_small_above);
		ViewGroup.LayoutParams leftSmallAboveImageLayoutParams = picLeftSmallAbove.getLayoutParams();
		leftSmallAboveImageLayoutParams.width = DPIUtil.getWidth()/2;
		leftSmallAboveImageLayoutParams.height = DPIUtil.getWidth()/4;
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(btnPicList.get(0).getAsJsonObject().get("PIC").getAsString(), picLeftSmallAbove, false, false, true);
			}
		});
		// From the tap wiring of entry 0 onward, any exception is caught here, for example when
		// picList has fewer than three entries. The tiles after the failing step are left without
		// size, image listener or tap handling, while the view is still returned.
		try {
			goPageThroughMainActivity(btnPicList.get(0).getAsJsonObject(), picLeftSmallAbove);
			ImageView picLeftSmallBottom = (ImageView) view.findViewById(R.id.image_left_small_bottom);
			ViewGroup.LayoutParams leftSmallBottomImageLayoutParams = picLeftSmallBottom.getLayoutParams();
			leftSmallBottomImageLayoutParams.width = DPIUtil.getWidth()/2;
			leftSmallBottomImageLayoutParams.height = DPIUtil.getWidth()/4;
			addResumeListener(new MyActivity.ResumeListener() {
				@Override
				public void onResume() {
					showPageImage(ImagePathUtils.getNewImgPath(DPIUtil.getWidth(), btnPicList.get(1).getAsJsonObject().get("PIC").getAsString()), picLeftSmallBottom, false, false, true);
				}
			});
			goPageThroughMainActivity(btnPicList.get(1).getAsJsonObject(), picLeftSmallBottom);
			ImageView picRight = (ImageView) view.findViewById(R.id.image_right);
			ViewGroup.LayoutParams rightImageLayoutParams = picRight.getLayoutParams();
			rightImageLayoutParams.width = DPIUtil.getWidth()/2;
			rightImageLayoutParams.height = DPIUtil.getWidth()/2;
			addResumeListener(new MyActivity.ResumeListener() {
				@Override
				public void onResume() {
					showPageImage(ImagePathUtils.getNewImgPath(DPIUtil.getWidth(), btnPicList.get(2).getAsJsonObject().get("PIC").getAsString()), picRight, false, false, true);
				}
			});
			goPageThroughMainActivity(btnPicList.get(2).getAsJsonObject(), picRight);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Mirror of loadSmallBig: the large left tile gets entry 0, and the right small tiles get
	 * entries 1 (above) and 2 (below). No exception is caught in this method, so a short picList
	 * or missing field reaches the caller.
	 */
	private void loadBigSmall(View view,final JsonArray btnPicList) {
		ImageView picRightSmallAbove = (ImageView) view.findViewById(R.id.image_right_small_above);
		ViewGroup.LayoutParams leftSmallAboveImageLayoutParams = picRightSmallAbove.getLayoutParams();
		leftSmallAboveImageLayoutParams.width = DPIUtil.getWidth()/2;
		leftSmallAboveImageLayoutParams.height = DPIUtil.getWidth()/4;
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(btnPicList.get(1).getAsJsonObject().get("PIC").getAsString(), picRightSmallAbove, false, false, true);
			}
		});
		goPageThroughMainActivity(btnPicList.get(1).getAsJsonObject(), picRightSmallAbove);
		ImageView picRightSmallBottom = (ImageView) view.findViewById(R.id.image_right_small_bottom);
		ViewGroup.LayoutParams leftSmallBottomImageLayoutParams = picRightSmallBottom.getLayoutParams();
		leftSmallBottomImageLayoutParams.width = DPIUtil.getWidth()/2;
		leftSmallBottomImageLayoutParams.height = DPIUtil.getWidth()/4;
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(btnPicList.get(2).getAsJsonObject().get("PIC").getAsString(), picRightSmallBottom, false, false, true);
			}
		});
		goPageThroughMainActivity(btnPicList.get(2).getAsJsonObject(), picRightSmallBottom);
		ImageView picLeft = (ImageView) view.findViewById(R.id.image_left);
		ViewGroup.LayoutParams rightImageLayoutParams = picLeft.getLayoutParams();
		rightImageLayoutParams.width = DPIUtil.getWidth()/2;
		// The left tile is half of the screen width plus 3 dp, against 270 for each small tile on
		// a 1080-pixel screen. For example, if dip2px(3.0F) returns 9, the height is (1080 + 9) /
		// 2 = 544.
		rightImageLayoutParams.height = (DPIUtil.getWidth()+ DPIUtil.dip2px(3.0F))/2 ;
		addResumeListener(new MyActivity.ResumeListener() {
			@Override
			public void onResume() {
				showPageImage(btnPicList.get(0).getAsJsonObject().get("PIC").getAsString(), picLeft, false, false, true);
			}
		});
		goPageThroughMainActivity(btnPicList.get(0).getAsJsonObject(), picLeft);
	}
	
	
	
	/**
	 * doShow adds the fragment held in this field to R.id.container, so doInit must run first.
	 */
	public static class PromotionFragmentTM extends TaskModule{

		private PromotionFragment promotionFragment;
		@Override
		protected void doInit() {
			promotionFragment = new PromotionFragment();
			promotionFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(R.id.container, promotionFragment);
		}
		
	}
	
	
	
	

}
