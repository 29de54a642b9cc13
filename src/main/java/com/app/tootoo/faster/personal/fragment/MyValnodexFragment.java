/*
 * Builds the personal-center screen. On creation it inflates the layout, binds its views, starts a
 * version check and prepares one request body. Each resume or pull-down then runs isLoginUtil.
 * With no authenticated session, that method shows the login panel with default values and
 * disables pulling; otherwise it calls updataFromService. There, the parse listener turns the JSON
 * reply into an output object, and the end listener caches it through UserStore and fills the
 * views via updataViewData. Clicks route to other screens, most of them only with a session, and
 * MyValnodexFragementTM places a new instance into a container view.
 */
package com.app.tootoo.faster.personal.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.bean.MyValnodexViewControl;
import com.app.tootoo.faster.personal.ui.MyAccountActivity;
import com.app.tootoo.faster.personal.ui.MyAccountBalanceActivity;
import com.app.tootoo.faster.personal.ui.MyCollectActivity;
import com.app.tootoo.faster.personal.ui.MyCommentActivity;
import com.app.tootoo.faster.personal.ui.MyGiftCardActivity;
import com.app.tootoo.faster.personal.ui.MyScoreActivity;
import com.app.tootoo.faster.personal.ui.QuickLoginAndRegistActivity;
import com.app.tootoo.faster.personal.view.MyValnoDexNextItem;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.valnodex.app.core.utils.UserStore;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.umeng.UmengUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class MyValnodexFragment extends MyActivity implements
		View.OnClickListener {

	/**
	 * Ids of the five value fields whose visibility isLoginUtil sets from the session after each
	 * layout switch: shown when authenticated, gone otherwise.
	 */
	private static final int[] AUTH_VISIBLE = {
		R.id.tv_balance,
		R.id.tv_giftbalance,
		R.id.tv_points,
		R.id.tv_couponnum,
		R.id.tv_couponnum_exchange_vouche
	};
	/**
	 * Target screens come from named injection bindings instead of direct class references;
	 * onClick uses several of them as Intent targets.
	 */
	@Inject@Named("historyActivity")
	private Class historyActivity;
	@Inject@Named("moreActivity")
	private Class moreActivity;
	@Inject@Named("myOrderActivity")
	private Class myOrderActivity;
	@Inject@Named("myCouponActivity")
	private Class myCouponActivity;
	@Inject@Named("activitiesWebView")
	private Class activitiesWebView;
	@Inject@Named("messageCengerActivity")
	private Class messageCengerActivity;
	@Inject@Named("cashVoucherActivity")
	private Class cashVoucherActivity;
	@Inject@Named("toobottomActivity")
	private Class toobottomActivity;
	/**
	 * Request body for getUserValnodexInfo. It is built once in initInput and serialized again on
	 * every request.
	 */
	private AuthorizeGetUserValnodexInfoInputData infoInputData;
	private PtrClassicFrameLayout pullToRefreshScrollView;
	private TextView tvBalance;
	private TextView tvCouponnum;
	private TextView tvExchangeVouche;
	private TextView tvGiftbalance;
	private TextView tvPoints;
	private TextView tvUsergrade;
	private TextView tvUsername;
	private MyValnoDexNextItem mycollection;
	private MyValnoDexNextItem mycomment;
	private MyValnoDexNextItem myhistory;
	private MyValnoDexNextItem myorder;
	/**
	 * Converts the server reply into display values and supplies the defaults shown when logged
	 * out or when a request fails; created once in initView.
	 */
	private MyValnodexViewControl myValnodexViewBean;
	/**
	 * Root inflated in realCreateViewMethod; every findViewById in this class searches it, so it
	 * must be set before initView or isLoginUtil run.
	 */
	private View fragmentView;
	/**
	 * Badge that isUpdateUtil shows only when the version check reports status 0.
	 */
	private View morenewview;

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		fragmentView = inflate(R.layout.fragment_my_valnodex);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fragmentView.setLayoutParams(layoutParams);
		// initView and initInput must both finish before isLoginUtil runs, because it uses the
		// views, the view control and infoInputData.
		initView();
		initInput();
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so returning from the login or other screens redraws the login
		// state and, when authenticated, fetches fresh data.
		isLoginUtil();
	}

	private void initInput() {
		this.infoInputData = new AuthorizeGetUserValnodexInfoInputData();
		infoInputData.setIsAccount("1");
		infoInputData.setIsGiftCard("1");
		infoInputData.setIsOther("1");
		infoInputData.setIsScore("1");
		infoInputData.setIsUserInfo("1");
		infoInputData.setScope("11202");
	}

	/**
	 * 初始化View
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		myValnodexViewBean = new MyValnodexViewControl();
		morenewview = fragmentView.findViewById(R.id.morenewview);
		tvUsername  = (TextView) fragmentView.findViewById(R.id.tv_username);
		tvUsergrade = (TextView) fragmentView.findViewById(R.id.tv_usergrade);
		tvBalance   = (TextView) fragmentView.findViewById(R.id.tv_balance);
		tvGiftbalance = (TextView) fragmentView.findViewById(R.id.tv_giftbalance);
		tvPoints   = (TextView) fragmentView.findViewById(R.id.tv_points);
		tvExchangeVouche = (TextView) fragmentView.findViewById(R.id.tv_couponnum_exchange_vouche);
		tvCouponnum = (TextView) fragmentView.findViewById(R.id.tv_couponnum);
		mycollection = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_mycollection);
		mycomment = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_mycomment);
		myhistory   = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_myhistory);
		myorder = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_myorder);

		fragmentView.findViewById(R.id.mytootoo_more)
				.setOnClickListener(this);
		fragmentView.findViewById(R.id.view_login)
				.setOnClickListener(this);
		fragmentView.findViewById(R.id.view_balance).setOnClickListener(this);
		fragmentView.findViewById(R.id.view_giftbalance).setOnClickListener(this);
		fragmentView.findViewById(R.id.view_points).setOnClickListener(this);
		fragmentView.findViewById(R.id.view_coupon).setOnClickListener(this);
		fragmentView.findViewById(R.id.view_couponnum_exchange_vouche).setOnClickListener(this);
		fragmentView.findViewById(R.id.view_user).setOnClickListener(this);
		myorder.setOnClickListener(this);
		mycomment.setOnClickListener(this);
		mycollection.setOnClickListener(this);
		myhistory.setOnClickListener(this);
		this.pullToRefreshScrollView = (PtrClassicFrameLayout)fragmentView.findViewById(R.id.rotate_header_list_view_frame);
        RefreshStyleUtils.addStyleProgressDrawable(getThisActivity(),pullToRefreshScrollView);
		// Pulling down calls isLoginUtil, which either fetches again or, when logged out, ends the
		// refresh at once.
		pullToRefreshScrollView.setPtrHandler(new PtrHandler(){
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isLoginUtil();
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh may start only when the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// The version check runs once per view creation, not on each resume.
		isUpdateUtil(morenewview);
	}

	/**
	 * 检测新版本
	 * @param morenewview
     */
	private void isUpdateUtil(final View morenewview) {
		UmengUtils.checkAppVersion(getBaseActivity(), new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                // A null view skips both the badge and the global flag. Status 0 sets
                // Constant.isHasNewVersion and shows the badge, and any other status clears both.
                if (morenewview!=null) {
                    switch (i) {
                        case 0: // has update
                            Constant.isHasNewVersion=true;
                            morenewview.setVisibility(View.VISIBLE);
                            break;
                        default:
							Constant.isHasNewVersion=false;
                            morenewview.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
	}

	/**
	 * 登录以后判断
	 */
	private void isLoginUtil() {
		pullToRefreshScrollView.scrollTo(0, 0);
		if (!SessionManager.isAuth()) {
			// Logged out: pulling is disabled and refreshComplete ends any pull already in
			// progress, since no request follows. Default values replace any earlier user's data.
			pullToRefreshScrollView.setEnabled(false);
			fragmentView.findViewById(R.id.view_userinfo).setVisibility(View.GONE);
			fragmentView.findViewById(R.id.view_login).setVisibility(View.VISIBLE);
			pullToRefreshScrollView.refreshComplete();
			updataViewData(myValnodexViewBean.getViewDefaultBean());
		} else {
			pullToRefreshScrollView.setEnabled(true);
			fragmentView.findViewById(R.id.view_userinfo).setVisibility(View.VISIBLE);
			fragmentView.findViewById(R.id.view_login).setVisibility(View.GONE);
			// Logged in: the pull stays enabled, and the request's end listener ends the refresh
			// indicator.
			updataFromService();
		}
		// Applied after either branch, so the five value fields follow the session state read
		// here.
		for (int arrayIndex = 0; arrayIndex < AUTH_VISIBLE.length; arrayIndex++) {
			fragmentView.findViewById(AUTH_VISIBLE[arrayIndex]).setVisibility(
					SessionManager.isAuth()?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * 去服务端请求UserCenter信息
	 */
	private void updataFromService() {
		HashMap<String,Object> prames=new HashMap<String,Object>();
		prames.put("method", "getUserValnodexInfo");
		prames.put("req_str", new Gson().toJson(infoInputData));
		execute(Constant.AUTH_URL, prames, null,
				new HttpGroup.OnEndListener(){
			@Override
			public void onEnd(HttpResponse hresp) {
				// Ends the pull indicator before anything else, so it stops even when the result
				// object is null and nothing else changes.
				pullToRefreshScrollView.refreshComplete();
				if(hresp.getResultObject()!=null){
					myValnodexViewBean.initData(hresp.getResultObject());
					// On success the output object is cached through UserStore before the views
					// are filled from the view bean.
					if(myValnodexViewBean.isJsonSuccess()){
						//缓存显示数据
						UserStore.saveUserCenter(myValnodexViewBean.getInfoOutputData());
						//更新页面显示
						updataViewData(myValnodexViewBean.getViewBean());
					}else{
						// A failure fills the default values without a new request, or redraws the
						// logged-out layout when the session has ended, then shows the server
						// message. The literal text "null" is replaced by "未登录".
						if (SessionManager.isAuth()) {
							updataViewData(myValnodexViewBean.getViewDefaultBean());
						} else {
							// The logged-out branch sends no request, so this call does not start
							// another fetch.
							isLoginUtil();
						}
						PromptUtil.showMessage(getThisActivity(),"null".equals(myValnodexViewBean.getErrMessage()) ? "未登录":myValnodexViewBean.getErrMessage());
					}
					
				}
			}}, new HttpGroup.OnParseListener() {
				@Override
				public Entity onParse(String jsonStr) {
					AuthorizeGetUserValnodexInfoOutputData mytootooEntity ;
					// Example: a reply that JsonParserUtil.isSuccess accepts has its data element
					// mapped onto the output class with code 0. Any other reply yields an empty
					// output object with code -1 and the reply's result message.
					if(JsonParserUtil.isSuccess(jsonStr)){
						mytootooEntity =  new Gson().fromJson(
								JsonParserUtil.getDataElement(jsonStr), AuthorizeGetUserValnodexInfoOutputData.class);
						mytootooEntity.setCode(0);
					}else{
						mytootooEntity = new AuthorizeGetUserValnodexInfoOutputData();
						mytootooEntity.setCode(-1);
						mytootooEntity.setErrorMsg(JsonParserUtil.getResultMessage(jsonStr));
					}
					return mytootooEntity;
				}
			});
	}

	/**
	 * 更新页面显示
	 * @param beanData
	 */
	private void updataViewData(MyValnodexViewControl.DataBean beanData) {
		// Every field is overwritten from one DataBean, so the same method serves live data and
		// defaults. It also scrolls to the top and ends the refresh, covering callers that did
		// not.
		tvUsername.setText(beanData.getUserNikeName());
		tvUsergrade.setText(beanData.getUserLevel());
		tvPoints.setText(beanData.getUserScore());
		tvBalance.setText(beanData.getUserAccountBalances());
		tvCouponnum.setText(beanData.getCouponNum());
		tvGiftbalance.setText(beanData.getUserCardBalances());
		tvExchangeVouche.setText(beanData.getVoucherNum());
		mycollection.setContent(beanData.getCollectionNum());
		mycomment.setContent(beanData.getCommentNum());
		myhistory.setContent(beanData.getHistoryNum());
		myorder.setContent(beanData.getOrderNum());
		pullToRefreshScrollView.scrollTo(0, 0);
		pullToRefreshScrollView.refreshComplete();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int viewId = v.getId();
		// The more, login and exchange-voucher entries open without a session; every other id
		// first requires one.
		if (viewId == R.id.mytootoo_more) {
				intent = new Intent();
				intent.setClass(getThisActivity(), moreActivity);
				startActivity(intent);
		} else if (viewId == R.id.view_login) {
				intent = new Intent();
				intent.setClass(getThisActivity(), QuickLoginAndRegistActivity.class);
				// The login entry passes login_or_register 0. The redirect for other entries below
				// starts the same screen without that extra.
				intent.putExtra("login_or_register", 0);
				startActivity(intent);
		} else if (viewId == R.id.view_couponnum_exchange_vouche) {
				intent = new Intent(getThisActivity(), cashVoucherActivity);
				startActivity(intent);
		} else {
				// Not authenticated: any remaining click, including ids this method does not
				// handle, opens the login screen and stops.
				if (!SessionManager.isAuth()) {
					intent  = new Intent(getThisActivity(), QuickLoginAndRegistActivity.class);
					startActivity(intent);
					return;
				}
				intent = new Intent();
				if (viewId == R.id.view_points) {
						// Points, balance and gift balance hand over the text currently on screen,
						// so the value passed is whatever updataViewData last wrote.
						intent.putExtra("mystcorevaulekey", tvPoints
								.getText().toString());
						intent.setClass(getThisActivity(), MyScoreActivity.class);
				} else if (viewId == R.id.view_balance) {
						intent.putExtra("myaccountbalancevaulekey", tvBalance
								.getText().toString());
						intent.setClass(getThisActivity(), MyAccountBalanceActivity.class);
				} else if (viewId == R.id.view_giftbalance) {
						intent.putExtra("mygiftcardvaulekey", tvGiftbalance
								.getText().toString());
						intent.setClass(getThisActivity(), MyGiftCardActivity.class);
				} else if (viewId == R.id.view_coupon) {
						intent.setClass(getThisActivity(), myCouponActivity);
				} else if (viewId == R.id.view_user) {
						intent.setClass(getThisActivity(), MyAccountActivity.class);
				} else if (viewId == R.id.item_myorder) {
						intent.setClass(getThisActivity(), myOrderActivity);
				} else if (viewId == R.id.item_mycollection) {
						intent.setClass(getThisActivity(), MyCollectActivity.class);
				} else if (viewId == R.id.item_mycomment) {
						intent.setClass(getThisActivity(), MyCommentActivity.class);
				} else if (viewId == R.id.item_myhistory) {
						intent.setClass(getThisActivity(), historyActivity);
				} else {
						// Ids matched by no branch leave intent null, so nothing starts.
						intent = null;
				}
				if (intent != null) {
					startActivity(intent);
				}

		}
	}

	/**
	 * 传入资源ID
	 */
	public static class MyValnodexFragementTM extends TaskModule{
    	/**
    	 * Container view id whose content doShow replaces with the fragment.
    	 */
    	private int id;
    	public MyValnodexFragment newMyValnodexFragment;
    	/**
    	 * Task that places a new MyValnodexFragment into the container view id and clears the back
    	 * stack when shown.
    	 */
    	public MyValnodexFragementTM(int id){
    		this.setNeedClearBackStack(true);
    		this.id = id;
    	}
		@Override
		protected void doInit() {
			// A new fragment is made on each init and given the task's bundle. doShow commits that
			// instance, so it relies on doInit having run first.
			newMyValnodexFragment = new MyValnodexFragment();
			newMyValnodexFragment.setArguments(getBundle());
		}
		@Override
		protected void doShow() {
			this.replaceAndCommit(id, newMyValnodexFragment);
		}
	}
}
