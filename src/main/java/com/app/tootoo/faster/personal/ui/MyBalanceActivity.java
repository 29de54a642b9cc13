/*
 * Shows one account summary as a menu list and refreshes it from the server; the "balancetype"
 * extra chooses balance, points or vouchers. MyBalanceBean holds both the menu rows and the
 * fetched figures. The activity sends a getUserValnodexInfo request, the parse listener turns the
 * JSON into an entity whose code marks success, and the end listener copies that entity into the
 * bean and redraws the list. The first launch, pull-to-refresh and a successful recharge all
 * trigger the same fetch. Row taps are mapped by the bean to an action code that picks the next
 * screen.
 */
package com.app.tootoo.faster.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.bean.MyBalanceBean;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.core.utils.ui.ToolMenuAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

/**
 * 我的余额Activity
 */
public class MyBalanceActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private MyBalanceBean myBalanceBean;
    private PtrClassicFrameLayout pullToRefreshScrollView;
    private ToolMenuAdapter myAdapter;
    private ListView listView;

    /**
     * Supplied by Guice through the "rechargeActivity" binding, so the injection module, not this
     * class, chooses which recharge screen opens.
     */
    @Inject
    @Named("rechargeActivity")
    private Class rechargeActivity;

    private String perType;// 查询的是积分还是余额还是礼券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        perType = getIntent().getStringExtra("balancetype");
        myBalanceBean = new MyBalanceBean(perType, this);
        createTitle(getSupportActionBar(), myBalanceBean.getTitle(), 0);
        // initView must run first, because getServiceData uses the refresh layout and the adapter
        // that it creates.
        initView();
        getServiceData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, including a cancelled recharge, leaves the figures
        // as they are.
        if (resultCode == RESULT_OK)// 充值成功之后要刷新界面
            getServiceData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview1);
        myAdapter = new ToolMenuAdapter(this, myBalanceBean.initToolMenuList(this));
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(this);
        pullToRefreshScrollView = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        RefreshStyleUtils.addStyleProgressDrawable(this, pullToRefreshScrollView);
        pullToRefreshScrollView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getServiceData();
            }

            // Delegates to the library default, which lets a pull start only when the list content
            // cannot scroll further up.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                    View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
    }

    private void getServiceData() {
        // When offline, ends the refresh and returns without a request or a prompt.
        if (!Utils.isConnect(this)) {
            pullToRefreshScrollView.refreshComplete();
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getUserValnodexInfo");
        Gson gson = new Gson();
        // The request body is the bean's input object for this type, serialized to JSON under the
        // "req_str" key.
        params.put("req_str", gson.toJson(MyBalanceBean.getUserInput(perType)));
        execute(Constant.AUTH_URL, true, params, null, new HttpGroup.OnEndListener() {

            @Override
            public void onEnd(HttpResponse httpresponse) {
                // The indicator is stopped on every response before the result is inspected, so a
                // failed reply never leaves the spinner running; a null result object only stops
                // it.
                pullToRefreshScrollView.refreshComplete();
                if (httpresponse.getResultObject() != null) {
                    // The parse listener below sets code 0 on success. Any other code comes from
                    // its failure branch and is shown as a message, with a literal "null" error
                    // text replaced by a not-logged-in prompt.
                    if (httpresponse.getResultObject().getCode() == 0) {
                        myBalanceBean.setResult(
                                httpresponse.getResultObject(), perType);// 更新数据
                        myAdapter.notifyDataSetChanged();
                    } else
                        PromptUtil
                                .showMessage(
                                        MyBalanceActivity.this,
                                        "null".equals(httpresponse
                                                .getResultObject()
                                                .getErrorMsg()) ? "未登录"
                                                : httpresponse
                                                        .getResultObject()
                                                        .getErrorMsg());
                }

            }
        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String result) {
                // Success JSON is decoded from its data element and given code 0. Anything else
                // yields an empty entity with code -1 that carries the server's result message, so
                // onEnd never has to parse JSON itself.
                if (JsonParserUtil.isSuccess(result)) {
                    Gson gson = new Gson();
                    AuthorizeGetUserValnodexInfoOutputData mytootooEntity = gson
                            .fromJson(JsonParserUtil.getDataElement(result),
                                    AuthorizeGetUserValnodexInfoOutputData.class);
                    mytootooEntity.setCode(0);
                    return mytootooEntity;
                } else {
                    AuthorizeGetUserValnodexInfoOutputData mytootooEntity = new AuthorizeGetUserValnodexInfoOutputData();
                    mytootooEntity.setCode(-1);
                    mytootooEntity.setErrorMsg(JsonParserUtil
                            .getResultMessage(result));
                    return mytootooEntity;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        goToActivity(myBalanceBean.getGoto(position, perType));
    }
    /**
     * The code comes from MyBalanceBean.getGoto. Codes 0 and 1 open the recharge screen for a
     * result with request code 1, so a successful recharge refreshes the figures through
     * onActivityResult. Code 2 opens coupon exchange and code 3 opens the history screen, both
     * passing the balance type; any other code does nothing.
     */
    private void goToActivity(int i) {
    	Intent intent = new Intent();
        switch (i) {
		case 0:
			intent.setClass(this, rechargeActivity);
	        intent.putExtra("type", myBalanceBean.getTitle());
	        startActivityForResult(intent, 1);
			break;
		case 1:
			intent.setClass(this, rechargeActivity);
	        intent.putExtra("type", myBalanceBean.getTitle());
	        startActivityForResult(intent, 1);
			break;
		case 2:
			intent.setClass(this, CouponExchangeActivity.class);
			intent.putExtra("balancetype", perType);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(this, IntegralQueryActivity.class);
			intent.putExtra("balancetype", perType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
