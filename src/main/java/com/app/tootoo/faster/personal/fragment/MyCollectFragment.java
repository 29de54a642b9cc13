/*
 * Shows the user's favorite goods as a paged list fetched from the server, opens a product detail
 * screen on tap, and deletes an entry after a long press and a confirmation dialog. When the view
 * is created, it reads the login state and buyer type once, and the row adapter uses them to price
 * each item. A NextPageLoader requests pages with route "api/tFavorite/list", onParseListener
 * turns each JSON reply into a ProductList, and toList switches between the list and a placeholder
 * view. A long press stores the row position in deletePostion, which the dialog's positive
 * callback reads to send the delete request and then reload from the first page.
 */
package com.app.tootoo.faster.personal.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.extension.GoodsListItem;
import cn.valnodex.bean.old.ProductList;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import cn.valnodex.utils.InterfaceUpdateUtil;

import com.app.valnodex.faster.db.persistance.CookieReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.tootoo.faster.personal.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Named;

public class MyCollectFragment extends MyActivity implements AdapterView.OnItemClickListener , AdapterView.OnItemLongClickListener , ISimpleDialogListener  {
	
	private ListView listView;
	private NextPageLoader nextPageLoader;
	private View defaultview;
	private int deletePostion;
	@Inject @Named("productDetailActivity")
	private Class productDetailActivity;
	
	private boolean islogn ;
	private String userType;
	@Override
	public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = inflate(R.layout.my_favorite);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		view.setLayoutParams(layoutParams);
		
		// Login state comes from the cookie store through the content resolver; it and userType
		// are captured only here, so rows keep the old pricing until this view is created again.
		DatabaseReader databaseReader = new DatabaseReader(getBaseActivity().getContentResolver()) ;
		CookieReader cookieReader = new CookieReader(databaseReader);
		islogn = cookieReader.isVerify() ;
		// Falls back to an empty string when no buyer type has been stored.
		userType = super.getLocalString("USER_BUYER_TYPE","");
		
		initView(view);
		return view;
	}
	
	public void initView(View view) {
		defaultview = view.findViewById(R.id.defaultview);
		listView = (ListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Must run after listView is assigned, because the page loader binds to that list.
		initData();
	}

	private void initData() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("r", "api/tFavorite/list");
		nextPageLoader = new NextPageLoader(this, listView,
				Constant.SERVER_URL, param, onParseListener) {

			@Override
			protected List toList(HttpResponse resp) {

				if (resp == null) {
					return null;
				}
				// The cast relies on the entity built by onParseListener, which is always a
				// ProductList with a non-null goods list.
				ProductList object = (ProductList) resp.getResultObject();
				// an empty first page shows the placeholder view instead of the list
				if (object.getGoodsList().size() == 0 && this.getPageNum() == Constant.PAGE_NUM) {
					MyCollectFragment.this.defaultview.setVisibility(View.VISIBLE);
					MyCollectFragment.this.listView.setVisibility(View.GONE);
				}else {
					// A later page that comes back empty keeps the list visible, because the
					// placeholder is tied to the first page number.
					MyCollectFragment.this.defaultview.setVisibility(View.GONE);
					MyCollectFragment.this.listView.setVisibility(View.VISIBLE);
				}

				return object.getGoodsList();
			}

			@Override
			protected MySimpleAdapter createAdapter(
					com.valnodex.app.core.frame.MyActivity activity,
					AdapterView adapterView, ArrayList<?> items) {
				
				final MySimpleAdapter mySa = new MySimpleAdapter(
						MyCollectFragment.this,
						items, R.layout.collect_item, new String[] {
								"getGoodsTitle", "getProductImPath" }, new int[] {
								R.id.tvTitle, R.id.imgSmall })
								{
									
									@Override
									public View getView(int position,View convertView,ViewGroup parent){
										View view = super.getView(position, convertView, parent);
										TextView tvprice =(TextView) view.findViewById(R.id.tvPrice);
										GoodsListItem item = (GoodsListItem) getItem(position);
										
										// The price text is "￥", the value from Utils.toPrice for
										// the current login state and buyer type, "/", then the
										// unit, so a unit of "kg" gives "￥<price>/kg".
										tvprice.setText("￥"+Utils.toPrice(item.getGoodsPrice(islogn,userType))  +"/" +item.getUnit());
										return view;
									}
									
								};

				return mySa;
			}

			// Load errors are left silent here, so a failed page shows no message.
			@Override
			protected void showError(){}
		};
		// Requests and shows the first page.
		nextPageLoader.showThisPage();

	}

	private HttpGroup.OnParseListener onParseListener = new HttpGroup.OnParseListener() {

		@Override
		public Entity onParse(String result) {

			// An empty ProductList is returned even when the code is not "0", so toList receives
			// an empty list rather than null.
			ProductList productList = new ProductList();

			List<GoodsListItem> arrProductList = new ArrayList<GoodsListItem>();
			// 处理json字符串
			productList.setGoodsList(arrProductList);

			String resultCode = Utils.getJsonStr(result, "code");

			for (int i = 0; i < Constant.PAGE_SIZE; i++) {
				result = InterfaceUpdateUtil.getData(result, "goodsList");
			}
			// Goods are parsed only when the reply's "code" is "0".
			if ("0".equals(resultCode)) {
				// Only JsonIOException is caught here; a malformed body or a missing "info" or
				// "goodsData" key throws other unchecked Gson exceptions, and those leave this
				// method.
				try {
					Gson gson1 = new Gson();
					JsonParser parser1 = new JsonParser();

					JsonElement je1 = parser1.parse(result);

					JsonArray ja1 = je1.getAsJsonObject().get("info")
							.getAsJsonObject().get("goodsData").getAsJsonArray();

					if (ja1.size() > 0) {
						for (int i = 0; i < ja1.size(); i++) {

							// Each array element is serialized back to text and mapped onto a
							// GoodsListItem by Gson.
							String goodsObj = ja1.get(i).getAsJsonObject().toString();
							GoodsListItem goodlist = new GoodsListItem();
							goodlist = gson1.fromJson(goodsObj, GoodsListItem.class);
							arrProductList.add(goodlist);

						}

					}
					
				}catch (JsonIOException e) {
					e.printStackTrace();
				}
			}
			return productList;
		}

	};

	@Override
	public void onResume() {
		// The title is set on every resume, before the superclass handles it.
		getBaseActivity().setTitle("我的收藏");
		super.onResume();
	}
	/**
	 * Task-stack module: doInit creates the fragment with the module's bundle as arguments, and
	 * doShow puts it into the container, so doInit must run first or the fragment is null.
	 */
	public static class MyCollectFragmentTM extends TaskModule{
		public MyCollectFragment myCollectFragment;
		private int container;
		
		public MyCollectFragmentTM(int container) {
			this.container = container;
		}
		@Override
		protected void doInit(){
			myCollectFragment = new MyCollectFragment();
			myCollectFragment.setArguments(getBundle());
		}
		
		@Override
		protected void doShow(){
			replaceAndCommit(container, myCollectFragment);
		}
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		GoodsListItem goods = (GoodsListItem) nextPageLoader.getItemAt(position);
		// Targets the injected detail activity class from the application context and passes the
		// goods ID as a string extra.
		Intent intent = new Intent(AppContext.getInstance(),productDetailActivity);
		intent.putExtra("productId", goods.getGoodsID().toString());
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Saved because the dialog callbacks receive only a request code, not the row.
		deletePostion = position;
		// The target fragment is this one, so button clicks come back to the callbacks below; they
		// ignore request code 1.
		SimpleDialogFragment.createBuilder(getThisActivity(), getThisActivity().getSupportFragmentManager())
		.setTitle("提示")
		.setMessage(R.string.delete_string)
		.setPositiveButtonText("确认")
		.setNegativeButtonText("取消")
		.setTargetFragment(this, 1)
		.show();
		// Returning true consumes the long press, so no item click follows.
		return true;
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("r", "api/tFavorite/del");
		// The item is looked up again at confirm time using the saved position.
		GoodsListItem product = (GoodsListItem) nextPageLoader.getItemAt(deletePostion);
		param.put("goods_id", product.getGoodsID().toString());
		showProgressDialog();
		// The custom parser wraps the raw reply in an Entity, so onEnd can read its "code".
		execute(Constant.SERVER_URL, param, null, new HttpGroup.OnEndListener() {

	        @Override
	        public void onEnd(HttpResponse httpresponse) {
	            dismissProgressDialog();
	            String resultCode = Utils.getJsonStr(
	                    httpresponse.getResultObject().getContent(),
	                    "code");

	            // On success the loader restarts from the first page; with any other code only the
	            // progress dialog is closed and nothing is shown.
	            if ("0".equals(resultCode)) {
	            	PromptUtil.showMessage(MyActivity.getBaseActivity(), "成功删除该收藏商品！");
	    			showProgressDialog(true);
	    			nextPageLoader.resetPage();
	            }
	        }
	    }, new HttpGroup.OnParseListener() {

	        @Override
	        public Entity onParse(String str) {

	            Entity entity = new Entity();
	            entity.setContent(str);

	            return entity;
	        }
	    });
	}

	/**
	 * Cancel does nothing, and deletePostion keeps its value until the next long press.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}
	
}
