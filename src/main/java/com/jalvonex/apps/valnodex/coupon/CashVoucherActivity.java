/*
 * Login-gated screen that lists the user's exchange vouchers and redeems one, either by a typed
 * number or by tapping a list row. loadData sends a queryMyVoucher request while logged in, from
 * onCreate, onResume and a successful login result. Its response fills voucherBeanList and
 * switches between the list and empty layouts. Redeeming calls initExchangeData, which sends
 * getVolumeGoods and then either finishes with a dialog, opens the voucher goods list, or offers
 * phone binding. Both requests are queued on the base class's async pool, and their listeners move
 * UI work onto the main thread with post.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.BaseNeedLoginActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetVolumeGoodsOutputData;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingQueryMyVoucherOutputData;
import com.jalvonex.apps.valnodex.coupon.data.VoucherBean;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneBindActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CashVoucherActivity extends BaseNeedLoginActivity {
    private MySimpleAdapter myVoucherListSimpleAdapter;
    private EditText mEtNumber;




    @Override
    protected boolean needLogin() {
        return true;
    }


    /**
     * Opens this screen with an explicit intent from the given context.
     */
    public static void startCashVoucher(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CashVoucherActivity.class);
        context.startActivity(intent);

    }
    private RelativeLayout mHaveDataRl;
    private RelativeLayout mNoHaveDataRl;
    private MyListView mCashVoucherListView;
    /**
     * Created by the first successful load and afterwards cleared and refilled in place. The
     * adapter, which was built over this same list, then only needs notifyDataSetChanged.
     */
    private List<VoucherBean> voucherBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Screen tracking runs before super.onCreate. Any exception it throws is swallowed, so
        // tracking cannot stop the screen from opening.
        try {
            AppContext.getInstance().getTracker().trackScreenView(getClass().getName(), "兑换券");
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_voucher);

        mCashVoucherListView = (MyListView) findViewById(R.id.my_voucherListView);
        mHaveDataRl = (RelativeLayout) findViewById(R.id.have_data_Rl);
        mNoHaveDataRl = (RelativeLayout) findViewById(R.id.no_have_data_Rl);
        mEtNumber = (EditText) findViewById(R.id.cash_voucher_number);
        Button mBtnExchange = (Button) findViewById(R.id.exchange);

        findViewById(R.id.cash_voucher_returnButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mBtnExchange.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Trimmed input. An empty result only shows a prompt toast and sends no request.
                String number = mEtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.show("请输入兑换券号码");
                    return;
                }
                initExchangeData(number);
            }
        });
        // onResume also calls loadData, so a fresh open sends the voucher query twice.
        loadData();
    }

    @Override
    protected void loginResult(int requestCode, int resultCode, Intent data) {
        // A successful login reloads the list. Any other result closes the screen.
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            finish();
        }
    }



    @Override
    protected void onResume() {
        // Reloads on every return to the screen, before the superclass resume runs.
        loadData();
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.cash_voucher_activity_title)); //统计页面
        // Page start and session resume here are paired with the page end and pause in onPause,
        // under the same title string.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.cash_voucher_activity_title));
        MobclickAgent.onPause(this);
    }

    private void initExchangeData(String voucherSn) {
        // Last stored geo id, falling back to "3" when none is saved. It is sent as the addressId.
        final String currentLastGeoId = CommonBase.getLocalString("currentLastGeoId", "3");
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("scope","11202");
        hashMap.put("addressId",currentLastGeoId);
        hashMap.put("voucherSn",voucherSn);
        hashMap.put("subStationId", "1");
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setIsShowToast(false);
        setting.setBaseUrl(Constant.SHOPPING_URL);
        setting.putMapParams("method","getVolumeGoods");
        // The parameter map is serialized to JSON and sent as req_str, alongside the method name.
        setting.putMapParams("req_str",new Gson().toJson(hashMap));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {
                // The listener's thread reads the response. All dialogs and toasts are posted to
                // the main thread.
                final String result = response.getString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.isEmpty(result)){
                            ToastUtils.show(JsonParserUtil.getResultMessage(result));
                        }else if(JsonParserUtil.isSuccess(result)){
                            //解析数据
                            JsonObject jsonObject2 = JsonParserUtil.getDataElement(result).getAsJsonObject();
                            // Parses the data element of the response into the goods output that
                            // is passed on to the goods list.
                            ShoppingGetVolumeGoodsOutputData mShopGetVolumeGoods = new Gson().fromJson(jsonObject2, ShoppingGetVolumeGoodsOutputData.class);
                            //判断是否能够兑换
                            //返回为0则不能兑换
                            if (mShopGetVolumeGoods.getGoodsInfo().size() == 0) {//不能兑换，让用户重新选择目的地
                                // The dialog's single button closes this screen.
                                DialogUtils.oneButtonDialog(CashVoucherActivity.this, "提示", "没有兑换商品？推荐您返回首页修改收货地址后重试", "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                });
                            } else {
                                //可以兑换，跳到商品列表界面
                                VoucherGoodsListActivity.startMyVoucherProductList(CashVoucherActivity.this,mShopGetVolumeGoods);
                            }
                        }else {
                            // A result id equal to ERROR_CODE_NO_BIND offers phone binding, with a
                            // cancel that does nothing. Any other failure toasts the server
                            // message.
                            if (ERROR_CODE_NO_BIND.equals(JsonParserUtil.getResultID(result))) {
                                DialogUtils.twoButtonDialog(CashVoucherActivity.this, "提示", JsonParserUtil.getResultMessage(result), "去绑定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        PhoneBindActivity.startPhoneBind(CashVoucherActivity.this);

                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                            } else {
                                ToastUtils.show(JsonParserUtil.getResultMessage(result));
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Network errors are reported as a toast of the error message.
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
        // Queued asynchronously. The method returns before any response arrives.
        getHttpGroupaAsynPool().add(setting);

    }

    /**
     * Compared against the result id of a failed exchange response.
     */
    private final String ERROR_CODE_NO_BIND = "164111";

    private void loadData() {
        // When not logged in, nothing is requested and the current list stays as it is.
        if(isLogin()){
            HashMap<String,String> m1 = new HashMap<>();
            m1.put("scope","11202");
            m1.put("voucherStatus","2");
            m1.put("pageNo","1");
            // Only the first page of at most 100 vouchers is requested. No further pages are
            // fetched.
            m1.put("pageSize","100");
            HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
            setting.setIsShowToast(false);
            setting.setBaseUrl(Constant.SHOPPING_URL);
            setting.putMapParams("method","queryMyVoucher");
            setting.putMapParams("req_str",new Gson().toJson(m1));
            setting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams settingParams) {

                }

                @Override
                public void onEnd(HttpGroup.HttpResponse response) {
                    final String result = response.getString();
                    // Unlike the exchange request, an empty response here is silently ignored.
                    if(!TextUtils.isEmpty(result)&&JsonParserUtil.isSuccess(result)){
                        post(new Runnable() {
                            @Override
                            public void run() {

                                JsonObject jsonObject2 = JsonParserUtil.getDataElement(result).getAsJsonObject();
                                ShoppingQueryMyVoucherOutputData shoppingQueryMyVoucherOutputData = new Gson().fromJson(jsonObject2, ShoppingQueryMyVoucherOutputData.class);

                                if (voucherBeanList == null) {
                                    voucherBeanList = VoucherBean.getVoucherList(shoppingQueryMyVoucherOutputData);
                                } else {
                                    voucherBeanList.clear();
                                    voucherBeanList.addAll(VoucherBean.getVoucherList(shoppingQueryMyVoucherOutputData));
                                }
                                // Exactly one of the two layouts is visible after each successful
                                // load.
                                if (voucherBeanList.size() > 0) {
                                    mNoHaveDataRl.setVisibility(View.GONE);
                                    mHaveDataRl.setVisibility(View.VISIBLE);
                                    // Builds the adapter on the first non-empty result and only
                                    // refreshes it afterwards.
                                    initListViewAdapter();
                                } else {
                                    mNoHaveDataRl.setVisibility(View.VISIBLE);
                                    mHaveDataRl.setVisibility(View.GONE);
                                }
                            }
                        });
                    }else if (!TextUtils.isEmpty(result)){
                        post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(JsonParserUtil.getResultMessage(result));
                            }
                        });
                    }
                }

                @Override
                public void onError(final HttpGroup.HttpError error) {
                    post(new Runnable() {
                        @Override
                        public void run() {

                            // Network errors are reported as a toast, as in the exchange request.
                            ToastUtils.show(error.getMessage());
                        }
                    });
                }
            });
            getHttpGroupaAsynPool().add(setting);
        }

    }


    private void initListViewAdapter() {
        if (myVoucherListSimpleAdapter == null) {
            // Pairs the five names with the five view ids for each item_cash_voucher row and hands
            // them to MySimpleAdapter, over the shared voucherBeanList.
            myVoucherListSimpleAdapter = new MySimpleAdapter(this, voucherBeanList, R.layout.item_cash_voucher, new String[]{"getName", "getSn", "getStartTime", "getExpireTime", "getContent"},
                    new int[]{R.id.cash_voucher_nameTextView, R.id.item_cash_voucher_codeTextView, R.id.item_cash_voucher_startTimeTextView, R.id.item_cash_voucher_cancleTimeTextView, R.id.item_cash_voucher_contentTextView}) {
                @Override
                public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
                    View view = super.getView(position, paramView, paramViewGroup);
                    // The click listener is set again on every getView, so a recycled row always
                    // redeems the voucher at its current position. This uses the same path as
                    // typing the number.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击列表item直接兑换该券
                            initExchangeData(((VoucherBean) getItem(position)).getSn());
                        }
                    });
                    return view;
                }
            };
            mCashVoucherListView.setAdapter(myVoucherListSimpleAdapter);
        } else {
            myVoucherListSimpleAdapter.notifyDataSetChanged();
        }


    }

}
