/*
 * Lists a product's reviews with a tab filter and paging. Tabs come from the comment_type array.
 * Selecting one sets type to the tab position, resets the page and clears the list, then
 * queryComment posts the goods id, type, page number and size to SERVER_URL. finishQuery reads the
 * response: the count for the current type decides whether the footer can load more, the score
 * summary fills the percentage bars and labels, and the comment items are appended to the shared
 * comment.comments list that CommentsAdapter displays. onFooterRefresh raises pageNo and queries
 * again while needFresh is set.
 */
package com.app.tootoo.faster.product.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.old.Comment;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.Log;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.core.utils.ui.PullToRefreshNoHeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品 - 评论列表
 */
public class CommentActivity extends BaseActivity implements PullToRefreshNoHeaderView.OnFooterRefreshListener{
	
	private static final String TAG = CommentActivity.class.getName();
	//评论页面
	private int type = 0;//0:全部评论 1:好评 2:中评 3:差评      默认全部评论
	private LinearLayout goodcommentview;//好评的布局item
	private LinearLayout middlecommentview;//中评的布局item
	private LinearLayout badcommentview;//差评的布局item
	
	/**
	 * Holds the accumulated reviews. Its comments list grows page by page, and the adapter reads
	 * straight from it.
	 */
	private Comment comment;
	/**
	 * Score summary parsed from the latest response. It is replaced on each successful query.
	 */
	private Comment commentTemp = new Comment();
	private ListView listView;
	private PullToRefreshNoHeaderView mPullToRefreshView;
	private CommentsAdapter commentsAdapter;
	/**
	 * Pages are 1-based and reset to 1 on every tab change.
	 */
	private int pageNo = 1;
	private int pageSize = 25;
	/**
	 * Whether more pages remain. It is set by finishQuery and checked in onFooterRefresh.
	 */
	private boolean needFresh = true;
	private LinearLayout layoutGoodPercent;
	private LinearLayout layoutMiddlePercent;
	private LinearLayout layoutBadPercent;
	
	private TextView tvPercent;//满意度的总百分比
	private TextView tvGoodPercent;
	private TextView tvMiddlePercent;
	private TextView tvBadPercent;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionbar = getSupportActionBar();
		createTitle(actionbar,"商品评论",0);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		ActionBar.TabListener tabListener = new ActionBar.TabListener() 
		{

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) 
            {
            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) 
            {
            	// The tab position is used directly as the request type, so the order of
            	// comment_type must follow the 0 to 3 mapping above.
            	type = tab.getPosition();
        		// Resetting the page and clearing the old items keeps a new type's results from
        		// being appended after the previous tab's list.
        		pageNo = 1;
        		if(comment != null){
        			if(comment.comments != null ){
        				comment.comments.clear();
        				commentsAdapter.notifyDataSetChanged();
        			}
        		}
        		queryComment();
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) 
            {
            }
        };
		
		String[] tabValues = getResources().getStringArray(R.array.comment_type);
		int length = tabValues.length;
		for (int i = 0; i < length; i++)
		{
			ActionBar.Tab tab = actionbar.newTab().setText(tabValues[i]).setTabListener(
					tabListener);
			actionbar.addTab(tab);
		}
		// The tabs are added before the layout is set. Because comment is still null when the
		// first tab's selection fires, the clearing step does not touch the adapter, which is
		// created further down.
		setContentView(R.layout.comment);
		
		tvPercent = (TextView) findViewById(R.id.tvPercent);
		tvGoodPercent = (TextView) findViewById(R.id.tvGoodPercent);
		tvMiddlePercent = (TextView) findViewById(R.id.tvMiddlePercent);
		tvBadPercent = (TextView) findViewById(R.id.tvBadPercent);
		
		layoutGoodPercent =  (LinearLayout) findViewById(R.id.layoutGoodPercent);
		layoutMiddlePercent =  (LinearLayout) findViewById(R.id.layoutMiddlePercent);
		layoutBadPercent =  (LinearLayout) findViewById(R.id.layoutBadPercent);
		
		listView = (ListView) findViewById(R.id.listView1);
		commentsAdapter = new CommentsAdapter(this);
		listView.setAdapter(commentsAdapter);
		
		mPullToRefreshView = (PullToRefreshNoHeaderView) findViewById(R.id.main_pull_refresh_view);
	    mPullToRefreshView.setOnFooterRefreshListener(this);
	    
	    goodcommentview = (LinearLayout) findViewById(R.id.goodcommentview);
	    middlecommentview = (LinearLayout) findViewById(R.id.middlecommentview);
	    badcommentview = (LinearLayout) findViewById(R.id.badcommentview);
	    
	    goodcommentview.setVisibility(View.GONE);
	    middlecommentview.setVisibility(View.GONE);
	    badcommentview.setVisibility(View.GONE);
		// The first tab, selected as it is added above, has already asked for the reviews: a
		// second query here would list each of them twice.
	}
	
	
	
	/**
	 * 查询评论信息
	 */
	private void queryComment() {
		// When there is no connection no request is made, and the screen keeps whatever it shows.
		if (Utils.isConnect(this)) {
			showProgressDialog();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("r", "api/tReview/list");
			// The product id comes from the intent extra "goodsId".
			param.put("goods_id", this.getIntent().getStringExtra("goodsId"));
			param.put("type", "" + type);
			param.put("page_no", "" + pageNo);
			param.put("page_size", "" + pageSize);
			
			execute(Constant.SERVER_URL, false, param, null, new HttpGroup.OnEndListener() {
				@Override
				public void onEnd(HttpResponse hResp) {
					dismissProgressDialog();
					// The progress dialog is dismissed before parsing, so it closes whatever the
					// response holds.
					finishQuery(hResp.getResultObject().getContent());
				}
			}, new HttpGroup.OnParseListener() {
				@Override
				public Entity onParse(String httpBodyContent) 
				{
					//解析成满足后台接口对象
					Entity resultEntity = new Entity();
					// The raw body is wrapped unparsed; onEnd unwraps it again for finishQuery.
					resultEntity.setContent(httpBodyContent);
					return resultEntity;
				}
			});

		}
	}
	
	
	/**
	 * Picks the count field that matches the current type. For example, with type 2 and a score of
	 * {"middle":{"num":"30"}}, the count is 30. A missing key, a non-numeric value, or a type
	 * outside 0 to 3 (where totalString stays "") makes parseInt throw, and the result is 0.
	 */
	private int getCommentCount(String scoreStr){
		int total = 0;
		try{
			String totalString = "";
			if(type == 0){
				//全部评论
				totalString = Utils.getJsonStr(scoreStr, "allNum");
			}else if(type == 1){
				//好评
				totalString = Utils.getJsonStr(Utils.getJsonStr(scoreStr, "good"), "num");
			}else if(type == 2){
				//中评
				totalString = Utils.getJsonStr(Utils.getJsonStr(scoreStr, "middle"), "num");
			}else if(type == 3){
				//差评
				totalString = Utils.getJsonStr(Utils.getJsonStr(scoreStr, "bad"), "num");
			}
			total = Integer.parseInt(totalString);
		}catch(Exception e){
			
		}
		return total;
	}
	
	/**
	 * 完成查询
	 * @param httpBodyStr
	 */
	protected void finishQuery(String httpBodyStr) {
		if (httpBodyStr == null) {
			PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
		}
		Log.i(TAG, "" + httpBodyStr);
		try {
			// 验证是否为异常的JSON
			if (Utils.isErrMsg(httpBodyStr)) {
				JSONObject json = new JSONObject(httpBodyStr);
				String err_msg = json.getString("err_msg");
				PromptUtil.showMessage(this, err_msg);
			} else {
				String code = Utils.getJsonStr(httpBodyStr, "code");
				if ("0".equals(code)) 
				{
					//获取评论
					String info = Utils.getJsonStr(httpBodyStr, "info");
					
					String scoreStr = Utils.getJsonStr(info, "score");
					
					int total = getCommentCount(scoreStr);
					
					// With pageSize 25 and a total of 60, page 2 gives 50 < 60, so more pages
					// remain. Page 3 gives 75 >= 60, so the footer is hidden. A total of 0 also
					// hides it.
					if(total <= pageNo * pageSize){
						needFresh = false;
						mPullToRefreshView.setFooterViewInVisible();
					}else{
						needFresh = true;
						mPullToRefreshView.setFooterViewVisible();
					}
					
					// An empty score leaves commentTemp null, which leads to the no-reviews view
					// below.
					if(scoreStr == null || scoreStr.length() == 0){
						commentTemp = null;
					}else{
						commentTemp = (Comment)Utils.json2Object(scoreStr, Comment.class);
					}
					
					
					if (commentTemp == null || "0".equals(commentTemp.allNum))
					{
						//显示无评论提示
						findViewById(R.id.comment_nomsg).setVisibility(View.VISIBLE);
					}
					else {
						findViewById(R.id.comment_parent).setVisibility(View.VISIBLE);
						// Each summary row is shown only when its percentage is not "0". Rows
						// start GONE in onCreate and nothing here hides them again.
						if (!commentTemp.bad.per.equals("0")){
							badcommentview.setVisibility(View.VISIBLE);
						}
						if (!commentTemp.middle.per.equals("0")){
							middlecommentview.setVisibility(View.VISIBLE);
						}
						if (!commentTemp.good.per.equals("0")){
							goodcommentview.setVisibility(View.VISIBLE);
						}
						
						//修改满意度的值及百分比
						float density = getResources().getDisplayMetrics().density;
						// Each bar's width is the percentage taken as dp, cut to an int and
						// converted with the screen density. For example, a value of "62.5"
						// becomes 62 dp.
						layoutGoodPercent.setLayoutParams(new LinearLayout.LayoutParams(Utils.dipToPx(density, Float.valueOf(commentTemp.good.per).intValue()), LinearLayout.LayoutParams.WRAP_CONTENT));
						layoutGoodPercent.setBackgroundResource(R.drawable.comment_item_middle);
						
						layoutMiddlePercent.setLayoutParams(new LinearLayout.LayoutParams(Utils.dipToPx(density, Float.valueOf(commentTemp.middle.per).intValue()), LinearLayout.LayoutParams.WRAP_CONTENT));
						layoutMiddlePercent.setBackgroundResource(R.drawable.comment_item_middle);
						
						layoutBadPercent.setLayoutParams(new LinearLayout.LayoutParams(Utils.dipToPx(density, Float.valueOf(commentTemp.bad.per).intValue()), LinearLayout.LayoutParams.WRAP_CONTENT));
						layoutBadPercent.setBackgroundResource(R.drawable.comment_item_middle);
						
						// The headline figure shown is the good-review percentage.
						tvPercent.setText(commentTemp.good.per+"%");//总的百分比
						
						tvGoodPercent.setText(addBlank(commentTemp.good.per+"%"));//好评
						tvMiddlePercent.setText(addBlank(commentTemp.middle.per+"%"));//中评
						tvBadPercent.setText(addBlank(commentTemp.bad.per+"%"));//差评
						
						//获取评论详细信息的列表
						String commentsStr = Utils.getJsonStr(info, "comments");
						
						
						// A TypeToken is needed so Gson knows the list's element type despite
						// generic erasure.
						Type listType = new TypeToken<ArrayList<Comment.CommentItem>>() { }.getType();
						
						Gson gson = new Gson();
						ArrayList<Comment.CommentItem> cList = gson.fromJson(commentsStr, listType);
						// The first successful response seeds comment with this summary. Later
						// pages keep it and only append items.
						if(comment == null){
							comment = commentTemp;
						}
						if(comment.comments == null){
							comment.comments = cList;
						}else{
							if(cList != null){
								comment.comments.addAll(cList);
							}
						}
						
						// The footer's refresh state is ended only when some items exist.
						// Otherwise no more loading is allowed.
						if(comment.comments != null && comment.comments.size()>0){
							mPullToRefreshView.onFooterRefreshComplete();
							commentsAdapter.notifyDataSetChanged();
						}else{
							needFresh = false;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pads values with one digit before the decimal point so they line up with two-digit ones. For
	 * example, "5.5%" becomes "  5.5%", while "55.5%", "100%" and "5%" are left unchanged.
	 */
	private String addBlank(String str){
		if(str.indexOf(".") == 1){
			str = "  " + str;
		}
		return str;
	}
	
	class CommentsAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public  CommentsAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
        }
		@Override
		public int getCount() {
			// Converting the size to a string and back leaves it unchanged. The count is 0 until
			// the first page arrives.
			return comment != null && comment.comments != null ? Integer.valueOf(comment.comments.size() + "") : 0;
		}

		@Override
		public Object getItem(int position) {
			// getView reads items from comment.comments directly, so getItem and getItemId are not
			// relied on here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				// A recycled row keeps its old views, which is why every star is reset below
				// before the lit ones are set.
				convertView = mInflater.inflate(R.layout.layout_product_comment_item, null);
			}
			if(comment.comments != null && comment.comments.get(position) != null){
				 holder.imageView1= (ImageView) convertView.findViewById(R.id.imageView1);
				 holder.imageView2= (ImageView) convertView.findViewById(R.id.imageView2);
				 holder.imageView3= (ImageView) convertView.findViewById(R.id.imageView3);
				 holder.imageView4= (ImageView) convertView.findViewById(R.id.imageView4);
				 holder.imageView5= (ImageView) convertView.findViewById(R.id.imageView5);
				 
				 // comments_rank must parse as an integer. Star i is lit when the rank is at least
				 // i; for example, rank 3 lights stars 1 to 3 and leaves 4 and 5 gray.
				 int rank = Integer.valueOf(comment.comments.get(position).comments_rank).intValue();
				 
				 holder.imageView1.setImageResource(R.drawable.product_star_icon_gray);
				 holder.imageView2.setImageResource(R.drawable.product_star_icon_gray);
				 holder.imageView3.setImageResource(R.drawable.product_star_icon_gray);
				 holder.imageView4.setImageResource(R.drawable.product_star_icon_gray);
				 holder.imageView5.setImageResource(R.drawable.product_star_icon_gray);
				 
				 if(rank >= 1){
					 holder.imageView1.setImageResource(R.drawable.product_star_icon);
				 }
				 if(rank >= 2){
					 holder.imageView2.setImageResource(R.drawable.product_star_icon);
				 }
				 if(rank >= 3){
					 holder.imageView3.setImageResource(R.drawable.product_star_icon);
				 }
				 if(rank >= 4){
					 holder.imageView4.setImageResource(R.drawable.product_star_icon);
				 }
				 if(rank >= 5){
					 holder.imageView5.setImageResource(R.drawable.product_star_icon);
				 }

				 
				 holder.tvDate= (TextView) convertView.findViewById(R.id.tvDate);
				 holder.tvDate.setText(comment.comments.get(position).comments_time);
		
				 holder.tvContent= (TextView) convertView.findViewById(R.id.tvContent);
				 holder.tvContent.setText(comment.comments.get(position).comment);
				 
				 holder.commName= (TextView) convertView.findViewById(R.id.commentname);
				 // The displayed name is passed through Utils.getCommetName rather than shown raw.
				 holder.commName.setText(Utils.getCommetName(comment.comments.get(position).user_name));
				 
				 convertView.setTag(holder);
			}
			return convertView;
		}
		
		public final class ViewHolder {
			TextView tvDate;// 日期
            TextView tvContent;
            
            ImageView imageView1;
            ImageView imageView2;
            ImageView imageView3;
            ImageView imageView4;
            ImageView imageView5;
            
            TextView commName;
        }
		
	}



	@Override
	public void onFooterRefresh(PullToRefreshNoHeaderView view) {
		// When no more pages remain, the footer is hidden and the pull gesture is ended without a
		// request.
		if(needFresh){
			if(!Utils.isConnect(this)){
				// Offline, the pull is ended without raising pageNo, so a later pull asks for the
				// same page.
				mPullToRefreshView.onFooterRefreshComplete();
				return;
			}
			mPullToRefreshView.setFooterViewVisible();
			// The page number is raised before the query, so finishQuery's remaining-pages check
			// uses the new page.
			pageNo++;
			queryComment();
		}else{
			mPullToRefreshView.setFooterViewInVisible();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}
	
}
