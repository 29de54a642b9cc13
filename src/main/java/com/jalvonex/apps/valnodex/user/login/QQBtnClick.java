/*
 * Runs QQ login through the Umeng social API in two chained stages when the attached view is
 * clicked. First it authorizes with QQ. If that result carries a non-empty uid, it fetches the QQ
 * profile and passes uid, screen_name and access_token to the registered QQCallback. Any failure
 * or cancel in either stage ends the flow with a toast, and the callback is not called. A
 * QQCallback must be set with setQqCallback before a click can reach the profile stage, because
 * the callback is called there without a null check.
 */
package com.jalvonex.apps.valnodex.user.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class QQBtnClick implements View.OnClickListener {
    private final String TAG = "QQBtnClick";
    /**
     * Holds the Activity that both Umeng calls need; it is kept for as long as this listener
     * lives.
     */
    private Activity context;
    private UMShareAPI umShareAPI;
    private QQCallback qqCallback;

    /**
     * QQ授权回调
     */
    public interface QQCallback {
        /**
         * openId receives the profile's "uid" value, nickname its "screen_name", and accessToken
         * its "access_token".
         */
        void complete(String openId, String nickname, String accessToken);
    }

    public QQBtnClick(Activity context) {
        this.context = context;
        // One UMShareAPI instance serves both the authorization and the profile request.
        umShareAPI = UMShareAPI.get(context);
    }

    public void setQqCallback(QQCallback qqCallback) {
        this.qqCallback = qqCallback;
    }

    @Override
    public void onClick(View v) {
        doOauthVerify();
    }

    private void doOauthVerify() {
        // Each click starts a new authorization; a second click while one is still running starts
        // another.
        umShareAPI.doOauthVerify(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //TODO: showloading
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i,final Map<String, String> map) {
                // A missing or empty uid counts as failure even though the authorization reported
                // completion, so the profile is fetched only for a real uid.
                String uid = map.get("uid");
                Log.i(TAG, "uid = " + uid);
                if (!TextUtils.isEmpty(uid)) {
                    getUserInfo();
                } else {
                    Log.e(TAG, "授权失败 ： " + map);
                    ToastUtils.show("授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The failure is logged with the throwable's message, then a failure toast is
                // shown.
                Log.e(TAG, "授权失败 ： " + throwable.getMessage());
                ToastUtils.show("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show("取消授权");
            }
        });
    }

    private void getUserInfo() {
        umShareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // TODO: show loading
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // only the keys are logged, the map holds the access token
                Log.e(TAG, "qq登录信息 ： " + (map != null ? map.keySet() : null));
                // A null map ends the flow with a toast; for a non-null map, all three keys are
                // read and converted with toString.
                if (map != null) {
                    qqCallback.complete(map.get("uid").toString(), map.get("screen_name").toString(), map.get("access_token").toString());
                } else {
                    ToastUtils.show("获取用户信息失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e(TAG, "throw = " + throwable.getMessage() + "i = " + i);
                ToastUtils.show("获取用户信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A cancel at the profile stage shows the same failure toast as an error.
                ToastUtils.show("获取用户信息失败");
            }
        });
    }
}
