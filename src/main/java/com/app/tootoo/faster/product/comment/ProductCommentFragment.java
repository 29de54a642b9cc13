/*
 * Shows one product's reviews as a paged list inside a fragment. onCreateView inflates an
 * empty-list layout, initView binds the list and its label, and initData builds the request
 * parameters from the fragment's arguments and hands them to an anonymous NextPageLoader. The
 * loader uses toList to turn each response into ProductCommentItem objects and createAdapter to
 * bind them to rows, where getView also draws the star rating. The page-size and page-number
 * parameter names are set before showPageOne is called.
 */
package com.app.tootoo.faster.product.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.comment.data.ProductCommentItem;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.R;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.InflateUtil;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.NextPageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvonex.apps.valnodex.utils.Log;
import com.valnodex.app.core.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductCommentFragment extends Fragment{
	private TextView emptynum1;
	private ListView listView ;
	private NextPageLoader nextPageLoader;
	
	public ProductCommentFragment(){
		super();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// With a null parent the inflater drops the root's XML layout parameters, so explicit
		// match-width, wrap-height parameters are attached just below.
		View view = inflater.inflate(R.layout.layout_empty_listview,null);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);

		// initView must come first because initData passes the listView it finds to the loader;
		// reversed, the loader would get null.
		initView(view);
		initData(view);
		
		return view;
	}
	
	private void initView(View v){
		listView = (ListView) v.findViewById(R.id.listView1);
		emptynum1 = (TextView) v.findViewById(R.id.emptynum1);
		emptynum1.setText("没有评论");
	}
	
	private void initData(View v){
		Map<String, String> params = new HashMap<String, String>();
		params.put("r", "api/tReview/list");
		
		// The caller must set arguments holding "goodsid" and "productcommentype"; getArguments()
		// returns null when none were set, and this line would then throw.
		params.put("goods_id", this.getArguments().getString("goodsid"));
		params.put("type", this.getArguments().getString("productcommentype"));
		
		nextPageLoader = new NextPageLoader((MyBaseActivity)getActivity(), listView, InflateUtil.inflate(R.layout.listview_footer, null), 
				Constant.SERVER_URL, params) {
			
			// Yields null when the body is missing, when any err_code field is present, or when
			// code is not "0". Otherwise it reads info.comments and parses it; for example
			// {"code":"0","info":{"comments":[...]}} gives one item per array entry.
			@Override
			protected ArrayList<?> toList(HttpGroup.HttpResponse httpResponse) {
				ArrayList<ProductCommentItem> comments = null;

				if(httpResponse.getString() != null) {
					String info = Utils.getJsonStr(httpResponse.getString(),"info");
					String code = Utils.getJsonStr(httpResponse.getString(),"code");
					String err_code = Utils.getJsonStr(httpResponse.getString(),"err_code");
					if(err_code != null){
						return null ;
					}
					if(code.equals("0")){
						String listStr = Utils.getJsonStr(info, "comments");
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds ProductCommentItem objects instead of plain maps.
						Type listType = new TypeToken<ArrayList<ProductCommentItem>>() {}.getType();
						Gson gson = new Gson();
						comments = gson.fromJson(listStr, listType);
					}					
				}
				return comments;
			}

			@Override
			protected void showError() {
				Log.i("main","eeeeee");
			}

			@Override
			public void setSelection(int postion) {
				
			}
			@Override
			protected MySimpleAdapter createAdapter(MyBaseActivity myBaseActivity, AdapterView adapterView, ArrayList<?> itemList){
				// The getter names and the view ids are given in matching order: getComments_time
				// to tvDate, getComment to tvContent, getUser_name to commentname.
				MySimpleAdapter adapter = new MySimpleAdapter((MyBaseActivity)ProductCommentFragment.this.getActivity(), itemList, R.layout.layout_product_comment_item,
						new String[]{"getComments_time","getComment", "getUser_name"},
						new int[]{R.id.tvDate, R.id.tvContent, R.id.commentname}){
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// super.getView fills the three text fields; only the five star images are
						// handled here.
						View keview = super.getView(position, convertView, parent);
						SimpleDraweeView mCommentImageView = (SimpleDraweeView) keview.findViewById(R.id.imageView1);
						SimpleDraweeView mCommentImageView2 = (SimpleDraweeView) keview.findViewById(R.id.imageView2);
						SimpleDraweeView mCommentImageView3 = (SimpleDraweeView) keview.findViewById(R.id.imageView3);
						SimpleDraweeView mCommentImageView4 = (SimpleDraweeView) keview.findViewById(R.id.imageView4);
						SimpleDraweeView mCommentImageView5 = (SimpleDraweeView) keview.findViewById(R.id.imageView5);
						
						ProductCommentItem item = (ProductCommentItem) this.getItem(position);
						// The rank arrives as a string, so a null or non-numeric value makes
						// Integer.valueOf throw NumberFormatException.
						int comments_rank = Integer.valueOf(item.comments_rank);
						//先全部置灰，再按评论等级点亮对应数量的星星
						mCommentImageView.setBackgroundResource(R.drawable.product_star_icon_gray);
						mCommentImageView2.setBackgroundResource(R.drawable.product_star_icon_gray);
						mCommentImageView3.setBackgroundResource(R.drawable.product_star_icon_gray);
						mCommentImageView4.setBackgroundResource(R.drawable.product_star_icon_gray);
						mCommentImageView5.setBackgroundResource(R.drawable.product_star_icon_gray);

						// The checks add up, so a rank of 3 lights stars one to three and leaves
						// four and five gray. A rank of 0 or below leaves all five gray, and
						// anything above 5 lights all five. The gray reset above matters because a
						// recycled row would otherwise keep the stars of the item it last showed.
						if(comments_rank >= 1){
							mCommentImageView.setBackgroundResource(R.drawable.product_star_icon);
						}
						if(comments_rank >= 2){
							mCommentImageView2.setBackgroundResource(R.drawable.product_star_icon);
						}
						if(comments_rank >= 3){
							mCommentImageView3.setBackgroundResource(R.drawable.product_star_icon);
						}
						if(comments_rank >= 4){
							mCommentImageView4.setBackgroundResource(R.drawable.product_star_icon);
						}
						if(comments_rank >= 5){
							mCommentImageView5.setBackgroundResource(R.drawable.product_star_icon);
						}

						
						return keview;
					}
				};
				return adapter ;
			}
		};
		
		// These names tell the loader which request keys carry the page size and page number; they
		// are set before showPageOne is called.
		nextPageLoader.setPageSizeParamKey("page_size");
		nextPageLoader.setPageNumParamKey("page_no");
		nextPageLoader.showPageOne();
	}
}
