/*
 * Runs a shake-to-win screen. On creation it asks the server how many shakes are left, shows that
 * count and then arms a shake listener. Each completed shake dismisses any open popup, stops the
 * listener and vibrates. It then either shows a full-screen "no chances left" popup, when the
 * count is "0", or sends a shake request to the server. The listener and vibrator are created once
 * and reused across calls to setShakeListeners. Network callbacks reach the UI through the host
 * activity's post, so the host must be a MyBaseActivity.
 */
package com.jalvonex.apps.valnodex.discount.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class PersonalShakeGoodsFragment extends Fragment implements View.OnClickListener {

    private View framengview;
    private final int NO_LOGIN_CODE = 1401;
    private SimpleDraweeView shakeImage;
    private TextView shakenum;
    /**
     * Remaining shake count as the server returned it. It is kept as a string, so onComplete
     * compares it with "0" as text.
     */
    private String left;
    private Vibrator mVibrator;
    /**
     * Created lazily by setShakeListeners together with mVibrator, so whenever this is non-null
     * mVibrator is too.
     */
    private ShakeListener mShakeListener;
    private View popView;
    /**
     * Kept so the next completed shake can dismiss a popup that is still showing.
     */
    private PopupWindow popWin;
    private Button outBtn;
    protected Gson gson = new Gson();
    private SimpleDraweeView lookGoods;
    private SimpleDraweeView continueYaoyao;

    public PersonalShakeGoodsFragment() {

    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static PersonalShakeGoodsFragment newIntance() {
        return new PersonalShakeGoodsFragment();
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        framengview = inflater.inflate(R.layout.fragment_personal_shake_goods, container, false);
        shakenum = (TextView) framengview.findViewById(R.id.shake_tvnum);
        framengview.findViewById(R.id.yaogoods_close).setOnClickListener(this);
        shakeImage = (SimpleDraweeView) framengview.findViewById(R.id.yaoyao_img);
        // The request needs getActivity(), which is already set while onCreateView runs.
        getChangeNum();
        return framengview;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Off while the screen is left; the host's onResume starts it again via setShakeListeners.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mShakeListener != null) {
            mShakeListener.stop();
            // Cancels a vibration pattern that may still be playing when the view is torn down.
            mVibrator.cancel();
        }
    }

    /**
     * Fetches the remaining shake count for the stored buyer id, which defaults to "-1". It parses
     * the JSON on the callback thread and updates the label on the UI thread.
     */
    private void getChangeNum() {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.putMapParams("r", "api/tRock/GetLeftGoods");
        httpSetting.putMapParams("user_id", CommonBase.getLocalString("USER_BUYER_ID", "-1"));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String result = httpResponse.getString();
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(result);
                final JsonObject jsonObject = jsonElement.getAsJsonObject();
                ((MyBaseActivity) getActivity()).post(new Runnable() {
                    @Override
                    public void run() {
                        left = jsonObject.get("left").getAsString();
                        // Both branches arm the listener and only the label text differs. A count
                        // of 0 or less still allows shaking, which then leads to the popup.
                        if (Integer.valueOf(left) > 0) {
                            shakenum.setText("今日还剩 " + left + " 次");
                            setShakeListeners();
                        }else{
                            shakenum.setText("您的次数已用尽");
                            setShakeListeners();
                        }
                    }
                });
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                ((MyBaseActivity) getActivity()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
        ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Safe to call repeatedly: the listener is built only on the first call, and each call just
     * starts it.
     */
    public void setShakeListeners() {
        if (mShakeListener == null) {
            mShakeListener = new ShakeListener(getActivity());
            mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            mShakeListener.setOnShakeCompleteListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onStop() {
                }

                @Override
                public void onProgress() {
                    // A wobble is played on each progress event while the shake is under way.
                    YoYo.with(Techniques.Wobble).duration(800).playOn(shakeImage);
                }

                @Override
                public void onComplete() {
                    try {
                        if (popWin != null) {
                            popWin.dismiss();
                        }
                        if ("0".equals(left)) {
                            // The listener is stopped before vibrating, so one shake triggers one
                            // popup or request. Within this class setShakeListeners, or a failed
                            // shake request, starts it again.
                            mShakeListener.stop();
                            startVibrato();
                             showPopNullNub(framengview);
                        } else {
                            mShakeListener.stop();
                            startVibrato();
                            setrequstshake();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        mShakeListener.start();
    }



    /**
     * Sends a shake request. The area ids come from AreaStore for the stored geo id, which
     * defaults to "3". Integer.parseInt throws if that stored value is not numeric.
     */
    private void setrequstshake() {
        String lastId = CommonBase.getLocalString("currentLastGeoId", "3");
        AreaStore areaStore = new AreaStore(getActivity().getApplicationContext());
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.putMapParams("r", "api/TRock/Goods");
        httpSetting.putMapParams("user_id", CommonBase.getLocalString("USER_BUYER_ID", "-1"));
        httpSetting.putMapParams("ps", areaStore.getAreaIdsById(Integer.parseInt(lastId)));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // On success the body is only read, and the listener is not started here.
                httpResponse.getString();
            }

            @Override
            public void onError(final HttpGroup.HttpError error) {
                ((MyBaseActivity) getActivity()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                        // Not once the view is gone: onDestroyView has stopped the listener.
                        if (getView() != null) {
                            mShakeListener.start();
                        }
                    }
                });
            }
        });
        ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Inflates a new popup on each call and fills the screen with it, centred on parentView. This
     * local popView shadows the field of the same name.
     */
    public void showPopNullNub(View parentView) {
        View popView = getActivity().getLayoutInflater().inflate(R.layout.personal_yaogoods_null, null);
        outBtn = (Button) popView.findViewById(R.id.guagua_out);
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWin.setAnimationStyle(R.style.AnimationFade);
        popWin.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup and then finishes the host activity, leaving the game.
                popWin.dismiss();
                getActivity().finish();
            }
        });
    }

    public void startVibrato() {
        // Per Vibrator's pattern format the values alternate off and on in milliseconds: wait 500,
        // buzz 200, wait 500, buzz 200, about 1.4 s in all.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复的起始下标，-1为不重复
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button finishes the host activity.
            case R.id.yaogoods_close:
                getActivity().finish();
                break;
            default:
                break;
        }

    }

}
