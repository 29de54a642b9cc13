/*
 * Runs Sina login through the Umeng social API when the attached view is clicked. It first
 * authorizes with SHARE_MEDIA.SINA. Only when that returns a non-empty uid does it request the
 * platform profile. It then hands uid, name and accessToken to the registered SianCallback. The
 * key names differ from the QQ flow's screen_name and access_token. Errors and cancels in either
 * stage show toasts without calling the callback, so setSianCallback has to be called before a
 * click can complete the flow.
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

public class SianBtnClick implements View.OnClickListener {
    private final String TAG = "SianBtnClick";
    private SianCallback sianCallback;
    private Activity context;
    private UMShareAPI umShareAPI;

    /**
     *  微博授权回调
     */
    public interface SianCallback{
        /**
         * openId receives "uid", nickname receives "name" and accessToken receives "accessToken"
         * from the profile map.
         */
        void complete(String openId, String nickname, String accessToken);
    }

    public SianBtnClick(Activity context) {
        this.context = context;
        // The same UMShareAPI instance is used for authorization and for the profile request.
        umShareAPI = UMShareAPI.get(context);
    }

    public void setSianCallback(SianCallback sianCallback){
        this.sianCallback = sianCallback;
    }

    @Override
    public void onClick(View v) {
        doOauthVerify();
    }

    private void doOauthVerify() {
        umShareAPI.doOauthVerify(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //TODO: showloading
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i,final Map<String, String> map) {
                // Completion with a missing or empty uid is treated as failure and the profile is
                // not requested.
                String uid = map.get("uid");
                Log.i(TAG, "uid ： " + uid);
                if (!TextUtils.isEmpty(uid)) {
                    getUserInfo();
                } else {
                    ToastUtils.show("授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Unlike the QQ flow, the error is not logged; only the toast is shown.
                ToastUtils.show("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show("取消授权");
            }
        });
    }

    private void getUserInfo(){
        umShareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // TODO: show loading
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                // only the keys are logged, the map holds the access token
                Log.i(TAG, "微博 ： " + (map != null ? map.keySet() : null));
                if (map != null) {
                    // All three values are read with toString from a non-null map; a null map
                    // falls through to the toast instead.
                    sianCallback.complete(map.get("uid").toString(),map.get("name").toString(),map.get("accessToken").toString());
                } else {
                    ToastUtils.show("获取用户信息失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show("获取用户信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A cancel at the profile stage shows the same toast as an error.
                ToastUtils.show("获取用户信息失败");
            }
        });
    }
}
