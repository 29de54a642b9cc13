/*
 * Shows an auto-paging image carousel from the "itemData" JSON. Entries of "picList" are reordered
 * by "LOCATION_CODE", and their "PIC" paths go through ImagePathUtils to become the URLs of
 * ImageViews in a ViewPager, with a row of dot indicators kept in step with the page. A Handler
 * re-posts message 1 to itself every carouselTime milliseconds to move one page forward, wrapping
 * to the first. onResume restarts that loop and onPause removes the pending message, so paging
 * advances only between the two. Tapping an image passes the picList entry of the current page to
 * goPageByPageType.
 */
package com.app.tootoo.faster.product.main;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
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

/**
 * 轮播图
 * @ClassName: CarouselFragment
 */
public class CarouselFragment extends BaseFragment{
	private HackyViewPager mViewPager;
	private ImageAdapter imageAdapter;
	/**
	 * Page URLs in display order; index i matches both pager page i and entry i of the sorted
	 * caroutselPicList.
	 */
	private List<String> imageurls;
	/**
	 * Reassigned to the sorted copy once sorting succeeds, so click lookups use display order.
	 */
	private JsonArray caroutselPicList;
	//按图片宽8：高3的比例切图
	private static final int IMG_WIDTH=8;
	private static final int IMG_HEIGHT=3;
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflate(R.layout.carousel_fragment);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
		view.setLayoutParams(layoutParams);
		mViewPager = (HackyViewPager) view.findViewById(R.id.carousel_viewpage);
		
		final ViewGroup.LayoutParams linearParams = mViewPager.getLayoutParams(); //取mViewPager当前的布局参数
		// Float division keeps precision: a 720 px wide screen gives 720/8*3 = 270 px tall pages.
		linearParams.height =(int)((float)DPIUtil.getWidth()/IMG_WIDTH*IMG_HEIGHT);// 高按宽8：高3的比例计算
		linearParams.width =DPIUtil.getWidth();// 宽设为屏幕宽度
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

		imageurls = new ArrayList<String>();
		
		String itemData = getArguments().getString("itemData");
		JsonParser jsonParser = new JsonParser();
		JsonElement jsonElement = jsonParser.parse(itemData);
		JsonObject jsonObject=jsonElement.getAsJsonObject();
		// SCROLLTIME is read in seconds, so 5 becomes 5000 ms and replaces the 10000 ms field
		// default.
		carouselTime=jsonObject.get("SCROLLTIME").getAsInt()*1000;
		caroutselPicList = jsonObject.get("picList").getAsJsonArray();   
		
		
		// If any entry lacks a numeric LOCATION_CODE, the exception is printed before the
		// reassignment below, and the original order is kept.
		try{
			// Collects every code and sorts it, then for each distinct code appends all entries
			// with that code. Equal codes keep their original relative order, and no entry is
			// dropped or repeated. For codes [3,1,3] the sorted array is [1,3,3]; the second 3 is
			// skipped, so the code-1 entry is followed by both code-3 entries once each.
			int[] positions = new int[caroutselPicList.size()];
			for(int i =0; i<caroutselPicList.size(); i++){
				JsonObject caroutselPicListItem = caroutselPicList.get(i).getAsJsonObject();
				positions[i]=caroutselPicListItem.get("LOCATION_CODE").getAsInt();
			}
			Arrays.sort(positions);	//按照轮播图位置排序
			
			JsonArray temp = new JsonArray();
			for(int i =0; i<caroutselPicList.size(); i++){	
				if(i>0 && positions[i]==positions[i-1]) continue;
				for(int j = 0; j<caroutselPicList.size(); j++){
					JsonObject caroutselPicListItem = caroutselPicList.get(j).getAsJsonObject();
					if(caroutselPicListItem.get("LOCATION_CODE").getAsInt()==positions[i]){
						temp.add(caroutselPicListItem);
					}
				}
			}
			caroutselPicList = new JsonArray();
			caroutselPicList.addAll(temp);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		for(int i=0;i<caroutselPicList.size();i++){
			JsonObject caroutselPicListItem = caroutselPicList.get(i).getAsJsonObject();
			String imgPath=caroutselPicListItem.get("PIC").getAsString();

			imageurls.add(ImagePathUtils.getNewImgPath(DPIUtil.getWidth(), imgPath));			
		}
		for(int i=0;i<imageurls.size();i++){
			ImageView imageView = new ImageView(getThisActivity());
			// All pages share this one params object, so every image gets the same screen-width,
			// 8:3 size.
			imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到图片
			imageViews.add(imageView);
		}
		imageAdapter = new ImageAdapter( imageViews,  this.imageurls,this, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current page index is valid in caroutselPicList because both lists were
				// built in the same order.
				int position =mViewPager.getCurrentItem();
				goPageByPageType(caroutselPicList.get(position).getAsJsonObject());
			}
		});
		imageAdapter.setInUsing(true);
		
		mViewPager.setAdapter(imageAdapter);
		initPointIndex(view, imageurls, mViewPager);
		return view;
	}
	

	/**
	 * Milliseconds between automatic page moves; it is overwritten from SCROLLTIME when the view
	 * is built.
	 */
	private int carouselTime = 10000;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Nothing moves before the view exists or while the adapter reports a touch, but the
			// next tick is still scheduled below.
			if (mViewPager != null && !imageAdapter.isTouched()) {
				// 跳到下一页
				int targetIndex = mViewPager.getCurrentItem() + 1;
				// With three images, moving on from page 2 targets 3, which wraps to page 0.
				if (targetIndex >= imageurls.size())
					targetIndex = 0;
				mViewPager.setCurrentItem(targetIndex);
			}
			// 每隔carouselTime毫秒执行一次
			sendMessageDelayed(handler.obtainMessage(1), carouselTime);
		}
	};
	
	@Override
	public void onResume() {
		// Clearing message 1 first keeps a repeated resume from starting a second loop that would
		// page twice as fast.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), carouselTime);
		if (imageAdapter != null) {
			imageAdapter.refreshIMG();
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// The handler reschedules only when it handles a message, so removing the pending one ends
		// the loop until the next resume.
		handler.removeMessages(1);
		super.onPause();
	}

	/**
	 * Adds one dot per image, the first drawn selected and each but the last given a right margin,
	 * then keeps the selected dot in step with the pager.
	 */
	private void initPointIndex( View view ,List<String> imageurls, ViewPager viewPager) {
		
		final LinearLayout indexParent=(LinearLayout) view.findViewById(R.id.indexpoint_parent);
		for (int i = 0; i < imageurls.size(); i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if(i!=imageurls.size()-1){
				layoutParams.setMargins(0, 0, (int)getThisActivity().getResources().getDimension(R.dimen.padding_normal), 0);
			}
			ImageView imageView = new ImageView(getThisActivity());
			if (i == 0) {
				imageView.setImageResource(R.drawable.carousel_dot_indicator_state_select);
			} else {
				imageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
			}
			indexParent.addView(imageView, layoutParams);
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Last dot marked selected; null until the first page change, when dot 0, which the
			// build step selected, is reset instead.
			private ImageView imageView;
			
			@Override
			public void onPageSelected(int position) {
				if (imageView != null)
					imageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
				
				if (imageView == null) {
					ImageView firtInitImageView = (ImageView) indexParent.getChildAt(0);
					firtInitImageView.setImageResource(R.drawable.carousel_dot_indicator_state_normal);
				}
				// Assumes child index of indexParent equals page index, as the dots were added in
				// image order.
				imageView = (ImageView) indexParent.getChildAt(position);
				imageView.setImageResource(R.drawable.carousel_dot_indicator_state_select);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public static class CarouselFragmentTM extends TaskModule {

		private CarouselFragment carouselFragment = null;

		@Override
		protected void doInit() {
			carouselFragment = new CarouselFragment();
			// realCreateViewMethod reads "itemData" from this bundle.
			carouselFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(carouselFragment);
		}
	}
	
}
