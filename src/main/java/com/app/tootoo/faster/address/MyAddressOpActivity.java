/*
 * Fills a form from the address passed in, or leaves it blank for a new one, checks it and posts
 * it to the address service as one JSON request, then hands the saved address back to the caller
 * and closes. The area comes from the CitySelectFragment placed in view_address_area. Its names
 * are passed in as arguments, and at save time its last chosen id is expanded through CityService
 * into ids for every level. Replies arrive in HttpGroup listeners, and both the end and the error
 * listener close the progress dialog.
 */
package com.app.tootoo.faster.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.valnodex.bean.address.addaddress.output.AddressAddAddressOutputData;

import com.app.tootoo.faster.address.fragment.CitySelectFragment;
import com.app.tootoo.faster.db.service.CityService;
import com.google.gson.Gson;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpError;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screen that adds an address, or edits the one passed under "orderAddressKey": the
 * receiver, mobile number, area (three spinners), street and default flag. Saving sends
 * addAddress or updateAddress and returns RESULT_OK with the saved address's id under
 * "orderAddressKey".
 */
public class MyAddressOpActivity extends BaseActivity {
	/**
	 * Read on start for the address to edit and written on the result intent for the reply's data,
	 * so callers use one key both ways.
	 */
	public static final String ADDRESS_KEY = "orderAddressKey";

	private AddressGetAllAddressAddressListElementO address;
	private EditText receiverText;
	private EditText mobileText;
	private EditText detailText;
	private CheckBox defaultBox;
	private CitySelectFragment citySelectFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address_op);
		// Null means a new address; it also picks the title, the method name and whether
		// shipAddrID is sent.
		address = (AddressGetAllAddressAddressListElementO) getIntent().getSerializableExtra(ADDRESS_KEY);
		createTitle(getSupportActionBar(), address == null ? "新增收货地址" : "修改收货地址");
		receiverText = (EditText) findViewById(R.id.et_address_receiver);
		mobileText = (EditText) findViewById(R.id.et_address_mobile);
		detailText = (EditText) findViewById(R.id.et_address_detail);
		defaultBox = (CheckBox) findViewById(R.id.cb_address_default);

		// Stays empty when adding, so the fragment gets no area names to preselect.
		Bundle areaNames = new Bundle();
		if (address != null) {
			receiverText.setText(address.getReceiver());
			mobileText.setText(address.getMobileNumber());
			detailText.setText(address.getAddrLine1());
			defaultBox.setChecked(AssertUtil.assertTrue(address.getIsDefault()));
			areaNames.putString(CitySelectFragment.PROVINCE_KEY, address.getProvinceName());
			areaNames.putString(CitySelectFragment.CITY_KEY, address.getCityName());
			areaNames.putString(CitySelectFragment.DISTRICT_KEY, address.getDistrictName());
			areaNames.putString(CitySelectFragment.AREA_KEY, address.getAreaName());
		}
		// Save reads the chosen area back from this instance, so it must be the one committed
		// here.
		citySelectFragment = new CitySelectFragment();
		citySelectFragment.setArguments(areaNames);
		getSupportFragmentManager().beginTransaction().replace(R.id.view_address_area, citySelectFragment).commit();

		findViewById(R.id.btn_address_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * The checks run in order, and the first that fails shows its message and returns before
	 * anything is sent.
	 */
	private void save() {
		String receiver = receiverText.getText().toString().trim();
		String mobile = mobileText.getText().toString().trim();
		String detail = detailText.getText().toString().trim();
		if (TextUtils.isEmpty(receiver)) {
			PromptUtil.showMessage(this, "请填写收货人");
			return;
		}
		// Exactly eleven digits starting with 1: "12345678901" passes, while "1234567890" (ten
		// digits) and "22345678901" fail.
		if (!mobile.matches("1\\d{10}")) {
			PromptUtil.showMessage(this, "请填写正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(detail)) {
			PromptUtil.showMessage(this, "请填写详细地址");
			return;
		}
		// Province, city, district and area ids from the top level down; levels the area does not
		// have are sent as 0.
		List<String> geoIds = new CityService().getAllAddressIDsByLastId(
				citySelectFragment.getSelectAddressLastId().toString(), getContentResolver());
		// Example: ids ["3", "31"] give province 3, city 31, district 0 and area 0.
		String[] levels = { "province", "city", "district", "area" };
		Map<String, Object> req = new HashMap<String, Object>();
		for (int i = 0; i < levels.length; i++) {
			req.put(levels[i], i < geoIds.size() ? Long.valueOf(geoIds.get(i)) : 0L);
		}
		// Only an edit carries the existing id.
		if (address != null) {
			req.put("shipAddrID", address.getShipAddrID());
		}
		req.put("addrLine1", detail);
		req.put("receiver", receiver);
		req.put("mobileNumber", mobile);
		req.put("isDefault", AssertUtil.b2S(defaultBox.isChecked()));
		req.put("scope", "11202");
		req.put("needReturn", "1");
		req.put("addrType", "1");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", address == null ? "addAddress" : "updateAddress");
		params.put("req_str", new Gson().toJson(req));
		// Dismissed again in both the end and the error listener.
		showProgressDialog(false);
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setFinalUrl(Constant.ADDRESS_URL);
		setting.setPost(true);
		setting.setParamMaps(params);
		// Keeps the raw reply text; success and data are read from it in onEnd.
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
				dismissProgressDialog();
				Entity entity = httpResponse.getResultObject();
				// A missing reply or a failed status shows the server's message, or a general one
				// when there is none, and leaves the screen open.
				if (entity == null || !JsonParserUtil.isSuccess(entity.getContent())) {
					String message = entity == null ? null : JsonParserUtil.getResultMessage(entity.getContent());
					PromptUtil.showMessage(MyAddressOpActivity.this, TextUtils.isEmpty(message) ? "保存失败" : message);
					return;
				}
				// The reply's data element is parsed into the output bean and returned under
				// ADDRESS_KEY with RESULT_OK.
				AddressAddAddressOutputData saved = new Gson().fromJson(JsonParserUtil.getDataElement(entity.getContent()),
						AddressAddAddressOutputData.class);
				Intent result = new Intent();
				result.putExtra(ADDRESS_KEY, saved);
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		});
		setting.setOnErrorListener(new HttpGroup.OnErrorListener() {
			@Override
			public void onError(HttpError error) {
				dismissProgressDialog();
				PromptUtil.showMessage(MyAddressOpActivity.this, "保存失败");
			}
		});
		HttpGroup.add(setting);
	}
}
