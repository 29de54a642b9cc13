/*
 * Drives a WeChat OAuth login in three network-facing steps. loginWX asks the installed WeChat app
 * for authorization through the SDK. The authorization code that comes back is passed to
 * getUserToken, which exchanges it for an access token and openid. getWXUserInfo then fetches the
 * profile and hands token, openid and nickname to LoginActivity.setParamData. refreshWXToken
 * reaches the same profile step from a refresh token. Every request shows a progress dialog that
 * its onEnd dismisses, and any failed step shows a message and finishes the activity.
 */
package com.app.tootoo.faster.personal.threelogin.wenxinlogin;

import android.widget.Toast;

import cn.valnodex.bean.person.UserWXInfo;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import com.app.tootoo.faster.personal.ui.LoginActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;

public class WXLogin {
	/**
	 * Field names match the JSON keys of WeChat's token response, so Gson fills them directly;
	 * only access_token and openid are checked before use.
	 */
	class UserWXToken{
		String access_token;
		String expires_in;
		String refresh_token;
		String openid;
		String scope;
	}
	class UserWXCode{
		String ErrCode;
		String code;
		String country;
		String lang;
		String state;
	}
	private boolean isHasWXToken(){
		return false;
	}
	private boolean isTokenTimeOut(String tokenTime){
		return false;
	}
	//login-step1
	public static void loginWX(){
		// The SDK request is handled by the WeChat app itself, so login starts only when that app
		// is installed; otherwise the user is prompted and nothing is sent.
		if (AppContext.getInstance().getIwxapi().isWXAppInstalled()) {
			final SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope is what lets the later userinfo call return profile fields
			// such as the nickname; in OAuth the state value comes back unchanged with the code.
			req.scope = "snsapi_userinfo";
			req.state = "valnodex";
			AppContext.getInstance().getIwxapi().sendReq(req);
		}else
			PromptUtil.showMessage(AppContext.getInstance().getBaseActivity(), "请安装微信客户端！");
	}
	//wx user info
	private static void getWXUserInfo(final BaseActivity baseActivity, final UserWXToken uWT){

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("access_token", uWT.access_token);
		map.put("openid", uWT.openid);
		// The progress dialog opened here is dismissed first thing in onEnd, whether the reply
		// succeeds or fails.
		baseActivity.showProgressDialog(true);
		baseActivity.execute("https://api.weixin.qq.com/sns/userinfo", false, map, null, new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse httpresponse) {
				baseActivity.dismissProgressDialog();
				UserWXInfo uWI = null;
				try {
					// A parse failure is swallowed and leaves uWI null. That case, like a reply
					// without an openid (for example an error body), falls into the failure branch
					// below.
					uWI = new Gson().fromJson(httpresponse.getResultObject().getContent(), UserWXInfo.class);
				} catch (Exception e) {
				}
				if(uWI == null || uWI.getOpenid() == null){
					PromptUtil.showMessage(baseActivity, "获取用户信息失败");
					baseActivity.finish();
					return;
				}
				PromptUtil.showMessage(baseActivity, "获取用户信息成功");
				// The handoff casts to LoginActivity, so this path only works when the caller is
				// that activity. The access token comes from the token step, not from the profile
				// reply.
				uWI.setAccess_token(uWT.access_token);
				((LoginActivity) baseActivity).setParamData(LoginActivity.WX_LOGIN_TYPE, uWT.access_token, uWI.getOpenid(), uWI.getNickname());
			}
		}, new HttpGroup.OnParseListener() {

			// The parse listener only wraps the raw body in an Entity, so onEnd can read it back
			// with getContent and parse it with Gson.
			@Override
			public Entity onParse(String result) {
				Entity en = new Entity();
				en.setContent(result);
				return en;
			}
		});
	
	}
	//login-step3
	public static void getUserToken(final BaseActivity baseActivity, String code){
		// A null code means no authorization code arrived, so the activity closes without any
		// network call.
		if(code == null){
			PromptUtil.showMessage(baseActivity, "登录失败");
			baseActivity.finish();
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", "YOUR_WX_APP_ID");
		map.put("secret", "YOUR_WX_APP_SECRET");
		map.put("code", code);
		map.put("grant_type", "authorization_code");
		baseActivity.showProgressDialog(true);
		// Exchanges the one-time code for a token. Both access_token and openid must be present,
		// because the profile request sends them as parameters.
		baseActivity.execute("https://api.weixin.qq.com/sns/oauth2/access_token", false, map, null, new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse httpresponse) {
				baseActivity.dismissProgressDialog();
				UserWXToken uWT = null;
				try {
					uWT = new Gson().fromJson(httpresponse.getResultObject().getContent(), UserWXToken.class);
				} catch (Exception e) {
				}
				if(uWT == null || uWT.access_token == null || uWT.openid == null){
					PromptUtil.showMessage(baseActivity, "登录失败");
					baseActivity.finish();
					return;
				}
				
				getWXUserInfo(baseActivity, uWT);
			}
		}, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String result) {
				Entity en = new Entity();
				en.setContent(result);
				return en;
			}
		});
		
	}
	
	/**
	 * Follows the same flow as getUserToken but starts from a refresh token instead of a code. On
	 * failure it reports through a Toast rather than PromptUtil; on success it continues with
	 * getWXUserInfo.
	 */
	public void refreshWXToken(final BaseActivity baseActivity, String refreshToken){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", "YOUR_WX_APP_ID");
		map.put("grant_type", "refresh_token");
		map.put("refresh_token", refreshToken);
		baseActivity.showProgressDialog(true);
		baseActivity.execute("https://api.weixin.qq.com/sns/oauth2/refresh_token", false, map, null, new HttpGroup.OnEndListener() {
			@Override
			public void onEnd(HttpResponse httpresponse) {
				baseActivity.dismissProgressDialog();
				UserWXToken uWT = null;
				try {
					uWT = new Gson().fromJson(httpresponse.getResultObject().getContent(), UserWXToken.class);
				} catch (Exception e) {
				}
				if(uWT == null || uWT.access_token == null || uWT.openid == null){
					Toast.makeText(baseActivity, "登录失败", Toast.LENGTH_SHORT).show();
					baseActivity.finish();
					return;
				}
				
				getWXUserInfo(baseActivity, uWT);
			}
		}, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String result) {
				Entity en = new Entity();
				en.setContent(result);
				return en;
			}
		});
	
	}
	
}
