/*
 * Fills the first page of a goods detail screen from the activity's already-loaded outputData. The
 * constructor runs initView at once; initView then calls one helper per section, such as price
 * tags, promotions, guarantee, station status and reviews. Each helper shows or hides its row, and
 * often a divider line, from list sizes or flags. Clicks on the interactive rows all go to the
 * activity's shared goodsDetailControl listener. loadSingleRecommed fetches recommendations
 * through BfdAgent and binds them later through activity.post. switchToDown tells the page-flip
 * logic whether the scroll view has reached its bottom, and destoryView releases the image pager
 * and the activity reference.
 */
package com.app.tootoo.faster.goods;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGoodsInfoElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import cn.valnodex.utils.GoodsSavInfoUtils;

import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.goods.view.GoodsDetailViewPageLayout;
import com.app.tootoo.faster.goods.view.MyGoodsAssessView;
import com.app.tootoo.faster.goods.view.MyGoodsImageTextLabelView;
import com.app.tootoo.faster.goods.view.MyGoodsLabelView;
import com.app.tootoo.faster.goods.view.MyGoodsNextView;
import com.app.tootoo.faster.goods.view.MyGoodsPromotionLabelView;
import com.app.tootoo.faster.goods.view.SwitchListner;
import com.baifendian.mobile.BfdAgent;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.DateTimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.RecommendationView;
import com.jalvonex.apps.valnodex.utils.CommonBase;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a SwitchListner, switchToUP always returns false and switchToDown answers from the scroll
 * position of content.
 */
public class GoodsDetailViewInitPage1 implements SwitchListner {
	private GoodsDetailActivity activity;
	/**
	 * The scroll view hosting this page; switchToDown measures its first child to detect the
	 * bottom.
	 */
	private ScrollView content;
	private GoodsDetailViewPageLayout goodsDetailViewPageLayout;
	
	/**
	 * Filled asynchronously: it stays unbound until the BfdAgent callback in loadSingleRecommed
	 * posts the data.
	 */
	private RecommendationView recommendationView;

	public GoodsDetailViewInitPage1(GoodsDetailActivity activity) {
		this.activity = activity;
		initView();
	}

	public void initView() {
		content = (ScrollView) activity.findViewById(R.id.view1);
		recommendationView=(RecommendationView) activity.findViewById(R.id.recommendationView);
		// The pager is built from the goods' picture paths and added into layout_viewpage two
		// lines below.
		goodsDetailViewPageLayout = new GoodsDetailViewPageLayout(activity, activity.outputData.getGoodsInfo().getPicPaths());
		// Resets the scroll to the top so a reused page starts at the title and images.
		content.scrollTo(0, 0);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.layout_viewpage);
		layout.addView(goodsDetailViewPageLayout.getView());

		TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title);
		tvTitle.setText(activity.outputData.getGoodsInfo().getGoodsTitle());
		tvTitle.setOnClickListener(activity.goodsDetailControl);

		this.refreshFavorite();
		activity.findViewById(R.id.view_favorite).setOnClickListener(activity.goodsDetailControl);

		TextView tvPresnt = (TextView) activity.findViewById(R.id.tv_present);
		// The brief line is shown only when the text is non-null and non-empty; otherwise it is
		// GONE and takes no space.
		if (activity.outputData.getGoodsInfo().getGoodsBrief() != null && !"".equals(activity.outputData.getGoodsInfo().getGoodsBrief())) {
			tvPresnt.setVisibility(View.VISIBLE);
			tvPresnt.setText(activity.outputData.getGoodsInfo().getGoodsBrief());
		} else {
			tvPresnt.setVisibility(View.GONE);
		}

		// 售价
		TextView tvShowPrice = (TextView) activity.findViewById(R.id.tv_showprice);
		// Worked example: a price of "12.50" gives "￥12.50". The first span enlarges index 0 (the
		// ￥). The second spans price.length()-1 = 4 to price.length()+1 = 6, which is "50", the
		// last two characters of the full string.
		Spannable WordtoSpan = new SpannableString("￥" + activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice());
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(16)), 0, 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		WordtoSpan.setSpan(
				new AbsoluteSizeSpan(DPIUtil.dip2px(16)),
				activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice().length() - 1,
				activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice().length() + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvShowPrice.setText(WordtoSpan);
		// 原价
		TextView tvOrigntPrice = (TextView) activity.findViewById(R.id.tv_origntprice);
		
		
		// This is a plain string comparison, so "12.5" and "12.50" count as different and the
		// original price would be shown.
		if (activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice().equals(activity.outputData.getGoodsInfo().getSkuInfo().getTheOriginalPrice())) {
			tvOrigntPrice.setVisibility(View.GONE);
		} else {
			
			tvOrigntPrice.setVisibility(View.VISIBLE);
			tvOrigntPrice.setText("￥ " + activity.outputData.getGoodsInfo().getSkuInfo().getTheOriginalPrice());
			// setFlags replaces the paint's whole flag set with strike-through rather than adding
			// it to the existing flags.
			tvOrigntPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		//价格标签
		MyGoodsLabelView goodsSpiceLabelView = (MyGoodsLabelView) activity.findViewById(R.id.goods_price_lable);
		setGoodsPriceLabelView(goodsSpiceLabelView);
		//商品标签
		MyGoodsImageTextLabelView imageTextLabelView=(MyGoodsImageTextLabelView) activity.findViewById(R.id.goods_lable);
		setGoodsLabelView(imageTextLabelView);
		
		// This must run after setGoodsLabelView, because it reads the tag view's visibility; the
		// second price row is hidden only when both the original price and the tags are GONE.
		if (tvOrigntPrice.getVisibility() == View.GONE && imageTextLabelView.getVisibility() == View.GONE) {
			activity.findViewById(R.id.view_price2).setVisibility(View.GONE);
		}else {
			activity.findViewById(R.id.view_price2).setVisibility(View.VISIBLE);
		}
		
		// 优惠
		MyGoodsPromotionLabelView goodsPromotionLabelView = (MyGoodsPromotionLabelView) activity.findViewById(R.id.goods_promotion_view);
		MyGoodsPromotionLabelView goodsPromotionLabelViewMore = (MyGoodsPromotionLabelView) activity.findViewById(R.id.goods_promotion_view_more);
		View moreLineView = activity.findViewById(R.id.goods_promotion_view_more_line);
		setPromotionLabelView(goodsPromotionLabelView, goodsPromotionLabelViewMore,moreLineView);
		
		//购物保障
		MyGoodsNextView savinfoNext=(MyGoodsNextView) activity.findViewById(R.id.goods_sav_next_item);
		initSavInfoView(savinfoNext);
		// 送货信息 
		MyGoodsNextView myGoodsAddressNextView = (MyGoodsNextView) activity.findViewById(R.id.goods_addesss_next_item);
		myGoodsAddressNextView.setOnClickListener(activity.goodsDetailControl);
		// Reads the last stored geo id, defaulting to empty; CityService turns it into the address
		// text through the app's content resolver.
		String gId = CommonBase.getLocalString("currentLastGeoId_b", "");
        myGoodsAddressNextView.setmDefaultContentAndRefresh(new CityService().getProductDetailAddressByLastName(
                gId, AppContext.getInstance().getContentResolver()));
		
		// 送货站点
		MyGoodsNextView myGoodsStationNextView = (MyGoodsNextView) activity.findViewById(R.id.goods_station_next_item);
		setStationView(myGoodsStationNextView);
		
		//商品评论
		MyGoodsNextView myGoodsAssessNextView  =(MyGoodsNextView) activity.findViewById(R.id.goods_assess_next_item);
		setGoodsAccessView(myGoodsAssessNextView);
		
	}
	
	
	/**收藏的图片显示  **/
	public void refreshFavorite() {
		SimpleDraweeView draweeView = (SimpleDraweeView) activity.findViewById(R.id.img_favorite);
		// The favorite value is tested through its string form; the icon only swaps background
		// drawables. Being public, this can be called again to re-sync the icon.
		if (AssertUtil.assertTrue(activity.outputData.getFavorite().toString())) {
			draweeView.setBackgroundResource(R.drawable.action_favrite_selected);
		} else {
			draweeView.setBackgroundResource(R.drawable.action_favorite_default);
		}
	}


	/**
	 *  购物保障
	 */
	private void initSavInfoView(MyGoodsNextView savinfoNext) {
		// The guarantee row and its divider line_1 appear only when at least one guarantee entry
		// exists; the text is composed by GoodsSavInfoUtils from the goods ID and guarantee info.
		if (activity.outputData.getGoodsInfo().getSavInfo().getSavInfos().size() > 0) {
			savinfoNext.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.line_1).setVisibility(View.VISIBLE);
			savinfoNext.setOnClickListener(activity.goodsDetailControl);
			String textContext=GoodsSavInfoUtils.getShowSavContent(activity.outputData.getGoodsInfo().getGoodsID(),activity.outputData.getGoodsInfo().getSavInfo());
			savinfoNext.setmDefaultContentAndRefresh(textContext);
		}else {
			savinfoNext.setVisibility(View.GONE);
			activity.findViewById(R.id.line_1).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 价格标签
	 * @param goodsSpiceLabelView
	 */
	private void setGoodsPriceLabelView(MyGoodsLabelView goodsSpiceLabelView) {
		List<MyGoodsLabelView.ViewBean> priceViewBeans = new ArrayList<MyGoodsLabelView.ViewBean>();
		for(int i=0;i< activity.outputData.getGoodsInfo().getPriceTag().size();i++){
			MyGoodsLabelView.ViewBean viewBean = new MyGoodsLabelView.ViewBean();
			viewBean.setText(activity.outputData.getGoodsInfo().getPriceTag().get(i).getTag());
			// The '#' is prepended to the server's hex string, so "c83232" becomes "#c83232";
			// Color.parseColor throws IllegalArgumentException on an unparseable value.
			viewBean.setColor(Color.parseColor('#'+activity.outputData.getGoodsInfo().getPriceTag().get(i).getRgb()));
			priceViewBeans.add(viewBean);
		}
		// The list is always handed over, even when empty; this method never changes the label
		// view's visibility.
		goodsSpiceLabelView.setViewBeans(priceViewBeans);
	}
	

	/**
	 * 商品评论
	 * @param myGoodsAssessNextView
	 */
	private void setGoodsAccessView(MyGoodsNextView myGoodsAssessNextView) {
		MyGoodsAssessView myGoodsAssessView  =(MyGoodsAssessView)activity.findViewById(R.id.goods_assess_items);
		// A zero review count hides the header row, the review list and divider line_3 together.
		if (activity.outputData.getReviewInfo().getCount()>0) {
			myGoodsAssessNextView.setVisibility(View.VISIBLE);
			myGoodsAssessView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.line_3).setVisibility(View.VISIBLE);
			myGoodsAssessNextView.setmDefaultText("商品评论");
			// The header shows the count as text followed by "人评论", for example "5人评论".
			myGoodsAssessNextView.setmDefaultMoreAndRefresh(
					activity.outputData.getReviewInfo().getCount().toString().trim()+"人评论"
					);
			List<MyGoodsAssessView.ViewBean> goodsAssessViewBean = new ArrayList<MyGoodsAssessView.ViewBean>();
			// Each review is copied field by field into a view bean, in server order.
			for(int i=0;i< activity.outputData.getReviewInfo().getReviewList().size();i++){
				MyGoodsAssessView.ViewBean viewBean = new MyGoodsAssessView.ViewBean();
				viewBean.setAssessName(activity.outputData.getReviewInfo().getReviewList().get(i).getNickname());
				viewBean.setAssessTime(activity.outputData.getReviewInfo().getReviewList().get(i).getCreateDt());
				viewBean.setAssessContent(activity.outputData.getReviewInfo().getReviewList().get(i).getReviewContent());
				viewBean.setScore(activity.outputData.getReviewInfo().getReviewList().get(i).getScore());
				goodsAssessViewBean.add(viewBean);
			}
			myGoodsAssessView.setViewBeans(goodsAssessViewBean);
			myGoodsAssessNextView.setOnClickListener(activity.goodsDetailControl);
		}else {
			myGoodsAssessView.setVisibility(View.GONE);
			myGoodsAssessNextView.setVisibility(View.GONE);
			activity.findViewById(R.id.line_3).setVisibility(View.GONE);
		}

	}

	/**
	 *送货站点
	 * @param myGoodsStationNextView
	 */
	private void setStationView(MyGoodsNextView myGoodsStationNextView) {
		// Clears the "more" and "special" parts so only the custom HTML content below is
		// displayed.
		myGoodsStationNextView.setmDefaultMore("");
		myGoodsStationNextView.setmDefaultSpecial("");

		String strCon = "";
		GoodsServiceApisGoodsDetailInfoGoodsInfoElementO infoElementO = activity.outputData.getGoodsInfo();
		strCon += infoElementO.getSubstationName();
		// Stock status: buyable and reservable shows red "预定"; buyable only shows "有货"; not
		// buyable shows red "无货".
		if(AssertUtil.assertTrue(infoElementO.getCanBuyFlag().toString())){
			if(AssertUtil.assertTrue(infoElementO.getCanReserve().toString())){
				strCon += "<font color=\"#c83232\">预定"+"</font>";
			}else{
				strCon += "有货";
			}
		}else{
			strCon += "<font color=\"#c83232\">无货"+"</font>";
		}
		// Shipping status: a shippable item gets an expected ship date only when it is both
		// reservable and buyable; a non-shippable item gets red "无法送达".
		if(AssertUtil.assertTrue(infoElementO.getCanShipping().toString())){
			if(AssertUtil.assertTrue(infoElementO.getCanReserve().toString())&&AssertUtil.assertTrue(infoElementO.getCanBuyFlag().toString())){
				// preOrderDate is taken as seconds and multiplied by 1000 into milliseconds;
				// Long.valueOf throws NumberFormatException if the value is not numeric.
				strCon += " 预计"+ DateTimeUtil.getTargetDate(Long.valueOf(infoElementO.getPreOrderDate()) * 1000L) +"发货";
			}
		}else{
			strCon +=" <font color=\"#c83232\">无法送达</font>";
		}
		// Html.fromHtml turns the <font color> tags into colored spans, so status words appear red
		// inside plain text.
		myGoodsStationNextView.setCustomContentAndRefresh(Html.fromHtml(strCon));
	}
	
	
	
	/**
	 * 商品标签
	 * @param imageTextLabelView
	 */
	private void setGoodsLabelView(MyGoodsImageTextLabelView imageTextLabelView) {
		// An empty tag list hides the view; otherwise each tag's text and hex color become one
		// bean.
		if (activity.outputData.getGoodsInfo().getGoodsTag().size()==0) {
			imageTextLabelView.setVisibility(View.GONE);
		}else {
			imageTextLabelView.setVisibility(View.VISIBLE);
			List<MyGoodsImageTextLabelView.ViewBean> goodsViewBeans = new ArrayList<MyGoodsImageTextLabelView.ViewBean>();
			for(int i=0;i< activity.outputData.getGoodsInfo().getGoodsTag().size();i++){
				MyGoodsImageTextLabelView.ViewBean viewBean = new  MyGoodsImageTextLabelView.ViewBean();
				viewBean.setText(activity.outputData.getGoodsInfo().getGoodsTag().get(i).getTag());
				viewBean.setColor(Color.parseColor('#'+activity.outputData.getGoodsInfo().getGoodsTag().get(i).getRgb()));
				goodsViewBeans.add(viewBean);
			}
			imageTextLabelView.setViewBeans(goodsViewBeans);
		}

	}
	
	

	/**
	 * 优惠
	 */
	private void setPromotionLabelView(MyGoodsPromotionLabelView labelView,MyGoodsPromotionLabelView labelViewMore,View moreLineView) {
		// moreCount ends as the number of promotions beyond the one shown in labelView. With a
		// ladder price and 3 tags it is 1, then 3+1-1 = 3. With no ladder price and 3 tags it is
		// 0, then 3+0-1 = 2. With no ladder price and 1 tag it stays 0.
		String labelStr=null;
		int moreCount=0;
		GoodsServiceApisGoodsDetailInfoGoodsInfoElementO infoElementO=activity.outputData.getGoodsInfo();
		
		// The ladder flag is concatenated with "" before testing, so a null flag is tested as the
		// string "null". All three promotion views hide only when there are no tags and no ladder
		// price.
		if (activity.outputData.getGoodsInfo().getPromotionTag().size()==0&&!AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())) {
			labelView.setVisibility(View.GONE);
			labelViewMore.setVisibility(View.GONE);
			moreLineView.setVisibility(View.GONE);
		}else {
			
			if (AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())) {
				labelView.setVisibility(View.VISIBLE);
				labelStr=infoElementO.getStairPriceInfo().getPromotionName();
				moreCount++;
			}
			
			if (activity.outputData.getGoodsInfo().getPromotionTag().size()>1) {
				moreCount=activity.outputData.getGoodsInfo().getPromotionTag().size()+moreCount-1;
			}
			
			if (AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())||activity.outputData.getGoodsInfo().getPromotionTag().size()>0) {
				
				// The ladder promotion name takes priority; the first promotion tag is used only
				// when there is no ladder price.
				if (!AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())) {
					labelStr=activity.outputData.getGoodsInfo().getPromotionTag().get(0).getPromotionName();
				}
				labelView.setVisibility(View.VISIBLE);
				labelView.setmDefaultProContentAndRefresh(labelStr);
				
			}else {
				labelView.setVisibility(View.GONE);
			}
			
			// The "more" row and its divider appear only when the ladder flag is set or moreCount
			// is above 0.
			if (AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())||moreCount>0) {
				moreLineView.setVisibility(View.VISIBLE);
				labelViewMore.setVisibility(View.VISIBLE);
				labelViewMore.setOnClickListener(activity.goodsDetailControl);
				// With a ladder price and no tags, the row invites the user to view details
				// instead of showing a count.
				if (AssertUtil.assertTrue(""+infoElementO.getStairPriceInfo().getLadderPriceFlag())&&activity.outputData.getGoodsInfo().getPromotionTag().size()<1) {
					labelViewMore.setmDefaultProContentAndRefresh("点击查看优惠详情");
				}else {
					labelViewMore.setmDefaultProContentAndRefresh("同时还有"+moreCount+"个优惠活动在进行");
				}
				
			}else {
				moreLineView.setVisibility(View.GONE);
				labelViewMore.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	/**
	 * Sends the current station name, the stored buyer id (empty if none) and the SKU id as loc,
	 * uid and iid to a fixed BfdAgent recommender.
	 */
	public void loadSingleRecommed(String subStationName,String skuid){
		final Map<String,String> param=new HashMap<String,String>();
		param.put("loc", subStationName);
		param.put("uid", CommonBase.getLocalString("USER_BUYER_ID", ""));
		param.put("iid", skuid);
		BfdAgent.recommend(activity, "rec_907321B3_8FC8_519E_D20D_57141540966A", param, new BfdAgent.Runnable() {
			
			@Override
			public void run(final String recsys, JSONArray array) {
				final List<RecommendationView.RecommendationGoodsBean> recommendationGoodsBeans=new ArrayList<RecommendationView.RecommendationGoodsBean>();
				// Each entry supplies the first goods id from its "goodsid" array, plus iid, name,
				// img and price; the price gets a ￥ prefix.
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject obj = array.getJSONObject(i);
						RecommendationView.RecommendationGoodsBean recommendationGoodsBean=new RecommendationView.RecommendationGoodsBean(
								obj.getJSONArray("goodsid").get(0).toString(),
								obj.getString("iid"),
								obj.getString("name"),
								obj.getString("img"), 
								"￥"+obj.getString("price"));
						recommendationGoodsBeans.add(recommendationGoodsBean);
					} catch (JSONException e) {
						// The first malformed entry stops parsing, and the entries already parsed
						// are still shown.
						break;
					}
				}
			// After destoryView has nulled activity, the results are dropped instead of being
			// bound.
			if(activity!=null)	
				activity.post(new Runnable() {
					
					@Override
					public void run() {
						// Shows at most 9 items under the title "看过还看过".
						recommendationView.setMaxGoodsNum(9);
						recommendationView.setTitle("看过还看过");
						recommendationView.bindDataToView(recommendationGoodsBeans);
						recommendationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// position indexes into the same list that was bound, so the view
								// order must match recommendationGoodsBeans.
								RecommendationView.RecommendationGoodsBean recommendationGoodsBean = recommendationGoodsBeans.get(position);
								Map<String, String> param2=new HashMap<String, String>();
								param2.put("loc", param.get("loc"));
								param2.put("uid", param.get("uid"));
								// The click is reported with the recsys tag from the callback and
								// the item's SKU, reusing loc and uid from the request, before the
								// clicked goods are loaded by goods ID.
								BfdAgent.onFeedback(activity,recsys, recommendationGoodsBean.skuID,param2);
								activity.getGoodsInfoFromGoodsID(recommendationGoodsBean.goodsID);
							}
						});
					}
				});
			}
		});
	}
	public void destoryView(){
		// Destroys the pager first, then drops both references; the recommendation callback checks
		// activity for null because of this.
		goodsDetailViewPageLayout.destoryView();
		goodsDetailViewPageLayout = null;
		activity = null;
	}

	@Override
	public boolean switchToUP() {
		return false;
	}

	@Override
	public boolean switchToDown() {
		boolean isDown=true;
		if(content != null){
			// Flips to the second page only when the visible bottom (scrollY + height) passes the
			// child's measured height. For example, with a child of 2000, height 800 and scrollY
			// 1300, 2100 > 2000, so it flips.
			if((content.getScrollY()+content.getHeight())>(content.getChildAt(0).getMeasuredHeight()))
				activity.jdFlipPageLayout.swithToSecond();
			// Returns false only while the visible bottom is above the content bottom; exactly
			// equal (scrollY 1200 above) returns true without flipping, and a null content also
			// returns true.
			if((content.getScrollY()+content.getHeight())<(content.getChildAt(0).getMeasuredHeight()))
				isDown=false;
		}
		return isDown;
	}
}
