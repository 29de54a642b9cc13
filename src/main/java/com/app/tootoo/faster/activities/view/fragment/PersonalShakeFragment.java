/*
 * Runs a shake-to-win coupon screen: on each resume it asks the server how many shakes are left,
 * and only a reply carrying that count turns on the shake sensor. Each detected shake stops the
 * sensor, vibrates, and sends one draw request. The reply's code picks a success popup (coupon
 * details and a link to the coupon list) or a failure popup with the server's message. The sensor
 * is restarted two seconds later through restartListener, which checks isResumed so it does
 * nothing once the page is paused. The latest reply is kept in jsonObject, and showPop reads it
 * from there.
 */
package com.app.tootoo.faster.activities.view.fragment;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.activities.R;
import com.jalvonex.apps.valnodex.discount.game.ShakeListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Named;

/**
 * 摇一摇领取优惠券
 */
public class PersonalShakeFragment extends MyActivity {
	/** 摇一摇. */
	private ShakeListener mShakeListener = null;
	/**
	 * Created together with mShakeListener in setListeners, so it is non-null whenever the
	 * listener is.
	 */
	private Vibrator mVibrator;
	private View framengview;
	private PopupWindow popWin;
	private View popView;
	/**
	 * Holds the most recent parsed server reply; showPop reads the coupon data from it, so it must
	 * be set before showPop(.., true) runs.
	 */
	private JsonObject jsonObject = null;
	private String code = "";
	private String err_msg = "";
	private TextView shakenum;
	private String left;
	/** Starts the listener again, unless the page has been left or its view destroyed. */
	private final Runnable restartListener = new Runnable() {
		@Override
		public void run() {
			if (mShakeListener != null && isResumed()) {
				mShakeListener.start();
			}
		}
	};
	/**
	 * Target of the success popup's button; supplied by injection under this name.
	 */
	@Inject
	@Named("myCouponActivity")
	Class myCouponActivity;

	/**
	 * Task-stack module that builds the fragment in doInit, passing on the module's bundle, and
	 * attaches it to the container in doShow, so doInit must run first.
	 */
	public static class PersonalShakeFragmentTM extends TaskModule {
		private PersonalShakeFragment personalShakeFragment;

		@Override
		protected void doInit() {
			personalShakeFragment = new PersonalShakeFragment();
			personalShakeFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(R.id.personal_shake_container, personalShakeFragment);

		}
	}

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The inflated root is kept because showPop anchors every popup to it.
		framengview = inflate(R.layout.fragment_personal_shake);
		shakenum = (TextView) framengview.findViewById(R.id.shake_tvnum);
		framengview.setLayoutParams(layoutParams);
		framengview.findViewById(R.id.personal_shake_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back button closes the hosting activity, not just this fragment.
						getThisActivity().finish();
					}
				});
		return framengview;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 查询剩余次数，成功后启动摇晃感应器
		getChangeNum();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 离开页面时关闭摇晃感应器，onResume 查询后重新开启
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 关闭摇晃感应器
		if (mShakeListener != null) {
			mShakeListener.stop();
			// Also stops a vibration still running from the last shake; the listener is nulled so
			// the next setListeners builds a fresh one.
			mVibrator.cancel();
			mShakeListener = null;
		}
	}

	/**
	 * 功能：摇一摇 摇晃感应器 监听器.
	 */
	private void setListeners() {
		// Creates the sensor and vibrator once, so onResume running again does not add a second
		// listener; the callback is replaced and the listener (re)started.
		if (mShakeListener == null) {
			// 实例化摇一摇
			mShakeListener = new ShakeListener(getActivity());
			// 获取震动服务
			mVibrator = (Vibrator) getActivity().getSystemService(
					Service.VIBRATOR_SERVICE);
		}
		// Setting the callback on every call replaces the previous one, so a repeated resume
		// leaves a single handler.
		mShakeListener
				.setOnShakeCompleteListener(new ShakeListener.OnShakeListener() {
					// 摇晃监听
					@Override
					public void onComplete() {
						try {
							if (popWin != null) {
								popWin.dismiss();
							}

							// Stopped so one shake sends one request; started again two seconds
							// later whatever the reply, as a failed or refused one shows no popup.
							mShakeListener.stop();
							startVibrato(); // 开始 震动
							setrequstshake();
							// This restart and the one at the end of showPop may both fire;
							// restartListener does nothing once the page is no longer resumed.
							post(restartListener, 2000);

						} catch (Exception ex) {

						}
					}

					@Override
					public void onProgress() {
					}

					@Override
					public void onStop() {
					}
				});
		mShakeListener.start();
	}

	/**
	 * 功能：摇一摇 震动.
	 */
	public void startVibrato() {
		// 摇晃开始后的震动
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	/**
	 * Sends getLeft for the stored buyer id, with -1 when none is stored. The sensor is armed only
	 * when the reply contains "left", so a reply without it leaves shaking disabled until the next
	 * resume.
	 */
	private void getChangeNum() {
		// 判断是否已经登录
		if (!SessionManager.isAuth()) {
			// 未登录
			Toast.makeText(getActivity(), "还未登陆", Toast.LENGTH_SHORT).show();
		} else {
			// 已登录-->请求
			Map<String, Object> shakeParam = new LinkedHashMap<String, Object>();
			shakeParam.put("r", "api/tRock/getLeft");
			shakeParam.put("user_id", getLocalString("USER_BUYER_ID", "-1"));
			execute(Constant.SERVER_URL, shakeParam, null, new HttpGroup.OnEndListener() {
				@Override
				public void onEnd(HttpResponse httpresponse) {
					// The parse listener below wraps the raw body in an Entity, so getContent here
					// is the unparsed JSON text.
					JsonParser jsonParser = new JsonParser();
					JsonElement jsonElement = jsonParser.parse(httpresponse
							.getResultObject().getContent());
					jsonObject = jsonElement.getAsJsonObject();
					if (jsonObject.has("left")) {
						left = jsonObject.get("left").getAsString();
						shakenum.setText("今日还剩 " + left + " 次");
						setListeners();
					}
				}
			}, new HttpGroup.OnParseListener() {
				@Override
				public Entity onParse(String content) {
					Entity entity = new Entity();
					entity.setContent(content);
					return entity;
				}
			});
		}
	}

	/**
	 * Sends one rock (draw) request per shake. The result is shown in a popup, and the remaining
	 * count is refreshed whenever the reply includes chance_left.
	 */
	private void setrequstshake() {
		// 判断是否已经登录
		if (!SessionManager.isAuth()) {
			// 未登录
			Toast.makeText(getActivity(), "还未登陆", Toast.LENGTH_SHORT).show();

		} else {
			// 已登录-->请求
			Map<String, Object> shakeParam = new LinkedHashMap<String, Object>();
			shakeParam.put("r", "api/tRock/rock");
			shakeParam.put("user_id", getLocalString("USER_BUYER_ID", "-1"));

			execute(Constant.SERVER_URL, shakeParam, null, new HttpGroup.OnEndListener() {
				@Override
				public void onEnd(HttpResponse httpresponse) {
					JsonParser jsonParser = new JsonParser();
					JsonElement jsonElement = jsonParser.parse(httpresponse
							.getResultObject().getContent());
					jsonObject = jsonElement.getAsJsonObject();
					// Gson returns null for an absent key, so a reply with no "code" throws here
					// and the code is read from "err_code" instead.
					try {
						code = jsonObject.get("code").getAsString();
					} catch (Exception e) {
						code = jsonObject.get("err_code").getAsString();
					}
					// "0" is a win and the only case that shows the coupon popup. Codes 102, 103
					// and 105 update the count and show err_msg, 104 shows only err_msg, and any
					// other code falls to the final branch.
					if (code.equals("0")) {
						showPop(framengview, true);
						left = jsonObject.get("chance_left").getAsString();
						shakenum.setText("今日还剩 " + left + " 次");
					} else if (code.equals("102")) {
						left = jsonObject.get("chance_left").getAsString();
						shakenum.setText("今日还剩 " + left + " 次");
						err_msg = jsonObject.get("err_msg").getAsString();
						showPop(framengview, false);
					} else if (code.equals("103")) {
						left = jsonObject.get("chance_left").getAsString();
						shakenum.setText("今日还剩 " + left + " 次");
						err_msg = jsonObject.get("err_msg").getAsString();
						showPop(framengview, false);
					} else if (code.equals("104")) {
						err_msg = jsonObject.get("err_msg").getAsString();
						showPop(framengview, false);
					} else if (code.equals("105")) {
						left = jsonObject.get("chance_left").getAsString();
						shakenum.setText("今日还剩 " + left + " 次");
						err_msg = jsonObject.get("err_msg").getAsString();
						showPop(framengview, false);
					} else {
						err_msg = jsonObject.get("err_msg").getAsString();
						showPop(framengview, false);
					}
				}

			}, new HttpGroup.OnParseListener() {

				@Override
				public Entity onParse(String content) {
					Entity entity = new Entity();
					entity.setContent(content);
					return entity;
				}
			});

		}
	}

	/**
	 * The boolean chooses the layout: true reads the coupon from jsonObject's info.couponList,
	 * false shows the err_msg field, so both must be set by the caller first.
	 */
	public void showPop(View dropDown, boolean sucessorfail) {
		if (sucessorfail) {
			// 成功
			popView = getActivity().getLayoutInflater().inflate(
					R.layout.personal_layout_shake_success, null);
			// couponList is expected to be an object holding VALUE, EXPIRE_DATE, LIMIT_MONEY and a
			// CONTENT array; a missing key throws here.
			JsonObject couponListJsonObject = jsonObject.getAsJsonObject(
					"info").get("couponList").getAsJsonObject();
			final JsonArray couponListconJsonObject = couponListJsonObject.get(
					"CONTENT").getAsJsonArray();

			Button personal_shake_btn = (Button) popView
					.findViewById(R.id.personal_shake_btn);

			TextView num = (TextView) popView
					.findViewById(R.id.personal_shake_suc_rmb_num);
			TextView effectivetime = (TextView) popView
					.findViewById(R.id.personal_shake_suc_effectivetime);
			TextView useshow1 = (TextView) popView.findViewById(R.id.useshow1);
			TextView useshow2 = (TextView) popView.findViewById(R.id.useshow2);
			num.setText(couponListJsonObject.get("VALUE").getAsString());
			effectivetime.setText("有效期至："
					+ couponListJsonObject.get("EXPIRE_DATE").getAsString());
			useshow1.setText("1.满"
					+ couponListJsonObject.get("LIMIT_MONEY").getAsString()
					+ "元抵扣"
					+ couponListJsonObject.get("VALUE").getAsString() + "元");
			String strtitle = "";
			for (int i = 0; i < couponListconJsonObject.size(); i++) {
				strtitle = strtitle
						+ (i + 2)
						+ ".限"
						+ couponListconJsonObject.get(i).getAsJsonObject()
								.get("OBJ_NAME").getAsString() + "使用\n";

			}
			useshow2.setText(strtitle);
			personal_shake_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// popWin is the window created below, so the popup is closed before moving to
					// the coupon list.
					popWin.dismiss();
					Intent intent = new Intent(getThisActivity(),
							myCouponActivity);
					startActivity(intent);
				}
			});

		} else {
			// 失败
			popView = getActivity().getLayoutInflater().inflate(
					R.layout.personal_layout_shake_fail, null);
			TextView TextView1 = (TextView) popView
					.findViewById(R.id.shake_fail_tv);
			TextView1.setText(err_msg);
		}

		// A new window is built on every call; the shake handler dismisses the previous one before
		// the next request.
		popWin = new PopupWindow(popView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// With a background drawable set, the outside-touch and focus settings let a tap outside
		// the popup or the back key dismiss it.
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		popWin.setTouchable(true);

		// Centred over the fragment's root view, and full-screen because of the MATCH_PARENT sizes
		// above.
		popWin.showAtLocation(dropDown, Gravity.CENTER, 0, 0);

		// 两秒后重新开启摇晃感应
		new Handler().postDelayed(restartListener, 2000);

	}
}
