/*
 * Keeps one element per substation with goods in outputData, one of them current. load sends that
 * substation's goods from ShoppingCarService with the unchecked marks and chosen change goods,
 * swaps in the priced reply and builds the viewBean that the adapter reads and the fragment gets
 * through onRefreshView. Gift choices live only in those elements: gift taps, deletes and choices
 * change them and rebuild the view without a request, and keepGifts carries them into each reply.
 * Other actions change the table, the unchecked set or the change goods and then call load;
 * screens opened for a result return through onActivityResultShoppingCar.
 */
package com.app.tootoo.faster.buy.control.buycar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.valnodex.bean.domain.Substaion;

import com.app.tootoo.faster.address.fragment.GeoSelectDialogFragment;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragment;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragmentlNew;
import com.app.tootoo.faster.buy.utils.ControlToUpdataFragmentListener;
import com.app.tootoo.faster.buy.utils.ShoppingCarFromContorlListner;
import com.app.tootoo.faster.db.service.CityService;
import com.google.gson.Gson;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.order.common.PostionFixListener;
import com.jalvonex.apps.valnodex.shopping.data.PromotionBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoodsList;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftGoodsListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarInputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarOutputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.ModNumDialog;
import com.jalvonex.apps.valnodex.utils.Dialog.PromotionsDialog;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.http.HttpError;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.dialog.OneButtonDialogFragment;
import com.valnodex.app.core.utils.dialog.TwoButtonDialogFragment;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The older cart's control: loads the cart of one substation at a time (the goods of the local
 * table, priced by the server's GoodsShoppingCar), hands the rows to the cart fragment through
 * onRefreshView and carries out what the user does on them (check, amount, delete, gifts and
 * change goods, substation, address, checkout).
 */
public class ShoppingCarControl implements ShoppingCarFromContorlListner {

	/** Request codes of the screens the cart opens; their results come back through onActivityResultShoppingCar. */
	public static final int BUYCAR_TO_LONGIN_RESQUETCODE = 1;
	/**
	 * Sent with the promotion screen; its result goes to setPromotionToInput.
	 */
	public static final int TO_PROMOTIONGOODS_REQUEST = 10;
	/**
	 * Used for goods detail; a RESULT_OK return reloads the cart.
	 */
	public static final int BUYCAR_REQUEST = 11;
	/**
	 * Checkout; a RESULT_OK return reloads the cart as well.
	 */
	public static final int TO_CHECKOUTCENTER_REQUEST = 12;

	private final ShoppingCarService service;
	private ControlToUpdataFragmentListener updataFragmentListener;
	/** One element per substation with goods, the current one holding the last reply. */
	private ShoppingGoodsShoppingCarOutputData outputData = new ShoppingGoodsShoppingCarOutputData();
	/**
	 * The substation whose cart is shown; null until initShoppingCar finds one, and each load
	 * captures it.
	 */
	private Long currentSubStationID;
	/**
	 * The rows the adapter reads through getGoodsNum, getGoods and the box getters.
	 */
	private ShoppingCarViewBean viewBean = new ShoppingCarViewBean();
	/** Goods the user unchecked; every other goods is sent checked. */
	private final Set<Long> unchecked = new HashSet<Long>();
	/** Change goods chosen in the promotion screen, sent along with the table's goods. */
	private final List<ShoppingCarGoods> changeGoods = new ArrayList<ShoppingCarGoods>();

	public ShoppingCarControl(ShoppingCarService service) {
		this.service = service;
	}

	@Override
	public void initControlToUpdataFragmentListener(ControlToUpdataFragmentListener fragmentlistener) {
		// Until a listener is set, redraws and failures reach no fragment.
		this.updataFragmentListener = fragmentlistener;
	}

	/** True while the local cart holds goods. */
	@Override
	public boolean isShoppingCar() {
		// Counts the local table, not the priced rows.
		return service.getGoodsNum() > 0;
	}

	/**
	 * Lists the substations that have goods (the stored station first) and loads the first.
	 */
	@Override
	public void initShoppingCar() {
		List<Substaion> substations = service.getSubStations();
		// The stored station id, "1" when none is stored; moving it to the front makes it the
		// first one loaded. Example: stored "5" and substations 2, 5, 7 give the order 5, 2, 7.
		String stationLocal = AppContext.getInstance().getLocalString("stationLocal", "1");
		List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> stations = new ArrayList<ShoppingGoodsShoppingCarSubStatinonGoodsElementO>();
		for (Substaion substaion : substations) {
			ShoppingGoodsShoppingCarSubStatinonGoodsElementO station = new ShoppingGoodsShoppingCarSubStatinonGoodsElementO();
			station.setSubStationID(substaion.getSubstationID());
			station.setSubStationName(substaion.getSubstationName());
			if (substaion.getSubstationID().toString().equals(stationLocal)) {
				stations.add(0, station);
			} else {
				stations.add(station);
			}
		}
		// Starts over with name-only elements, so earlier replies and the gift choices held in
		// them are dropped.
		outputData = new ShoppingGoodsShoppingCarOutputData();
		outputData.setSubStatinonGoods(stations);
		// With no goods the view is emptied and no request is sent.
		if (stations.isEmpty()) {
			viewBean = new ShoppingCarViewBean();
			refreshView();
			return;
		}
		currentSubStationID = stations.get(0).getSubStationID();
		load();
	}

	/** Loads the current substation again (pull to refresh). */
	public void updataShoppingcar() {
		// Nothing has been loaded yet, so the substations are listed first.
		if (currentSubStationID == null) {
			initShoppingCar();
		} else {
			load();
		}
	}

	@Override
	public void onClickSubStatinon(int position) {
		// Change goods belong to one substation's promotions and are not carried to another.
		currentSubStationID = outputData.getSubStatinonGoods().get(position).getSubStationID();
		changeGoods.clear();
		load();
	}

	@Override
	public List<String> getSubStationList() {
		List<String> names = new ArrayList<String>();
		for (ShoppingGoodsShoppingCarSubStatinonGoodsElementO station : outputData.getSubStatinonGoods()) {
			names.add(station.getSubStationName());
		}
		return names;
	}

	@Override
	public boolean isShowPromotionHead() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO station = getCurrentSubStation();
		// False before any substation is loaded.
		return station != null && !station.getPromoteList().isEmpty();
	}

	/** The cart's goods ids joined with "|", for the recommendation request. */
	public String getGoodsBFD() {
		// Example: ids "12" and "34" give "12|34"; an empty cart gives "".
		StringBuilder ids = new StringBuilder();
		for (String id : service.getGoodsIdList()) {
			if (ids.length() > 0) {
				ids.append('|');
			}
			ids.append(id);
		}
		return ids.toString();
	}

	@Override
	public int getGoodsNum() {
		return viewBean.getViewShoppingCarGoods().size();
	}

	@Override
	public Object getGoods(int position) {
		return viewBean.getViewShoppingCarGoods().get(position);
	}

	@Override
	public int getGoodsGiftBoxNum(int position, String goodsType) {
		// goodsType is not used; the count is the row's box parts.
		return viewBean.getViewShoppingCarGoods().get(position).getBoxBeanList().size();
	}

	@Override
	public Object getGoodsGiftBox(int position, int child) {
		return viewBean.getViewShoppingCarGoods().get(position).getBoxBeanList().get(child);
	}

	@Override
	public void onClickPromotion() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO station = getCurrentSubStation();
		// Uses the current substation's promotions from the last reply.
		PromotionsDialog.handlePromotions(PromotionBean.getPromotionBeanFromData(station.getPromoteList()))
				.show(host().getSupportFragmentManager(), "PromotionsDialog");
	}

	@Override
	public void onClickAbout(String type) {
		// type is shown as the dialog's message.
		OneButtonDialogFragment.show(host(), "购物车说明", type, "确定", null);
	}

	/** Opens the goods' detail; coming back reloads the cart. */
	public void onClickGoods(String goodsID, BuyCarFragment fragment) {
		goDetail(fragment, fragment.productDetailActivity, goodsID);
	}

	@Override
	public void onClickGoods(ShoppingCarGoods goods, BuyCarFragmentlNew fragment) {
		goDetail(fragment, fragment.productDetailActivity, goods.getGoodsID().toString());
	}

	private static void goDetail(Fragment fragment, Class detailActivity, String goodsID) {
		// The goods id goes under productId with isFromCar true; BUYCAR_REQUEST brings a RESULT_OK
		// back to onActivityResultShoppingCar.
		Intent intent = new Intent(fragment.getActivity(), detailActivity);
		intent.putExtra("productId", goodsID);
		intent.putExtra("isFromCar", true);
		fragment.startActivityForResult(intent, BUYCAR_REQUEST);
	}

	@Override
	public void onClickCheck(boolean isChecked, ShoppingCarGoods goods) {
		// Gift rows have no table entry, so the check is kept in the gift element and the view
		// rebuilt from it without a request.
		if (ShoppingCarService.GIFT.equals(goods.getGoodsType())) {
			ShoppingGoodsShoppingCarGiftGoodsListElementO gift = findGift(goods);
			if (gift != null) {
				gift.setChecked(isChecked);
			}
			viewBean = service.makeViewBean(getCurrentSubStation());
			refreshView();
			return;
		}
		// Other goods are sent checked unless they are in unchecked, so the reload prices the new
		// choice.
		if (isChecked) {
			unchecked.remove(goods.getGoodsID());
		} else {
			unchecked.add(goods.getGoodsID());
		}
		load();
	}

	@Override
	public void onClickNum(final ShoppingCarGoods goods) {
		// The dialog starts at the goods' current amount; the chosen number is stored through the
		// service and the cart priced again.
		ModNumDialog.show(host().getSupportFragmentManager(), 99, 1, goods.getCount(), new ModNumDialog.ModNumListenter() {
			@Override
			public void onModNum(int number) {
				service.modifyNum(goods, number);
				load();
			}
		});
	}

	@Override
	public void onClickDelete(int position, final ShoppingCarGoods goods, final PostionFixListener itemListenner) {
		// Cancel only closes the dialog.
		TwoButtonDialogFragment.show(host(), "提示", "是否删除商品？", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(goods);
				// Runs after delete has changed the rows or started their reload, so the adapter
				// closes the open boxes.
				itemListenner.fixPosition();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void delete(ShoppingCarGoods goods) {
		// A deleted gift stays in its promotion, only no longer added or checked.
		if (ShoppingCarService.GIFT.equals(goods.getGoodsType())) {
			ShoppingGoodsShoppingCarGiftGoodsListElementO gift = findGift(goods);
			if (gift != null) {
				gift.setAdd(false);
				gift.setChecked(false);
			}
			viewBean = service.makeViewBean(getCurrentSubStation());
			refreshView();
			return;
		}
		if (ShoppingCarService.CHANGE.equals(goods.getGoodsType())) {
			// Walks backwards so removing an entry does not skip the next; every entry with this
			// id goes.
			for (int i = changeGoods.size() - 1; i >= 0; i--) {
				if (changeGoods.get(i).getGoodsID().equals(goods.getGoodsID())) {
					changeGoods.remove(i);
				}
			}
		} else {
			// Drops the uncheck mark too, so a goods added again later is sent checked.
			service.delete(goods);
			unchecked.remove(goods.getGoodsID());
		}
		// With goods left, the current substation is reloaded if it still has goods; otherwise the
		// list is rebuilt and its first substation loaded.
		if (isShoppingCar()) {
			boolean stays = false;
			for (Substaion substaion : service.getSubStations()) {
				if (substaion.getSubstationID().equals(currentSubStationID)) {
					stays = true;
				}
			}
			if (stays) {
				load();
			} else {
				changeGoods.clear();
				initShoppingCar();
			}
		} else {
			// The cart is empty: an empty view and no request.
			viewBean = new ShoppingCarViewBean();
			refreshView();
		}
	}

	@Override
	public void onClickChangeOrGiftItem(MyActivity myActivity, ShoppingCarGoods goods) {
		if (ShoppingCarService.GIFT.equals(goods.getGoodsType())) {
			onClickGiftItem(myActivity);
		} else {
			onClickChangeItem(myActivity);
		}
	}

	@Override
	public void onClickGiftItem(MyActivity myActivity) {
		// getCurrentSubStation must find an element, so a substation must already be loaded.
		startPromotion(myActivity, "1", (Serializable) getCurrentSubStation().getGiftList());
	}

	@Override
	public void onClickChangeItem(MyActivity myActivity) {
		startPromotion(myActivity, "2", (Serializable) getCurrentSubStation().getChangeList());
	}

	/** Opens the promotion screen with the gifts ("1") or change goods ("2") to choose from. */
	private static void startPromotion(MyActivity myActivity, String flag, Serializable list) {
		// The promotion screen class comes from whichever of the two fragment types hosts the
		// cart; the host must be one of them.
		Class promotionActivity = myActivity instanceof BuyCarFragment ? ((BuyCarFragment) myActivity).promotionActivity
				: ((BuyCarFragmentlNew) myActivity).promotionActivity;
		Intent intent = new Intent(myActivity.getActivity(), promotionActivity);
		// "falg" is the key both ways; setPromotionToInput reads it back from the result.
		intent.putExtra("falg", flag);
		intent.putExtra("promotion", list);
		myActivity.startActivityForResult(intent, TO_PROMOTIONGOODS_REQUEST);
	}

	/**
	 * Takes the promotion screen's choice: chosen gifts are added to the current substation's
	 * gifts and shown; chosen change goods replace the earlier ones and the cart is loaded with
	 * them.
	 */
	@Override
	public void setPromotionToInput(Intent data) {
		ShoppingCarGoodsList chosen = (ShoppingCarGoodsList) data.getSerializableExtra("promotion");
		// "1" means gifts: each gift of the current substation ends up added and checked only when
		// a checked chosen goods has its goods id and promotion id. Example: promotion P offers
		// gifts A and B and only A comes back checked under P, so A is added and B is taken out.
		if ("1".equals(data.getStringExtra("falg"))) {
			ShoppingGoodsShoppingCarSubStatinonGoodsElementO station = getCurrentSubStation();
			for (ShoppingGoodsShoppingCarGiftListElementO promotion : station.getGiftList()) {
				for (ShoppingGoodsShoppingCarGiftGoodsListElementO gift : promotion.getGiftGoodsList()) {
					boolean add = false;
					for (ShoppingCarGoods goods : chosen.getShoppingCarGoodsList()) {
						if (goods.getChecked() && gift.getGoodsID().equals(goods.getGoodsID())
								&& promotion.getPromotionId().equals(goods.getPromotionId())) {
							add = true;
						}
					}
					gift.setAdd(add);
					gift.setChecked(add);
				}
			}
			// Gift choices send no request; the view is rebuilt locally.
			viewBean = service.makeViewBean(station);
			refreshView();
		} else {
			// The change goods are replaced wholesale by the checked ones and sent with the next
			// load.
			changeGoods.clear();
			for (ShoppingCarGoods goods : chosen.getShoppingCarGoodsList()) {
				if (goods.getChecked()) {
					changeGoods.add(goods);
				}
			}
			load();
		}
	}

	/** Picks the delivery area; the label shows it and the cart is priced for it again. */
	@Override
	public void onClickAddress(final TextView chooseAddress) {
		GeoSelectDialogFragment.show(host(), new GeoSelectDialogFragment.GeoListener() {
			@Override
			public void changLastGeoId(Long id) {
				// The label shows the name found for the chosen last id, and then the cart is
				// loaded again.
				chooseAddress.setText(new CityService().getLastAddressByLastName(id.toString(),
						AppContext.getInstance().getContentResolver()));
				updataShoppingcar();
			}
		});
	}

	/** Checkout: the checked goods of the current substation go to the checkout screen, after sign-in. */
	public void onClickBuy(BuyCarFragment fragment) {
		goBuy(fragment, fragment.loginActivity);
	}

	@Override
	public void onClickBuy(BuyCarFragmentlNew fragment) {
		goBuy(fragment, fragment.loginActivity);
	}

	private void goBuy(Fragment fragment, Class loginActivity) {
		// When not signed in, sign-in opens instead, and its RESULT_OK reloads the cart rather
		// than going on to checkout.
		if (!SessionManager.isAuth()) {
			fragment.startActivityForResult(new Intent(fragment.getActivity(), loginActivity), BUYCAR_TO_LONGIN_RESQUETCODE);
			return;
		}
		// The checkout screen class is bound by name in the Guice injector.
		Class checkOut = AppContext.getInstance().getInjector()
				.getInstance(Key.get(Class.class, Names.named("checkOutCenterActivity")));
		Intent intent = new Intent(fragment.getActivity(), checkOut);
		intent.putExtra("orderType", "0");
		intent.putExtra("isNeedExGoods", true);
		// The current substation's element goes under its class name, carrying the last reply's
		// goods and the chosen gifts.
		intent.putExtra(ShoppingGoodsShoppingCarSubStatinonGoodsElementO.class.getName(), getCurrentSubStation());
		fragment.startActivityForResult(intent, TO_CHECKOUTCENTER_REQUEST);
	}

	/**
	 * Results of the screens the cart opened: a promotion choice is taken over; after sign-in,
	 * goods detail or checkout the cart is loaded again (or shown empty).
	 */
	public void onActivityResultShoppingCar(int requestCode, int resultCode, Intent data) {
		// A cancelled screen leaves the cart as it is.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TO_PROMOTIONGOODS_REQUEST:
			setPromotionToInput(data);
			break;
		case BUYCAR_TO_LONGIN_RESQUETCODE:
		case BUYCAR_REQUEST:
		case TO_CHECKOUTCENTER_REQUEST:
			// The table is read again from the start, with a new substation list.
			if (isShoppingCar()) {
				initShoppingCar();
			} else {
				viewBean = new ShoppingCarViewBean();
				refreshView();
			}
			break;
		default:
			break;
		}
	}

	private ShoppingGoodsShoppingCarSubStatinonGoodsElementO getCurrentSubStation() {
		// A linear search by id; null when no element matches.
		for (ShoppingGoodsShoppingCarSubStatinonGoodsElementO station : outputData.getSubStatinonGoods()) {
			if (station.getSubStationID().equals(currentSubStationID)) {
				return station;
			}
		}
		return null;
	}

	private ShoppingGoodsShoppingCarGiftGoodsListElementO findGift(ShoppingCarGoods goods) {
		// Matches the promotion id first, then the goods id; null when the gift is not in the
		// current substation.
		for (ShoppingGoodsShoppingCarGiftListElementO promotion : getCurrentSubStation().getGiftList()) {
			if (promotion.getPromotionId().equals(goods.getPromotionId())) {
				for (ShoppingGoodsShoppingCarGiftGoodsListElementO gift : promotion.getGiftGoodsList()) {
					if (gift.getGoodsID().equals(goods.getGoodsID())) {
						return gift;
					}
				}
			}
		}
		return null;
	}

	private static BaseActivity host() {
		return MyActivity.getBaseActivity();
	}

	/** Keeps the gift choices (added, checked) of the old element in the reply's element of the same substation. */
	private static void keepGifts(ShoppingGoodsShoppingCarSubStatinonGoodsElementO old,
			ShoppingGoodsShoppingCarSubStatinonGoodsElementO element) {
		// Matched by promotion id, then by goods id; gifts that are new in the reply keep the
		// reply's values.
		for (ShoppingGoodsShoppingCarGiftListElementO promotion : element.getGiftList()) {
			for (ShoppingGoodsShoppingCarGiftListElementO oldPromotion : old.getGiftList()) {
				if (promotion.getPromotionId().equals(oldPromotion.getPromotionId())) {
					List<ShoppingGoodsShoppingCarGiftGoodsListElementO> gifts = promotion.getGiftGoodsList();
					for (int j = 0; j < gifts.size(); j++) {
						for (ShoppingGoodsShoppingCarGiftGoodsListElementO oldGift : oldPromotion.getGiftGoodsList()) {
							if (gifts.get(j).getGoodsID().equals(oldGift.getGoodsID())) {
								gifts.get(j).setAdd(oldGift.isAdd());
								gifts.get(j).setChecked(oldGift.isChecked());
							}
						}
					}
				}
			}
		}
	}

	private void refreshView() {
		if (updataFragmentListener != null) {
			updataFragmentListener.onRefreshView(viewBean);
		}
	}

	/**
	 * Prices the current substation's goods with the server. The reply replaces that substation's
	 * element, keeping the gift choices, and the view is redrawn; a failure shows a message and hands the fragment null.
	 */
	private void load() {
		// Captured so that a reply for a substation the user has since left updates its element
		// but does not redraw.
		final Long subStationID = currentSubStationID;
		// Built from this substation's goods in the table, the unchecked ids and the chosen change
		// goods.
		ShoppingGoodsShoppingCarInputData input = service.getInputData(subStationID, unchecked, changeGoods);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("method", "GoodsShoppingCar");
		params.put("req_str", new Gson().toJson(input));
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(Constant.SHOPPING_URL);
		setting.setPost(true);
		setting.setParamMaps(params);
		setting.setOnParseListener(new HttpGroup.OnParseListener() {
			@Override
			public Entity onParse(String content) {
				Entity entity = new Entity();
				entity.setContent(content);
				return entity;
			}
		});
		setting.setOnEndListener(new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse httpResponse) {
				Entity entity = httpResponse.getResultObject();
				String content = entity == null ? null : entity.getContent();
				// No reply text or a failed status goes to failed, with the server's message when
				// there is one.
				if (content == null || !JsonParserUtil.isSuccess(content)) {
					failed(content == null ? null : JsonParserUtil.getResultMessage(content));
					return;
				}
				ShoppingGoodsShoppingCarOutputData reply = new Gson().fromJson(JsonParserUtil.getDataElement(content),
						ShoppingGoodsShoppingCarOutputData.class);
				List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> stations = outputData.getSubStatinonGoods();
				// Reply elements replace those with the same substation id; a reply element for an
				// unlisted substation is dropped.
				for (ShoppingGoodsShoppingCarSubStatinonGoodsElementO element : reply.getSubStatinonGoods()) {
					for (int i = 0; i < stations.size(); i++) {
						if (stations.get(i).getSubStationID().equals(element.getSubStationID())) {
							// The station name is kept from the list when the reply leaves it out.
							if (element.getSubStationName() == null) {
								element.setSubStationName(stations.get(i).getSubStationName());
							}
							keepGifts(stations.get(i), element);
							stations.set(i, element);
						}
					}
				}
				if (subStationID.equals(currentSubStationID)) {
					viewBean = service.makeViewBean(getCurrentSubStation());
					refreshView();
				}
			}
		});
		setting.setOnErrorListener(new HttpGroup.OnErrorListener() {
			@Override
			public void onError(HttpError error) {
				// A network error brings no server message, so the general one shows.
				failed(null);
			}
		});
		HttpGroup.add(setting);
	}

	private void failed(String message) {
		BaseActivity host = host();
		// With no host activity the message is skipped, but the fragment is still told.
		if (host != null) {
			PromptUtil.showMessage(host, message == null || message.length() == 0 ? "服务器异常，请联系客服" : message);
		}
		if (updataFragmentListener != null) {
			// Null tells the fragment the load failed; viewBean is left as it was.
			updataFragmentListener.onRefreshView(null);
		}
	}
}
