/*
 * Shows the signed-in user's account page: name, level, avatar, points, balance, gift card balance
 * and counts for orders, comments, collections, coupons and vouchers, with entries that open the
 * matching screens. Whenever the page resumes while visible, is shown again or is pulled down,
 * isLoginUtil checks the session. Without a session it shows the login panel and default values.
 * With one it sends a getUserValnodexInfo request through the HttpGroup. A successful reply is
 * parsed, cached through UserStore, turned into a display bean by MyValnodexViewControl and
 * written to the views by updataViewData. initView must run before isLoginUtil, because
 * isLoginUtil uses the views and the view control that initView sets up.
 */
package com.jalvonex.apps.valnodex.user.userinfo;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.CashVoucherActivity;
import com.jalvonex.apps.valnodex.coupon.CouponListActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.UserStore;
import com.jalvonex.apps.valnodex.goods.GoodsHistoryActivity;
import com.jalvonex.apps.valnodex.goods.collect.GoodsCollectActivity;
import com.jalvonex.apps.valnodex.goods.comment.CommentGoodsListActivity;
import com.jalvonex.apps.valnodex.more.MoreActivity;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.user.MyAccountActivity;
import com.jalvonex.apps.valnodex.user.MyAccountBalanceActivity;
import com.jalvonex.apps.valnodex.user.MyGiftCardActivity;
import com.jalvonex.apps.valnodex.user.MyScoreActivity;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.user.data.MyValnodexViewControl;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.user.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.CustServiceDialog;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.jalvonex.apps.valnodex.utils.StringUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as the click listener for every tappable view it wires up, and onClick dispatches on the
 * view id.
 */
public class MyValnodexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initView and isLoginUtil look up views through it by id, so it
     * must be set before either runs.
     */
    private View fragmentView;

    /**
     * Queue that sends the info request; if it is still null when a refresh runs, no request goes
     * out.
     */
    private HttpGroup httpGroup;

    /**
     * Pull-down container around the page; pulling is enabled only while a session exists, and
     * each outcome path calls refreshComplete on it to stop the spinner.
     */
    private PtrClassicFrameLayout pullToRefreshScrollView;

    private SimpleDraweeView headPhoto;

    private TextView tvUsername;
    private TextView tvBalance;
    private TextView tvUsergrade;
    private TextView tvGiftbalance;
    private TextView tvPoints;

    /**
     * Rows whose content text shows a count taken from the current DataBean; each also opens its
     * own screen when tapped.
     */
    private MyValnoDexNextItem mycollection;
    private MyValnoDexNextItem mycomment;
    private MyValnoDexNextItem myhistory;
    private MyValnoDexNextItem myorder;
    private MyValnoDexNextItem mycoupon;
    private MyValnoDexNextItem myexchangecoupon;

    /**
     * Opens the support dialog; updataViewData never sets a count on it.
     */
    private MyValnoDexNextItem custService;

    /**
     * Builds the DataBean shown on screen, either from the last reply or as the logged-out
     * default.
     */
    private MyValnodexViewControl myValnodexViewBean;
    private AuthorizeGetUserValnodexInfoInputData infoInputData;


    /**
     * Ids of the three amount texts, shown only while the session is authenticated and hidden
     * otherwise after each login check.
     */
    private static final int[] AUTH_VISIBLE = {R.id.tv_balance, R.id.tv_giftbalance, R.id.tv_points};

    /**
     * httpGroup is kept in a plain field, not in the arguments Bundle. A fragment the framework
     * recreates through the empty constructor takes its activity's in onCreateView.
     */
    public static MyValnodexFragment newIntance(HttpGroup httpGroup) {

        MyValnodexFragment fragment = new MyValnodexFragment();
        fragment.httpGroup = httpGroup;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Covers a fragment the framework recreated, whose field newIntance never set; the host
        // activity must be a MyBaseActivity or this cast fails.
        if (httpGroup == null) {
            httpGroup = ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool();
        }
        fragmentView = inflater.inflate(R.layout.fragment_my_valnodex, container, false);
        // initView runs first so the views and refresh handler exist; initInput only has to finish
        // before the first request, which comes later from onResume or onHiddenChanged.
        initView();
        initInput();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVisible is false while the fragment is hidden, so a hidden page sends no request each
        // time its activity resumes; onHiddenChanged handles the moment it is shown.
        if (isVisible()) {
            isLoginUtil(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so the login check is repeated here
        // when the page becomes visible again.
        if (!hidden) {
            isLoginUtil(false);
        }
    }

    /**
     * Builds the single input object reused by every request; it is serialized again each time
     * updataFromService runs.
     */
    private void initInput() {
        infoInputData = new AuthorizeGetUserValnodexInfoInputData();
        // Each flag is the string "1", one for each section the success path later reads: account,
        // gift card, other, score and user info.
        infoInputData.setIsAccount("1");
        infoInputData.setIsGiftCard("1");
        infoInputData.setIsOther("1");
        infoInputData.setIsScore("1");
        infoInputData.setIsUserInfo("1");
        infoInputData.setScope("11202");
    }
    public void initView() {
        myValnodexViewBean = MyValnodexViewControl.newIntance();

        tvUsername = (TextView) fragmentView.findViewById(R.id.tv_username);
        tvUsergrade = (TextView) fragmentView.findViewById(R.id.tv_usergrade);
        tvBalance = (TextView) fragmentView.findViewById(R.id.tv_balance);
        tvGiftbalance = (TextView) fragmentView.findViewById(R.id.tv_giftbalance);
        tvPoints = (TextView) fragmentView.findViewById(R.id.tv_points);

        mycollection = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_mycollection);
        mycomment = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_mycomment);
        myhistory = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_myhistory);
        myorder = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_myorder);
        mycoupon = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_mycoupon);
        myexchangecoupon = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_myexchagecoupon);

        custService = (MyValnoDexNextItem) fragmentView.findViewById(R.id.item_cust_service);

        headPhoto = (SimpleDraweeView) fragmentView.findViewById(R.id.imgview_head_photo);

        fragmentView.findViewById(R.id.mytootoo_more).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_login).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_balance).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_giftbalance).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_points).setOnClickListener(this);
        fragmentView.findViewById(R.id.view_userinfo).setOnClickListener(this);

        myorder.setOnClickListener(this);
        mycomment.setOnClickListener(this);
        mycollection.setOnClickListener(this);
        myhistory.setOnClickListener(this);
        myexchangecoupon.setOnClickListener(this);
        mycoupon.setOnClickListener(this);
        custService.setOnClickListener(this);

        pullToRefreshScrollView = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.rotate_header_list_view_frame);
        RefreshStyleUtils.addStyleProgressDrawable(getActivity(), pullToRefreshScrollView);
        // A pull-down runs the same check as onResume, so while logged in a pull fetches the data
        // again.
        pullToRefreshScrollView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isLoginUtil(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * isEffect is passed on as the request's effect setting, true giving 1 and false giving 0.
     */
    private void isLoginUtil(boolean isEffect) {

        // Resets the scroll position to the top before either layout is shown.
        pullToRefreshScrollView.scrollTo(0, 0);

        // Without a session no request is sent: pulling is disabled, the login panel replaces the
        // user info, any running spinner is stopped and the default bean fills the texts.
        if (!SessionManager.isAuth()) {
            // Gone
            pullToRefreshScrollView.setEnabled(false);
            fragmentView.findViewById(R.id.view_userinfo).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.view_login).setVisibility(View.VISIBLE);
            pullToRefreshScrollView.refreshComplete();
            updataViewData(myValnodexViewBean.getViewDefaultBean());
        } else {
            pullToRefreshScrollView.setEnabled(true);

            fragmentView.findViewById(R.id.view_userinfo).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.view_login).setVisibility(View.GONE);
            // With a session the views keep their old values until the reply arrives and
            // updataViewData redraws them.
            updataFromService(isEffect);

        }

        // Runs after either branch, so the three amount texts match the session state that holds
        // at this point.
        for (int i=0;i<AUTH_VISIBLE.length;i++) {
            fragmentView.findViewById(AUTH_VISIBLE[i]).setVisibility(SessionManager.isAuth() ? View.VISIBLE : View.GONE);
        }
    }

    private void updataFromService(boolean isEffect) {

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.putMapParams("method", "getUserValnodexInfo");
        // The whole input object travels as one JSON string in req_str, next to the method name.
        httpSetting.putMapParams("req_str", new Gson().toJson(infoInputData));

        if (isEffect) {
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }

        // Each outcome (empty body, success, failure reply or transport error) stops the refresh
        // spinner inside the runnable it posts.
        httpSetting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // The body is read once here; every branch then hands its view work to post
                // instead of touching views directly in the callback.
                final String result = httpResponse.getString();

                // No body counts as an error. The spinner is stopped and a toast is shown.
                if (TextUtils.isEmpty(result)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshScrollView.refreshComplete();
                            ToastUtils.show(R.string.error_message);
                            // Re-runs the login check only when the session has ended, redrawing
                            // the logged-out layout without sending the request again.
                            if (!SessionManager.isAuth()) {
                                isLoginUtil(false);
                            }
                        }
                    });
                    return;
                }

                // A non-success reply ends the spinner and shows an error, and the views keep
                // their current state.
                if (JsonParserUtil.isSuccess(result)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshScrollView.refreshComplete();
                            // Only the data element of the reply is parsed into the output object.
                            AuthorizeGetUserValnodexInfoOutputData outputData = new Gson().fromJson(JsonParserUtil.getDataElement(result), AuthorizeGetUserValnodexInfoOutputData.class);

                            // Caches level, score, account and gift card values and the order,
                            // evaluation and collection counts; the first and sixth arguments are
                            // passed as empty strings.
                            UserStore.saveUserCenter("", outputData.getUserInfo().getUserLevel(), outputData.getScore().getScoreValue(),
                                    outputData.getAccount().getAccountValue(), outputData.getGiftCard().getGiftCardValue(), "",
                                    outputData.getOther().getMyOrder(),
                                    outputData.getOther().getMyEvaluation(),
                                    outputData.getOther().getMyCollection());

                            // The view control receives the new reply first, and the bean it then
                            // returns is drawn.
                            myValnodexViewBean.setInfoOutputData(outputData);
                            updataViewData(myValnodexViewBean.getViewBean());
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshScrollView.refreshComplete();
                            ToastUtils.show(R.string.error_message);
                        }
                    });
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshScrollView.refreshComplete();
                        // Shows the error's own message instead of the generic error text used for
                        // empty or failed replies.
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });

        // With no HttpGroup nothing is sent and no callback runs, so a started pull-down spinner
        // is not stopped by this request.
        if (httpGroup != null) {
            httpGroup.add(httpSetting);
        }
    }

    /**
     * Writes one DataBean to every text, the avatar and the count rows; it serves both the
     * logged-out default and a fresh reply.
     */
    private void updataViewData(MyValnodexViewControl.DataBean dataBean) {
        tvUsername.setText(dataBean.getUserNikeName());
        tvUsergrade.setText(dataBean.getUserLevel());
        tvPoints.setText(dataBean.getUserScore());
        tvBalance.setText(dataBean.getUserAccountBalances());
        tvGiftbalance.setText(dataBean.getUserCardBalances());

        // When StringUtils reports the photo URL as empty, the bundled default head icon is shown
        // instead of loading an image from the network.
        if (!StringUtils.isEmpty(dataBean.getPhotoUrl())) {
            FrescoUtils.setOnlineImageFrCon(headPhoto, dataBean.getPhotoUrl());
        } else {
            FrescoUtils.setLocalImage(headPhoto, R.drawable.icon_head_default);
        }


        mycollection.setContent(dataBean.getCollectionNum());
        mycomment.setContent(dataBean.getCommentNum());
        myorder.setContent(dataBean.getOrderNum());
        mycoupon.setContent(dataBean.getCouponNum());
        myexchangecoupon.setContent(dataBean.getVoucherNum());
        // Ends by scrolling to the top and stopping the spinner, so every call also finishes a
        // pending refresh.
        pullToRefreshScrollView.scrollTo(0, 0);
        pullToRefreshScrollView.refreshComplete();
    }

    /**
     * Left empty, because this fragment handles no messages.
     */
    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        int reId = v.getId();

        // The more and login entries are tested before the session check, so they work while
        // logged out; every entry after the check opens the login screen instead when there is no
        // session.
        if (reId == R.id.mytootoo_more) {
            // 更多
            MoreActivity.startMore(getActivity());
        } else if (reId == R.id.view_login) {
            // 登陆, 注册
            // 登录
            LoginActivity.startLogin(getActivity());
        } else if (!SessionManager.isAuth()) {
            // Any other id lands here while logged out; for example, tapping the order row sends
            // the user to login instead of to the order list.
            LoginActivity.startLogin(getActivity());
        } else if (reId == R.id.view_points) {
            // 积分
            MyScoreActivity.startMyScore(getActivity(), tvPoints.getText().toString());
        } else if (reId == R.id.view_balance) {
            // 余额

            MyAccountBalanceActivity.startMyAccountBalance(getActivity(), tvBalance.getText().toString());
        } else if (reId == R.id.view_giftbalance) {
            // 礼品卡 余额
            MyGiftCardActivity.startMyGiftCard(getActivity(), tvGiftbalance.getText().toString());
        } else if (reId == R.id.item_mycoupon) {
            /// 优惠券
            CouponListActivity.startMyCouponList(getActivity());
        } else if (reId == R.id.view_userinfo) {
            // 设置
            MyAccountActivity.startMyAccoutn(getActivity());
        } else if (reId == R.id.item_myorder) {
            // 全部订单
            OrderListActivity.startOrderList(getActivity());
        } else if (reId == R.id.item_mycollection) {
            // 我的收藏
            GoodsCollectActivity.startMyCollect(getActivity());
        } else if (reId == R.id.item_cust_service) {
            // 客服
            CustServiceDialog custServiceDialog = CustServiceDialog.newIntance();
            // Shown through the fragment manager under the tag CustServiceDialog; like every entry
            // past the session check, it is reachable only while logged in.
            custServiceDialog.show(getFragmentManager(), "CustServiceDialog");
        } else if (reId == R.id.item_mycomment) {
            CommentGoodsListActivity.startMyComment(getActivity());
        } else if (reId == R.id.item_myhistory) {
            GoodsHistoryActivity.startGoodsHistory(getActivity());
        } else if (reId == R.id.item_myexchagecoupon) {
            CashVoucherActivity.startCashVoucher(getActivity());
        }
    }
}
