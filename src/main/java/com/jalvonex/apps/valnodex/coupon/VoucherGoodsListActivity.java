/*
 * Shows the voucher products carried in a Serializable extra as a list, and lets each row's
 * exchange button change the exchange selection through ExGoodsCarService. onCreate builds the
 * service, then the views, then the adapter, in that order, because each step uses what the
 * previous one set. A tap on a row passes the whole output data and the product id to
 * handleExGoods, rebuilds the rows from that same data object, and updates the bottom cart button
 * from the returned "numKey" count.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetVolumeGoodsOutputData;
import com.jalvonex.apps.valnodex.coupon.data.VoucherProduct;
import com.jalvonex.apps.valnodex.coupon.service.ExGoodsCarService;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示积分礼品list
 */
public class VoucherGoodsListActivity extends MyBaseActivity{
	/**
	 * Extra key shared by startMyVoucherProductList, which writes the data, and loadData, which
	 * reads it back.
	 */
	private static final String PUTDATA_VOUCHERLIST_KEY = "putdataVoucherListkey";
	private ListView mVoucherProductListView;
	private MySimpleAdapter mVoucherProductSimpleAdapter;
	private ShoppingGetVolumeGoodsOutputData mShoppingGetVolumeGoodsOutputData;
	private TextView addCarText;
	private View operBottom;
	private ExGoodsCarService exGoodsCarService;
	private Map<String, String> isSelectExGoodsResult = new HashMap<String, String>();
    /**
     * 启动入口
     * @param context
     * @param mShoppingGetVolumeGoodsOutputData
     */
	public static void startMyVoucherProductList(Context context, ShoppingGetVolumeGoodsOutputData mShoppingGetVolumeGoodsOutputData) {
		Intent intent = new Intent();
		intent.setClass(context, VoucherGoodsListActivity.class);
		// The output data is read back with getSerializableExtra, so it travels as a Serializable
		// extra.
		intent.putExtra(PUTDATA_VOUCHERLIST_KEY, mShoppingGetVolumeGoodsOutputData);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voucher_productlist);
		// The service must exist before initView runs, because initView calls clearExGoods on it.
		exGoodsCarService = new ExGoodsCarService(new AddShoppingCar(new CGoodsStore(this)));
		// initView must come before loadData, which sets the adapter on the ListView that initView
		// looks up.
		initView();
		loadData();
		setListener();
	}

	private void setListener() {
	}

	private void initView() {
		mVoucherProductListView = (ListView) findViewById(R.id.my_voucher_productListView);
		addCarText = (TextView) findViewById(R.id.go_shopping_cars);
		// The button starts disabled and is enabled only by handleAddCarBtn once a tap returns a
		// count above zero.
		addCarText.setEnabled(false);
		operBottom = findViewById(R.id.opera_bottom);
		// Called on each creation, before any row can be tapped.
		exGoodsCarService.clearExGoods();
		addCarText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingCarActivity.startShoppingCar(VoucherGoodsListActivity.this);
			}
		});
		findViewById(R.id.go_first_page).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.startMain(VoucherGoodsListActivity.this);
			}
		});
	}

	private void loadData() {
		// If the extra is absent the cast yields null, and that null is handed to getBeanList.
		mShoppingGetVolumeGoodsOutputData = (ShoppingGetVolumeGoodsOutputData)getIntent().getSerializableExtra(PUTDATA_VOUCHERLIST_KEY);
		List<VoucherProduct> voucherProductList = VoucherProduct.getBeanList(mShoppingGetVolumeGoodsOutputData);
		initVoucherProductData(voucherProductList);
	}

	/**
	 * 初始化数据
	 * @param voucherProductList
	 */
	private void initVoucherProductData(final List<VoucherProduct> voucherProductList) {
		// The three names in the from array pair by position with the three view ids in the to
		// array.
		mVoucherProductSimpleAdapter = new MySimpleAdapter(this, voucherProductList, R.layout.item_voucher_product, new String[] {
				"getPicPath",
				"getProductName", 
				"getProductNum",
				},new int[]{
						R.id.voucher_productImageView, 
						R.id.voucher_product_nameTextView, 
						R.id.voucher_product_numberTextView,
						}){

			@Override
			public View getView(final int position, View paramView,
					ViewGroup paramViewGroup) {
				// The superclass fills the three bound views; the code below adds the
				// status-dependent exchange button.
				View view = super.getView(position, paramView, paramViewGroup);
				final TextView mTvIsExchangge = (TextView) view.findViewById(R.id.is_exchange);
				final TextView mTvInventoryProblem = (TextView) view.findViewById(R.id.inventory_problem);
				// Status "1" is shown as exchanged, "0" as exchangeable, and "2" as out of stock;
				// any other value leaves the recycled view's previous look in place.
				String status = voucherProductList.get(position).getProductStatus();
				// The listener is set again on every getView because row views are recycled; for
				// status "2" it is removed again below.
				mTvIsExchangge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The product id must parse as a long, or Long.parseLong throws
						// NumberFormatException.
						Map<String, String> handleExGoodsResult = exGoodsCarService.handleExGoods(mShoppingGetVolumeGoodsOutputData, Long.parseLong(((VoucherProduct) getItem(position)).getProductId()));
						// The list is refilled in place rather than replaced, because the adapter
						// was built over this same list object.
						voucherProductList.clear();
						voucherProductList.addAll(VoucherProduct.getBeanList(mShoppingGetVolumeGoodsOutputData));
						// 状态发生改变，刷新数据状态
						notifyDataSetChanged();
						// The "numKey" entry must be present and numeric for parseInt to succeed.
						handleAddCarBtn(Integer.parseInt(handleExGoodsResult.get("numKey")));
					}
				});
				if(status.equals("1")) {//已兑换
					mTvIsExchangge.setText("已兑换");
					mTvIsExchangge.setTextColor(Color.WHITE);
					mTvIsExchangge.setBackgroundResource(R.drawable.converted);
					mTvInventoryProblem.setVisibility(View.GONE);
				}else if(status.equals("0")){
					mTvIsExchangge.setText("兑换");
					mTvIsExchangge.setTextColor(Color.parseColor("#ee5859"));
					mTvIsExchangge.setBackgroundResource(R.drawable.not_converted);
					mTvInventoryProblem.setVisibility(View.GONE);
				}else if(status.equals("2")){
					mTvIsExchangge.setText("兑换");
					mTvIsExchangge.setTextColor(Color.parseColor("#b9b9b9"));
					mTvInventoryProblem.setVisibility(View.VISIBLE);
					mTvIsExchangge.setBackgroundResource(R.drawable.inconvertibility);
					// Removing the listener keeps an out-of-stock row from reaching handleExGoods.
					mTvIsExchangge.setOnClickListener(null);
				}
				return view;
			}
		};
		mVoucherProductListView.setAdapter(mVoucherProductSimpleAdapter);
	}
	/**
	 * 设置购物车按钮样式，以及文本
	 * @param currentBuyNum
	 */
	private void handleAddCarBtn(int currentBuyNum){
		// 顶部购物车按钮设置样式，显示数目等变化
		if(currentBuyNum > 0){
			// The count in the label comes from getExNum, while currentBuyNum only picks the
			// branch; for example, numKey "1" with getExNum 3 shows "去购物车(3)".
			addCarText.setText("去购物车("+ ( exGoodsCarService.getExNum() )+")");
			addCarText.setEnabled(true);
			operBottom.setVisibility(View.VISIBLE);
		} else {
			// A count of zero or below disables the button, drops the count from its label and
			// hides the bottom bar.
			addCarText.setEnabled(false);
			addCarText.setText("去购物车");
			operBottom.setVisibility(View.GONE);
		}
	}
}
