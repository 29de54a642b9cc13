/*
 * Shows one product's detail on two flip pages, fetching it from the server by the product ID
 * passed in the intent. onCreate reads the extras and sends the detail request, whose listener
 * parses the reply into outputData. iniiView then builds or refreshes the control, both pages and
 * the flip listener. Scrolling to the second page requests the description, and the cart and share
 * menu items stay hidden until the first detail arrives. Toggling a favorite sends the opposite of
 * the current flag, and a login error opens the login screen, whose successful return reloads the
 * detail and repeats the toggle.
 */
package com.app.tootoo.faster.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsGetGoodsInfoGoodsListElementI;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsGetGoodsInfoInputData;
import cn.valnodex.bean.getgoodsinfo.output.GoodsGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.getgoodsinfo.output.GoodsGetGoodsInfoOutputData;
import cn.valnodex.bean.goodsDetail.input.GoodsServiceApisGoodsDetailInfoInputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOutputData;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.goods.controller.GoodsDetailControl;
import com.app.tootoo.faster.goods.view.JDFlipPageLayout;
import com.app.tootoo.faster.goods.view.ScrollStateListener;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.utils.BitmapManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.GlobalImageCache;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends MyBaseActivity {
	// 商品ID
	private String productId;
	// 请求类型
	public int retype;
	// 商品信息
	public GoodsServiceApisGoodsDetailInfoOutputData outputData = null;
	// 左右滑动
	public JDFlipPageLayout jdFlipPageLayout;
	// 第一页View
	private GoodsDetailViewInitPage1 goodsDetailViewInitPage1;
	// 第二页View
	private GoodsDetailViewInitPage2 goodsDetailViewInitPage2;
	// 交互
	public GoodsDetailControl goodsDetailControl;
	/**
	 * The four injected fields are supplied by name: the cart menu icon, the activity opened for
	 * the cart, the login screen and the comment screen.
	 */
	@Inject
	@Named("buyCarDrawble")
	private Drawable buyCarDrawble;
	@Inject
	@Named("toobottomActivity")
	private Class toobottomActivity;
	@Inject
	@Named("loginActivity")
	private Class loginActivity;
	@Inject
	@Named("productCommentActivity")
	public Class productCommentActivity;
	// 从车里面来的
	private boolean isFromCar;

	private ShareDialog mShareDialog;

	/**
	 * Stays false until the first detail reply reaches iniiView, so onPrepareOptionsMenu hides the
	 * cart and share items while there is no data to share.
	 */
	private boolean isShowMenu = false;

	/**
	 * Request code that lets onActivityResult tell the login screen's return apart from results
	 * meant for the share dialog.
	 */
	private static final int GOODS_DETAIL_LOGIN_REQUESTCODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Trims the shared image cache and starts an empty BitmapManager before inflating the
		// layout; onDestroy clears the same manager's view list.
		GlobalImageCache.getLruBitmapCache().cleanMost();
		bitmapManager = new BitmapManager();
		bitmapManager.imageViews.clear();
		setContentView(R.layout.activity_goods_detail);
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share dialog once one has been opened, and only then is the
		// login return handled.
		if (mShareDialog != null) {
			mShareDialog.onActivityResult(requestCode, resultCode, data);
		}
		// After a successful login the detail is fetched again and the favorite toggle that met
		// the login error is repeated; the toggle reads outputData before the asynchronous reload
		// replaces it.
		if (requestCode == GOODS_DETAIL_LOGIN_REQUESTCODE
				&& (resultCode == RESULT_OK)) {
			getGoodsInfoFromGoodsID(outputData.getGoodsInfo().getGoodsID());
			toggleFavoriteGoods(outputData.getGoodsInfo().getGoodsID());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_goods_detail, menu);
		MenuItem buycar = menu.findItem(R.id.action_buycar);
		// The cart icon comes from the injected drawable rather than from the menu resource.
		buycar.setIcon(buyCarDrawble);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs again after each invalidateOptionsMenu, so both items appear once iniiView sets
		// isShowMenu.
		menu.findItem(R.id.action_buycar).setVisible(isShowMenu);
		menu.findItem(R.id.menu_item_share).setVisible(isShowMenu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * 判断点击的来源是否来自购物车 购物车点击事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		int itemId = item.getItemId();
		if (itemId == R.id.action_buycar) {
			// When opened from the cart, the screen returns RESULT_OK and closes; otherwise the
			// activity stack is cleared and the cart activity is started with isGoCar set.
			if (isFromCar) {
				setResult(RESULT_OK);
				this.finish();
			} else {
				AppContext.clearActivitys();
				Intent intent = new Intent(this, toobottomActivity);
				intent.putExtra("isGoCar", true);
				startActivity(intent);
			}
		} else if (itemId == R.id.menu_item_share) {
			// A new dialog is made on every tap and kept in the field so onActivityResult can
			// forward results to it.
			mShareDialog = new ShareDialog();
			showShareDialog();
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	private void showShareDialog() {
		ShareContentBean shareContent = setShareContent();
		// Only three platforms are offered: Sina, WeChat and WeChat moments.
		List<SHARE_MEDIA> sharePlatforms = new ArrayList<SHARE_MEDIA>();
		sharePlatforms.add(SHARE_MEDIA.SINA);
		sharePlatforms.add(SHARE_MEDIA.WEIXIN);
		sharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);

		mShareDialog.setUserShareContent(shareContent);
		mShareDialog.setSharePlatforms(sharePlatforms);
		mShareDialog.show(getSupportFragmentManager(), ShareDialog.TAG);
	}

	/**
	 * Builds the share text, title and product page address from the loaded detail, so it relies
	 * on outputData being set. The address joins substation ID and goods ID, e.g. substation 3 and
	 * goods 42 give the path product-s3-42-zh_cn.html.
	 */
	private ShareContentBean setShareContent() {
		ShareContentBean shareContent = new ShareContentBean();
		shareContent.setDescription("我在优品商城发现了很好的商品"
				+ outputData.getGoodsInfo().getGoodsTitle() + "，挺不错的，也推荐给你哦！");
		shareContent.setTitle(outputData.getGoodsInfo().getGoodsTitle());
		shareContent.setUrl("http://m.shop.example/product-s"
				+ outputData.getGoodsInfo().getSubstationID() + "-"
				+ outputData.getGoodsInfo().getGoodsID() + "-zh_cn.html");
		// The picture is the first product image, and it is left unset when the image list is
		// empty.
		if(outputData.getGoodsInfo().getPicPaths().size() > 0){
			shareContent.setPicUrl((String) outputData.getGoodsInfo().getPicPaths().get(0));	
		}
		return shareContent;
	}

	/**
	 * 根据商品信息初始化页面
	 */
	private void iniiView() {
		// The work is queued through post, the same way the other network callbacks here hand work
		// back to the activity, because this is called from the detail request's listener.
		post(new Runnable() {
			@Override
			public void run() {
				isShowMenu = true;
				invalidateOptionsMenu();
				// 控制初始化
				if (goodsDetailControl != null) {
					goodsDetailControl.refreshData();
				} else {
					goodsDetailControl = new GoodsDetailControl(
							GoodsDetailActivity.this);
				}
				// 页面初始化 第一页view 第二页view
				if (jdFlipPageLayout == null) {
					// The flip layout is looked up and made visible only on the first load.
					jdFlipPageLayout = (JDFlipPageLayout) findViewById(R.id.flipLayout);
					jdFlipPageLayout.setVisibility(View.VISIBLE);
				}
				if (goodsDetailViewInitPage1 == null) {
					goodsDetailViewInitPage1 = new GoodsDetailViewInitPage1(
							GoodsDetailActivity.this);
				} else {
					goodsDetailViewInitPage1.initView();
				}
				// The recommendation is loaded on every load, labeled with the substation name
				// plus the station suffix and keyed by the SKU ID.
				goodsDetailViewInitPage1.loadSingleRecommed(
						outputData.getGoodsInfo().getSubstationName() + "站",
						outputData.getGoodsInfo().getSkuID());
				if (goodsDetailViewInitPage2 == null) {
					goodsDetailViewInitPage2 = new GoodsDetailViewInitPage2(
							GoodsDetailActivity.this, outputData
									.getGoodsInfo().getExtendsInfo());
				} else {
					goodsDetailViewInitPage2.setDiscountRowBeans(outputData
							.getGoodsInfo().getExtendsInfo());
				}
				// 设置第一页 第二页各种监听 和页面变化监听 同步第一页第二页状态
				setListener();
			}
		});
	}

	private void initData() {
		// Intent extras: retype defaults to 0 and isFromCar to false, while productId has no
		// default and goes straight into the request.
		retype = getIntent().getIntExtra("retype", 0);
		productId = getIntent().getStringExtra("productId");
		isFromCar = getIntent().getBooleanExtra("isFromCar", false);
		getGoodsInfoFromGoodsID(productId);
	}

	public void getGoodsInfoFromGoodsID(String goodsID) {
		// The last stored geo ID, or an empty string when none is stored, is turned by CityService
		// into the address sent as ps.
		String lastId = CommonBase.getLocalString("currentLastGeoId_b", "");
		GoodsServiceApisGoodsDetailInfoInputData inputData = new GoodsServiceApisGoodsDetailInfoInputData();
		inputData.setGid(goodsID);
		inputData.setPs(new CityService().getBuyCarInputAddressByLastId(lastId,
				getContentResolver()));
		inputData.setScope("11202");
		inputData.setRetype(retype + "");
		inputData.setVersion("1");
		getDataFormService(inputData);
	}

	private void getDataFormService(
			GoodsServiceApisGoodsDetailInfoInputData inputData) {
		HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
		hs.setBaseUrl(Constant.SERVER_URL);
		hs.setEffect(1);
		hs.setNotifyUser(true);
		hs.putMapParams("r", "api/tGoods/detail");
		// The whole input is serialized with Gson into the req_str parameter, while r selects the
		// detail route.
		String str = new Gson().toJson(inputData);
		hs.putMapParams("req_str", str);
		hs.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse hr) {
				String result = hr.getString();
				// A null body is ignored, and a parse failure is only printed. Either way
				// outputData keeps its previous value and iniiView is not run.
				if (null != result) {
					try {
						outputData = new Gson().fromJson(
								JsonParserUtil.getDataElement(result),
								GoodsServiceApisGoodsDetailInfoOutputData.class);
						iniiView();
					} catch (Exception je) {
						je.printStackTrace();
					}
				}
			}

			@Override
			public void onError(HttpGroup.HttpError he) {
				// Only error code 5007 closes the screen; after any other error the screen stays,
				// with the menu still hidden if nothing had loaded.
				if (he.getJsonCode() == 5007) {
					GoodsDetailActivity.this.finish();
				}
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams hsp) {
			}
		});
		getHttpGroupaAsynPool().add(hs);
	}

	public void getGoodsDesc(final Long goodsID, final Long stationID) {
		// Returns without a request while the second page reports that it already has a
		// description, so repeated scrolls send nothing.
		if (goodsDetailViewInitPage2.isHasDesc) {
			return;
		}
		GoodsGetGoodsInfoInputData getGoodsInfoInputData = new GoodsGetGoodsInfoInputData();
		// The request lists one goods element carrying the goods ID, the current retype as call
		// type and the substation ID, and asks for the description.
		getGoodsInfoInputData.setScope("11202");
		getGoodsInfoInputData.setWithGoodsDesc("1");

		List<GoodsGetGoodsInfoGoodsListElementI> gilges = new ArrayList<GoodsGetGoodsInfoGoodsListElementI>();
		GoodsGetGoodsInfoGoodsListElementI goodsGetGoodsInfoGoodsListElementI = new GoodsGetGoodsInfoGoodsListElementI();
		goodsGetGoodsInfoGoodsListElementI.setGoodsID(goodsID);
		goodsGetGoodsInfoGoodsListElementI.setCallType(retype);
		goodsGetGoodsInfoGoodsListElementI.setSubstationID(stationID);
		gilges.add(goodsGetGoodsInfoGoodsListElementI);
		getGoodsInfoInputData.setGoodsList(gilges);
		HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
		hs.setBaseUrl(Constant.GOODS_URL);
		hs.setEffect(0);
		hs.setNotifyUser(true);
		hs.putMapParams("method", "getGoodsInfo");
		String str = new Gson().toJson(getGoodsInfoInputData);
		hs.putMapParams("req_str", str);
		hs.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse hr) {
				final String result = hr.getString();
				if (null != result) {
					try {
						final GoodsGetGoodsInfoOutputData outputData = new Gson()
								.fromJson(JsonParserUtil.getDataElement(result),
										GoodsGetGoodsInfoOutputData.class);
						// The reply is parsed on the listener's thread and then handed to post for
						// the web view update.
						GoodsDetailActivity.this.post(new Runnable() {
							@Override
							public void run() {
								// Only the first returned element's description is shown; an empty
								// list shows a "no details" prompt instead.
								if (outputData.getGoodsInfo().size() > 0) {
									goodsDetailViewInitPage2
											.onRefreshWebView(((GoodsGetGoodsInfoGoodsInfoElementO) outputData
													.getGoodsInfo().get(0))
													.getGoodsDesc()
													.getGoodsDesc());
								} else {
									PromptUtil.showMessage(
											GoodsDetailActivity.this, "没有详情");
								}
							}
						});
					} catch (Exception je) {
						je.printStackTrace();
					}
				}
			}

			@Override
			public void onError(HttpGroup.HttpError he) {
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams hsp) {
			}
		});
		getHttpGroupaAsynPool().add(hs);
	}

	public void toggleFavoriteGoods(String goodsID) {
		// Sends the opposite of the current flag: when AssertUtil judges the favorite value true,
		// type 0 is sent, otherwise type 1.
		boolean isVerify = AssertUtil.assertTrue(outputData.getFavorite() + "");
		String goodsType = isVerify ? "0" : "1";
		setGoodsFavorite(goodsID, goodsType);

	}

	/**
	 * isSet is the type string sent to the server, and it is final so the callbacks can write it
	 * back into outputData.
	 */
	private void setGoodsFavorite(String goodsID, final String isSet) {
		HttpGroup.HttpSetting hs = new HttpGroup.HttpSetting();
		hs.setBaseUrl(Constant.SERVER_URL);
		hs.setEffect(1);
		hs.setNotifyUser(true);
		hs.putMapParams("r", "api/tFavorite/index");
		hs.putMapParams("goods_id", goodsID);
		hs.putMapParams("type", isSet);
		hs.setListener(new HttpGroup.OnCommonListener() {
			@Override
			public void onEnd(HttpGroup.HttpResponse hr) {
				final String result = hr.getString();
				if (null != result) {
					GoodsDetailActivity.this.post(new Runnable() {
						@Override
						public void run() {
							// On success the page-one favorite view is redrawn. When the flag is
							// now 0, RESULT_OK with productId is set as this screen's result.
							if (JsonParserUtil.isSuccess(result)) {
								// On success the local flag is set to the type that was sent,
								// without reloading the detail.
								outputData.setFavorite(Integer.valueOf(isSet));
								PromptUtil
										.showMessage(
												GoodsDetailActivity.this,
												JsonParserUtil
														.getResultMessage(result));
								goodsDetailViewInitPage1.refreshFavorite();
								if (outputData.getFavorite() == 0) {
									Intent intent = new Intent();
									intent.putExtra("productId", productId);
									setResult(RESULT_OK, intent);
								}
							} else {
								// Result ID 1401 opens the login screen for a result, and its
								// return is handled in onActivityResult. Any other failure just
								// shows the server message.
								if ("1401"
										.equals(JsonParserUtil
												.getResultID(result))) {
									Intent i = new Intent(
											GoodsDetailActivity.this,
											loginActivity);
									startActivityForResult(
											i,
											GOODS_DETAIL_LOGIN_REQUESTCODE);
								} else {
									PromptUtil.showMessage(
											GoodsDetailActivity.this,
											JsonParserUtil
													.getResultMessage(result));
								}
							}
						}
					});
				}
			}

			@Override
			public void onError(HttpGroup.HttpError he) {
				// Error code 5005 sets the flag to 1 through post and refreshes the menu; other
				// errors are ignored.
				if (he.getJsonCode() == 5005) {
					GoodsDetailActivity.this.post(new Runnable() {
						@Override
						public void run() {
							outputData.setFavorite((Integer.parseInt("1")));
							invalidateOptionsMenu();
						}
					});
				}
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams hsp) {
			}
		});
		getHttpGroupaAsynPool().add(hs);
	}

	/**
	 * 设置第一页图片滑动 设置向上 向下提示（等同也有自己动画）
	 */
	private void setListener() {
		// Hands both pages to the flip layout and then reacts to its state: 1 shows the up hint
		// and requests the description, and -1 shows the down hint.
		jdFlipPageLayout.initNOListener(goodsDetailViewInitPage1,
				goodsDetailViewInitPage2);
		jdFlipPageLayout.setScrollListener(new ScrollStateListener() {
			@Override
			public void onState(int state) {
				if (state == 1) {
					findViewById(R.id.view_to_down).setVisibility(View.GONE);
					findViewById(R.id.view_to_up).setVisibility(View.VISIBLE);
					// The goods and substation IDs are strings here and are parsed to Long;
					// Long.valueOf throws NumberFormatException if either is not numeric.
					getGoodsDesc(Long.valueOf(outputData.getGoodsInfo().getGoodsID()),
							Long.valueOf(outputData.getGoodsInfo().getSubstationID()));

				} else if (state == -1) {
					findViewById(R.id.view_to_down).setVisibility(View.VISIBLE);
					findViewById(R.id.view_to_up).setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Created fresh in onCreate, and its view list is cleared both there and in onDestroy.
	 */
	private BitmapManager bitmapManager;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each view and the control are null-checked because they exist only after a detail reply
		// has reached iniiView.
		if (goodsDetailViewInitPage1 != null) {
			goodsDetailViewInitPage1.destoryView();
		}
		if (goodsDetailViewInitPage2 != null) {
			goodsDetailViewInitPage2.destoryView();
		}
		if (goodsDetailControl != null) {
			goodsDetailControl.destoryView();
		}
		if (bitmapManager != null) {
			bitmapManager.imageViews.clear();
		}
	}
}
