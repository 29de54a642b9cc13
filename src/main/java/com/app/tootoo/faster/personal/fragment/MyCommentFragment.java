/*
 * Shows a paged, pull-to-refresh list of products whose reviews are selected by the state
 * argument. initView builds a NextPageLoader from three parts: a parse listener that turns each
 * JSON page into a MyCommentList, a createAdapter that binds title and picture and makes the
 * picture open product details, and a toList that hands over the items and shows or hides the
 * empty view. onItemClick starts the submit screen for a result when state is "0", and otherwise
 * opens product details. refresh resets the loader after a delay.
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

import cn.valnodex.bean.old.MyCommentList;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCommentFragment extends MyActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code for the submit screen, so the hosting activity can recognise the result that
	 * comes back.
	 */
	public static final int TO_SUBMIT_REQUEST = 1;
	private View fragment;
	private ListView listView;
	/**
	 * The activity classes are supplied by injection under these names; one uses the Guice
	 * annotation and the other the javax one.
	 */
	@Inject
	@Named("commentSubmitActivity")
	private Class commentSubmitActivity;
	@Named("productDetailActivity")
	@javax.inject.Inject
	private Class productDetailActivity;

	private String state;

	@Override
	public View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		fragment = inflate(R.layout.fragment_mycomment);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		fragment.setLayoutParams(layoutParams);
		initView();
		return fragment;
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		// The state argument is sent to the server as the flag parameter and later decides the
		// empty-view text and what a click does.
		state = getArguments().getString("state");
		listView = (ListView) fragment.findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r", "api/TReview/myReview");
		params.put("flag", state);
		nextPageLoader = new NextPageLoader(
				(PtrClassicFrameLayout) fragment
						.findViewById(R.id.rotate_header_list_view_frame),
				this,
				listView,
				Constant.SERVER_URL,
				params,
				new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						// Reads the total count from the raw text before the page is parsed here.
						nextPageLoader.getMaxNum(result);
						JsonParser jsonParser = new JsonParser();
						JsonObject rootJsonObject = jsonParser.parse(result)
								.getAsJsonObject();
						MyCommentList myCommentList = new MyCommentList();
						// Only code 0 fills the list; a missing or other code returns a
						// MyCommentList with no items set, which toList treats as empty.
						if (rootJsonObject.has("code")
								&& rootJsonObject.get("code").getAsInt() == 0) {

							JsonArray goodsList = rootJsonObject.get("info")
									.getAsJsonObject().get("GOODS_LIST")
									.getAsJsonArray();
							List<MyCommentList.CommentItem> commentItems = new ArrayList<MyCommentList.CommentItem>();
							// Each GOODS_LIST entry is read for five keys. Gson's get returns null
							// for a missing key, so getAsString would throw.
							for (int i = 0; i < goodsList.size(); i++) {
								JsonObject itemJsonObject = goodsList.get(i)
										.getAsJsonObject();
								MyCommentList.CommentItem commentItem = new MyCommentList.CommentItem();
								commentItem.setGoodsId(itemJsonObject.get(
										"GOODS_ID").getAsString());
								commentItem.setOrderId(itemJsonObject.get(
										"ORDER_ID").getAsString());
								commentItem.setItemId(itemJsonObject.get(
										"ITEM_ID").getAsString());
								commentItem.setGoodsTitle(itemJsonObject.get(
										"GOODS_NAME").getAsString());
								commentItem.setGoodsPic(itemJsonObject.get(
										"PIC").getAsString());
								commentItems.add(commentItem);
							}
							myCommentList.setCommentItemList(commentItems);
						}
						return myCommentList;

					}
				}) {

			// Left empty, so load errors show nothing on screen.
			@Override
			protected void showError() {

			}

			@Override
			protected MySimpleAdapter createAdapter(MyActivity paramMyActivity,
					AdapterView paramAdapterView, ArrayList<?> paramArrayList) {
				// Columns are bound by getter name: getGoodsTitle fills goodsTitle and getGoodsPic
				// fills goodsPic.
				MySimpleAdapter mySimpleAdapter = new MySimpleAdapter(
						MyCommentFragment.this, paramArrayList,
						R.layout.item_mycomment, new String[] { "getGoodsTitle",
								"getGoodsPic" }, new int[] { R.id.goodsTitle,
								R.id.goodsPic }) {
					@Override
					public View getView(int position, View paramView,
							ViewGroup paramViewGroup) {
						// The picture listener is set again on every getView call, so a recycled
						// row always opens the product at its current position.
						View view = super.getView(position, paramView,
								paramViewGroup);
						final MyCommentList.CommentItem commentItem = (MyCommentList.CommentItem) getItem(position);
						if (commentItem != null) {
							view.findViewById(R.id.goodsPic)
									.setOnClickListener(
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(
															getThisActivity(),
															productDetailActivity);
													intent.putExtra(
															"productId",
															commentItem
																	.getGoodsId());
													startActivity(intent);
												}
											});
						}
						return view;
					}
				};

				return mySimpleAdapter;
			}

			@SuppressWarnings("rawtypes")
			@Override
			protected List toList(HttpResponse paramHttpResponse) {
				List<MyCommentList.CommentItem> myCommentList = ((MyCommentList) paramHttpResponse
						.getResultObject()).getCommentItemList();
				// The empty view appears only when the first page (PAGE_NUM) returns nothing; any
				// other outcome hides it, so an empty later page keeps the rows already loaded.
				if ((myCommentList == null || myCommentList.size() == 0)
						&& (getPageNum().intValue() == Constant.PAGE_NUM)) {
					fragment.findViewById(R.id.viewempty).setVisibility(
							View.VISIBLE);
					// A state other than "0" or "1" shows the empty view with the layout's default
					// text.
					if (state.equals("0")) {
						((TextView) (fragment.findViewById(R.id.tvcomment)))
								.setText("没有待评价的商品");
					} else if (state.equals("1")) {
						((TextView) (fragment.findViewById(R.id.tvcomment)))
								.setText("没有已评价的商品");
					}
				} else {
					fragment.findViewById(R.id.viewempty).setVisibility(
							View.GONE);
				}
				// May be null when parsing found no items, as the check above allows.
				return myCommentList;
			}

		};

		nextPageLoader.showThisPage();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the loader's full list, which holds every page loaded so far.
		MyCommentList.CommentItem commentItem = (MyCommentList.CommentItem) nextPageLoader.getAllList()
				.get(position);
		if ("0".equals(state)) {// 0是待评价，1是已评价
			if (commentItem != null) {
				Intent intent = new Intent(getThisActivity(),
						commentSubmitActivity);
				intent.putExtra("commentItem",
						(MyCommentList.CommentItem) nextPageLoader.getItemAt(position));
				// Started through the activity with TO_SUBMIT_REQUEST so the result comes back to
				// it.
				getThisActivity().startActivityForResult(intent,
						TO_SUBMIT_REQUEST);
			}
		} else {
			// Any state other than "0" opens product details for the clicked item.
			Intent intent = new Intent(getThisActivity(), productDetailActivity);
			intent.putExtra("productId", commentItem.getGoodsId());
			startActivity(intent);
		}
	}

	/**
	 * Assigned in initView; onItemClick and refresh both assume initView has run.
	 */
	private NextPageLoader nextPageLoader;

	public void refresh() {
		// resetPage is posted to run after 100 ms instead of being called at once.
		post(new Runnable() {

			@Override
			public void run() {
				nextPageLoader.resetPage();
			}
		}, 100);
	}
}
