/*
 * Builds a discount block from the "itemData" JSON, choosing the layout by the "M_TYPE" of the
 * first "mobileList" entry: "2" selects the timed-sale layout, anything else the mobile-exclusive
 * one. Each entry then fills the timed-sale slot or the mobile-exclusive slot with its price text,
 * its picture (loaded from a resume listener) and a click-through to goPageByPageType. A countdown
 * drawable is then added and driven by MiaoshaUtil. Its end time combines PROMOTION_END with the
 * gap between the device clock and the "serverTime" argument. onDetach cancels that countdown.
 */
package com.app.tootoo.faster.product.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.utils.AssertUtil.FormatUtils;
import cn.valnodex.utils.JsonObjectProxy;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.MyActivity.ResumeListener;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil;
import com.jalvonex.apps.valnodex.utils.cdown.MiaoshaUtil.CountDownListener;
import com.jalvonex.apps.valnodex.utils.cdown.MyCountdownTimer;
import com.valnodex.app.core.utils.ui.DateDrawable;

/**
 * 手机优惠组合与限时抢购组合
 * @ClassName: DiscountFragment
 */
public class DiscountFragment extends BaseFragment{

	private MiaoshaUtil miaoshaUtil;
	/**
	 * Epoch milliseconds parsed from the "serverTime" argument; stays 0 if that string cannot be
	 * parsed.
	 */
	private long serverTime;//服务器返回时间
	/**
	 * Promotion end in seconds, which is why addMiaosha multiplies it by 1000.
	 */
	private long promotionEndTime;
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		View view;
		String itemData = getArguments().getString("itemData");
		JsonParser jsonParser = new JsonParser();
		JsonElement jsonElement = jsonParser.parse(itemData);
		JsonObject styleItem=jsonElement.getAsJsonObject();
		final JsonArray mobileList = styleItem.get("mobileList").getAsJsonArray();
		// Only the first entry decides the layout; an empty mobileList throws at get(0) before
		// anything else is built.
		if("2".equals(mobileList.get(0).getAsJsonObject().get("M_TYPE").getAsString())){//限时抢购
			view = inflate(R.layout.discount_product_item1);
		}else{//手机专享
			view = inflate(R.layout.discount_product_item);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		try{
			serverTime  = FormatUtils.string2Date(getArguments().getString("serverTime")).getTime();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Any exception inside the loop ends it for the remaining entries and is discarded,
		// leaving later slots unfilled.
		try{
		
			for(int i=0;i<mobileList.size();i++){
				final JsonObject mobileListItem = mobileList.get(i).getAsJsonObject();
				// The label reads as "￥", the GOODS_PRICE value after
				// NumericaldigitsUtil.getPrice, "元/", then MARKETING_NAME.
				String price ="￥"+NumericaldigitsUtil.getPrice(new JsonObjectProxy(mobileListItem).get("GOODS_PRICE").getAsString())+"元/"+ new JsonObjectProxy(mobileListItem).get("MARKETING_NAME").getAsString();
				final String picPath = new JsonObjectProxy(mobileListItem).get("PIC").getAsString();
				// Entries of the same type write into one shared slot, so a later one overwrites
				// the earlier one's price and click target.
				if("2".equals(new JsonObjectProxy(mobileListItem).get("M_TYPE").getAsString())){//限时抢购
					
					try{
						// Falls back to serverTime, in seconds, when PROMOTION_END is missing or not numeric.
						// Only the last type "2" item's value survives the loop.
						promotionEndTime = new JsonObjectProxy(mobileListItem).getLongOrInt("PROMOTION_END").getAsLong();
					}catch(Exception e){
						promotionEndTime=serverTime/1000;
					}
					ImageView disIconIv=(ImageView)view.findViewById(R.id.discount_time_icon);
					disIconIv.setImageResource(R.drawable.discount_time_icon);
					TextView disIconTitle=(TextView)view.findViewById(R.id.discount_time_title);
					disIconTitle.setText("限时抢购");
				
					// The lookup is scoped to time_parent because both slots reuse the child ids
					// product_price and product_iv.
					TextView productPrice1=(TextView)view.findViewById(R.id.time_parent).findViewById(R.id.product_price);
					productPrice1.setText(price);
					final ImageView productIv1 =(ImageView)view.findViewById(R.id.time_parent).findViewById(R.id.product_iv); 
					// Each listener captures its own picPath and ImageView, so it loads that
					// entry's picture.
					addResumeListener(new ResumeListener() {
						@Override
						public void onResume() {
							//显示产品图片
							showPageImage(picPath, productIv1, false, false, true);
						}
					});
				
					view.findViewById(R.id.time_parent).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goPageByPageType(mobileListItem);
						
						}
					});
				}else{//手机专享
					ImageView disIconIv2=(ImageView)view.findViewById(R.id.discount_phone_icon);
					disIconIv2.setImageResource(R.drawable.phone_only_share_icon);
					TextView disIconTitle2=(TextView)view.findViewById(R.id.discount_phone_title);
					disIconTitle2.setText("掌上专享");
				
					// Scoped to phone_parent for the same reason as the timed-sale slot: the child
					// ids are shared.
					TextView productPrice2=(TextView)view.findViewById(R.id.phone_parent).findViewById(R.id.product_price);
					productPrice2.setText(price);
					final ImageView productIv2 =(ImageView)view.findViewById(R.id.phone_parent).findViewById(R.id.product_iv); 
					addResumeListener(new ResumeListener() {
						@Override
						public void onResume() {
							//显示产品图片
							showPageImage(picPath, productIv2, false, false, true);
						}
					});
					
					view.findViewById(R.id.phone_parent).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goPageByPageType(mobileListItem);
						}
					});
				}
			}
		}catch(Exception e){
		}
		if(mobileList.size()>0){
			addMiaosha(view);
		}
		return view;
    }
		

	/***显示秒杀工具
	 * 
	 */
	private void addMiaosha(View view) {
		// The drawable starts at 00:00:00 and is repainted by the countdown callback below.
		ImageView miaoshaIv=new ImageView(getThisActivity());
		final DateDrawable dateDrawable =new DateDrawable();
		dateDrawable.setPointColor(getResources().getColor(R.color.valnodex_app_color_gray4));
		dateDrawable.setBackgroundColor(getResources().getColor(R.color.valnodex_app_color_gray4));
		dateDrawable.setBackgroundWidth(DPIUtil.dip2px(20));
		dateDrawable.setBackgroundHeight(DPIUtil.dip2px(16));
		dateDrawable.setTextColor(Color.WHITE);
		dateDrawable.setTextSize(DPIUtil.dip2px(12));
		dateDrawable.setHour("00");
		dateDrawable.setMinute("00");
		dateDrawable.setSecond("00");
		miaoshaIv.setImageDrawable(dateDrawable);
		LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.timeproduct_parent);
		// Height is 40/1280 of the screen height, for example 45 px on a 1440 px tall screen; the
		// left padding is 4/720 of the width, 4 px at 720 wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DPIUtil.getHeight()*40/1280);
		linearLayout.setPadding(DPIUtil.getWidth()*4/720, 0, 0, 0);
		linearLayout.addView(miaoshaIv, params);
		
		miaoshaUtil = new MiaoshaUtil();
		//服务器时间到现在所用的时间
		long deviationTime = System.currentTimeMillis()-serverTime;
		long realStartRmainTime=1;
		// The end time in seconds is scaled to ms and shifted by the clock gap: an end of 1000 s
		// with the deviation above gives 1000000 + 10000 = 1010000.
		long realEndRemainTime = promotionEndTime*1000+deviationTime;
		miaoshaUtil.setCountdown(realStartRmainTime, realEndRemainTime, new CountDownListener() {
			
			@Override
			public boolean finish(MyCountdownTimer countdownTimer, long endRemainTime, int what) {
				return false;
			}
			
			@Override
			public void changed(MyCountdownTimer countdownTimer, long residueTime, long[] threeTimePoint, int what) {
				// Hours, minutes and seconds are padded to two digits, so 5 shows as "05" and 12
				// stays "12", then invalidateSelf redraws the image.
				if(threeTimePoint!=null){
					try{
						String hour=""+threeTimePoint[0];
						String minute=""+threeTimePoint[1];
						String seconds=""+threeTimePoint[2];
						dateDrawable.setHour(hour.length()<=1?"0"+hour:hour);
						dateDrawable.setMinute(minute.length()<=1?"0"+minute:minute);
						dateDrawable.setSecond(seconds.length()<=1?"0"+seconds:seconds);
						dateDrawable.invalidateSelf();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			
			
		});
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// miaoshaUtil is assigned only in addMiaosha, so this cancel depends on the view having
		// been built.
		miaoshaUtil.countdownCancel();
	}
	
	
	
	
	
	public static class DiscountFragmentTM extends TaskModule {
	
		private DiscountFragment discountFragmentTM=null;
		
		@Override
		protected void doInit() {
			discountFragmentTM=new DiscountFragment();
			// The fragment reads "itemData" and "serverTime" from this bundle.
			discountFragmentTM.setArguments(getBundle());
		}
		@Override
		protected void doShow() {
			addAndCommit(discountFragmentTM);	
			
		}
	}
}
