/*
 * Lets the user pick a delivery address during checkout. A NextPageLoader posts getAllAddress to
 * Constant.SHOPPING_URL with a request built from the order type and the goods passed in the
 * arguments. Each row marks the default address and shows a check on the address whose id equals
 * addressId. Tapping a row copies it into an AddressGetAllAddressAddressListElementO and returns
 * it under "orderAddressKey" with RESULT_OK, then finishes the host activity. Editing opens
 * MyAddressOpActivity with isShopping set to true; when it returns, an edit of the currently
 * selected address also replaces the activity result, and the list is reset.
 * ShoppingCarAddressListFragmentTM creates the fragment with the task bundle and commits it.
 */
package com.app.tootoo.faster.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.address.addaddress.output.AddressAddAddressOutputData;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;
import com.jalvonex.apps.valnodex.discount.data.ShoppingGetValnoDexGroupBuyInfosAppOutputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitExListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitInputData;
import com.jalvonex.apps.valnodex.address.data.ShoppingGetAllAddressGoodsListElementI;
import cn.valnodex.bean.shopping.getalladdress.input.ShoppingGetAllAddressInputData;
import cn.valnodex.bean.shopping.getalladdress.output.ShoppingGetAllAddressAddressListElementO;
import cn.valnodex.bean.shopping.getalladdress.output.ShoppingGetAllAddressOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.address.MyAddressOpActivity;
import com.app.tootoo.faster.address.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarAddressListFragment extends MyActivity implements AdapterView.OnItemClickListener{
	/**
	 * Id of the address the order currently uses. It is compared as a string with each row's
	 * getShipAddrID() and with the id of an address returned from editing.
	 */
	private String addressId;
	private String orderType;
	private ShoppingGetValnoDexGroupBuyInfosAppOutputData valnodexDiscount;
	/**
	 * Shared by the loader overrides, onItemClick and onActivityResult; it is only set once
	 * realCreateViewMethod has run.
	 */
	public NextPageLoader nextPageLoader;
	public final static String SHOPPING_ADDRESS_KEY="shoppingAddressKey";
	/**
	 * Adding and editing share this request code, so onActivityResult handles both with one case.
	 */
	public  static final int ADDRESS_MODIFY_REQUESTCODE= 2;// 添加和修改地址常量参数

	@Override
	public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = this.inflate(R.layout.fragment_shopping_address_list);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		final ListView addressListView = (ListView) view.findViewById(R.id.listview);
		Map<String, Object> params = new HashMap<String, Object>();
		Bundle args=getArguments();
		// When this key is missing addressId stays null, no row's equals check matches, and no
		// check mark is shown.
		addressId= args.getString("com.app.tootoo.faster.buy.control.order.orderaddressid");
		orderType=args.getString("orderType");
		// valnodexDiscount is only read for orderType "9" and "z". For other order types it may be
		// absent.
		valnodexDiscount=(ShoppingGetValnoDexGroupBuyInfosAppOutputData) args.getSerializable("tuanGoods");
		// The parse listener returns null for a response that JsonParserUtil does not report as
		// successful.
		nextPageLoader = new NextPageLoader(this, addressListView, Constant.SHOPPING_URL, params, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String responseObject2) {
				Entity ret = null;
				if (JsonParserUtil.isSuccess(responseObject2)) {
					Gson gson = new Gson();
					JsonElement dataJsonElement = JsonParserUtil.getDataElement(responseObject2);
					ret = gson.fromJson(dataJsonElement, ShoppingGetAllAddressOutputData.class);
				}
				return ret;
			}
		}, true, false) {

			/**
			 * 加载就自动处理数据显示和分页处理。
			 */
			@Override
			protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView adapterView, ArrayList<?> list) {
				// The three keys pair by position with the name, phone and detail views; the
				// detail text is then overwritten in getView.
				return new MySimpleAdapter(ShoppingCarAddressListFragment.this, getAllList(), R.layout.item_shoppingcar_address_select, new String[] { "getReceiver", "getMobileNumber", "getAddrDetail" }, new int[] { R.id.tv_name,
						R.id.tv_phone, R.id.tv_addressdetail }) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						final ShoppingGetAllAddressAddressListElementO elementO = (ShoppingGetAllAddressAddressListElementO) getItem(position);
						TextView addressDetail=(TextView) view.findViewById(R.id.tv_addressdetail);
						ImageView img_check=(ImageView) view.findViewById(R.id.img_check);
						if(AssertUtil.assertTrue(elementO.getIsDefault())){
							// For the default address the detail gets a bracketed red 默认 prefix
							// through Html.fromHtml; other rows show the plain detail.
							addressDetail.setText(Html.fromHtml("["+"<font color='#C83232'>默认</font>]"+elementO.getAddrDetail()));
						}else{
							addressDetail.setText(elementO.getAddrDetail());
						}
						// GONE removes the check image's space on unselected rows; for example,
						// with addressId "15", only the row whose ship address id prints as 15
						// shows the check.
						if(elementO.getShipAddrID().toString().equals(addressId)){
							img_check.setVisibility(View.VISIBLE);
						}else{
							img_check.setVisibility(View.GONE);
						}
						view.findViewById(R.id.view_edit_address).setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// goDetail takes the address-module element type, so the shopping
								// row is copied into one with EntityCastUtil.castObj.
								AddressGetAllAddressAddressListElementO addressGetAllAddressAddressListElementO=new AddressGetAllAddressAddressListElementO();
								EntityCastUtil.castObj(elementO, addressGetAllAddressAddressListElementO);
								goDetail(addressGetAllAddressAddressListElementO);
							}
						});
						return view;
					}

				};
			}

			@Override
			protected List toList(HttpResponse response) {
				// Expects the result object to be a ShoppingGetAllAddressOutputData. Its total
				// count drives paging, and its address list is returned as the page rows.
				ShoppingGetAllAddressOutputData shoppingGetAllAddressOutputData=(ShoppingGetAllAddressOutputData) response.getResultObject();
				setTotalNum(shoppingGetAllAddressOutputData.getTotalCount());	
				return shoppingGetAllAddressOutputData.getAddressList();
				}

			@Override
			protected void handleParamsBeforeLoading() {
				super.handleParamsBeforeLoading();
				ShoppingGetAllAddressInputData shoppingGetAllAddressInputData=new ShoppingGetAllAddressInputData();
				// orderType must not be null, since a switch on a null String throws
				// NullPointerException; for any value other than "0", "9" or "z", the bean gets
				// only what fromMap adds.
				switch(orderType){
				case "0":
					// Case "0" needs the "goods" and "exGoods" arguments and gathers goods in
					// three passes: cart goods first, then each exchange entry's goods, then each
					// change entry's detail. For example, 2 cart goods, 1 exchange entry with 1
					// item and 1 change entry with 3 details give a list of 6.
					ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO=(ShoppingGoodsShoppingCarSubStatinonGoodsElementO) getArguments().getSerializable("goods");
					shoppingGetAllAddressInputData.setScope("11202");
					shoppingGetAllAddressInputData.setSubstationID(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getSubStationID());
					shoppingGetAllAddressInputData.setOrderType(orderType);	
					List<ShoppingGetAllAddressGoodsListElementI> goodsList=EntityCastUtil.castBatchObj(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getGoodsInfoList(), ShoppingGetAllAddressGoodsListElementI.class);
					// setGoodsList must come before the two loops, because they append to
					// getGoodsList().
					shoppingGetAllAddressInputData.setGoodsList(goodsList);	
					ShoppingOrderCheckInitInputData shoppingOrderCheckInitInputData=(ShoppingOrderCheckInitInputData) getArguments().getSerializable("exGoods");
					List<ShoppingOrderCheckInitExListElementI> exList=shoppingOrderCheckInitInputData.getExList();
					for(int i=0;i<exList.size();i++){
						List<ShoppingGetAllAddressGoodsListElementI> exGoodsList=EntityCastUtil.castBatchObj(exList.get(i).getExGoodsID(), ShoppingGetAllAddressGoodsListElementI.class);
						shoppingGetAllAddressInputData.getGoodsList().addAll(exGoodsList);
					}	
					//活动商品
					for(int i=0;i<shoppingGoodsShoppingCarSubStatinonGoodsElementO.getChangeList().size();i++){
						// Each change-list element is cast to
						// ShoppingGoodsShoppingCarChangeListElementO before its detail list is
						// converted.
						List<ShoppingGetAllAddressGoodsListElementI> activityGoodsList=EntityCastUtil.castBatchObj(((ShoppingGoodsShoppingCarChangeListElementO) shoppingGoodsShoppingCarSubStatinonGoodsElementO.getChangeList().get(i)).getDetail(), ShoppingGetAllAddressGoodsListElementI.class);
						shoppingGetAllAddressInputData.getGoodsList().addAll(activityGoodsList);
					}
					break;
				// Cases "9" and "z" send the same single goods item, substation and region
				// template taken from valnodexDiscount. getSubstationID() must parse as a long.
				case "9":
					shoppingGetAllAddressInputData.setScope("11202");
					shoppingGetAllAddressInputData.setSubstationID(Long.valueOf(valnodexDiscount.getSubstationID()));
					shoppingGetAllAddressInputData.setOrderType(orderType);	
					ShoppingGetAllAddressGoodsListElementI shoppingGetAllAddressGoodsListElementI=new ShoppingGetAllAddressGoodsListElementI();
					shoppingGetAllAddressGoodsListElementI.setGoodsID(valnodexDiscount.getGoodsID());
					shoppingGetAllAddressInputData.setRegionTempletID(valnodexDiscount.getRegionTempletID());
					shoppingGetAllAddressInputData.getGoodsList().add(shoppingGetAllAddressGoodsListElementI);
					break;
				case "z":
					shoppingGetAllAddressInputData.setScope("11202");
					shoppingGetAllAddressInputData.setSubstationID(Long.valueOf(valnodexDiscount.getSubstationID()));
					shoppingGetAllAddressInputData.setOrderType(orderType);	
					ShoppingGetAllAddressGoodsListElementI elementI=new ShoppingGetAllAddressGoodsListElementI();
					elementI.setGoodsID(valnodexDiscount.getGoodsID());
					shoppingGetAllAddressInputData.setRegionTempletID(valnodexDiscount.getRegionTempletID());
					shoppingGetAllAddressInputData.getGoodsList().add(elementI);
					break;
				}
		     	
				
				// 构造好后，放到params中去。
				shoppingGetAllAddressInputData.fromMap(getParams());
				getParams().clear();
				getParams().put("req_str", new Gson().toJson(shoppingGetAllAddressInputData));
				getParams().put("method", "getAllAddress");
			}

			@Override
			protected void showError() {
			}
		};

		// The paging keys must be set before showThisPage starts the first load.
		nextPageLoader.setPageNumParamKey("pageNumber");
		nextPageLoader.setPageSizeParamKey("pageSize");
		nextPageLoader.showThisPage();
		// The item click listener is attached after the loader exists, because onItemClick reads
		// rows through nextPageLoader.getItemAt.
		addressListView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		//选中一项地址后将其作为结果返回
		AddressGetAllAddressAddressListElementO addressGetAllAddressAddressListElementO=new AddressGetAllAddressAddressListElementO();
		EntityCastUtil.castObj(nextPageLoader.getItemAt(postion), addressGetAllAddressAddressListElementO);
		Intent intent=new Intent();
		intent.putExtra("orderAddressKey", addressGetAllAddressAddressListElementO);
		// The result is set on the host activity before finish(), so the caller receives the
		// chosen address under "orderAddressKey".
		getThisActivity().setResult(Activity.RESULT_OK,intent);
		getThisActivity().finish();
	}
	
	
	/**
	 * 进入修改详情
	 * @param shopingAddressListElementO
	 */
	private void goDetail(AddressGetAllAddressAddressListElementO shopingAddressListElementO) {
		Intent intent = new Intent(this.getThisActivity(), MyAddressOpActivity.class);
		// 表明地址是从购物车结算过来的
		intent.putExtra("isShopping", true);
		intent.putExtra("orderAddressKey", shopingAddressListElementO);
		startActivityForResult(intent, ADDRESS_MODIFY_REQUESTCODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADDRESS_MODIFY_REQUESTCODE:
				// On RESULT_OK, data must be non-null and hold an AddressAddAddressOutputData
				// under "orderAddressKey".
				AddressAddAddressOutputData addressAddAddressOutputData=(AddressAddAddressOutputData) data.getSerializableExtra("orderAddressKey");
				// If the edited address is the one already selected, the host's result is replaced
				// now. The checkout then receives the edited data even if no row is tapped
				// afterwards; a later tap in onItemClick sets a new result.
				if(addressAddAddressOutputData.getShipAddrID().toString().equals(addressId)){
					AddressGetAllAddressAddressListElementO addressGetAllAddressAddressListElementO=new AddressGetAllAddressAddressListElementO();
					EntityCastUtil.castObj(addressAddAddressOutputData, addressGetAllAddressAddressListElementO);
					Intent intent=new Intent();
					intent.putExtra("orderAddressKey", addressGetAllAddressAddressListElementO);
					getThisActivity().setResult(Activity.RESULT_OK,intent);
				}
				// The list is reset after every successful add or edit, whether or not the result
				// was replaced.
				nextPageLoader.resetPage();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * doShow commits the fragment that doInit created, so doInit must run first or addAndCommit
	 * receives null.
	 */
	public static class ShoppingCarAddressListFragmentTM extends TaskModule {
		public ShoppingCarAddressListFragment shoppingCarAddressListFragment;

		@Override
		protected void doInit() {
			shoppingCarAddressListFragment = new ShoppingCarAddressListFragment();
			shoppingCarAddressListFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(shoppingCarAddressListFragment);
		}
	
	}

}
