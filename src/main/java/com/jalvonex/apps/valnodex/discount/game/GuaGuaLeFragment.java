/*
 * Runs a scratch-card game for the signed-in user: it asks the server how many scratches are left
 * today, and each tap on the start button spends one by asking the server to draw a result. The
 * count is kept in the shared field left, which gates the start button and is refreshed from each
 * draw. A draw with code 0 shows the won coupon under a scratch layer, code 102 opens the
 * out-of-chances popup, and any other code shows the thank-you panel under the layer. Clearing the
 * layer removes it and opens a win or lose popup, whose buttons either return to the start layout
 * or close the host screen.
 */
package com.jalvonex.apps.valnodex.discount.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.CouponListActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.discount.game.data.CouponGglBean;
import com.jalvonex.apps.valnodex.discount.game.view.GuaGuaLeView;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 刮刮乐界面
 */
public class GuaGuaLeFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; every view lookup and every popup anchor goes through
     * it.
     */
    private View framengview;
    /**
     * Holds whichever popup was created last; the click handlers of every popup dismiss through
     * this field, so one popup is expected on screen at a time.
     */
    private PopupWindow popWin;
    private Button guaguabtn;
    private Button guaguaOut,outBtn;
    private Button lookCoupton;
    private Button continueGua;
    private Button continueGuagua;
    /**
     * Scratch layer for the current draw; a new one is built for every draw and removed from
     * viewguagua once it reports cleared.
     */
    private GuaGuaLeView guaGuaLeView;
    /**
     * Container the scratch layer is added to, shown over the win or thank-you panel while a draw
     * is on screen.
     */
    private RelativeLayout viewguagua;
    private LinearLayout startGuaguaLayout;
    private View guaguaSuccess;
    private View thanks;
    private TextView guaguaValues;
    private TextView limitMoney;
    private TextView date;
    private TextView residualnum;
    /**
     * Today's remaining count as text from the server; it is parsed with Integer.valueOf in
     * onClick and overwritten by the count request and by every draw.
     */
    private String left="0";
    public static GuaGuaLeFragment newInstance(){
        return  new GuaGuaLeFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and getChangeNum both read framengview, so it has to be assigned before either
        // runs.
        framengview=inflater.inflate(R.layout.fragment_guaguale_new,container,false);
        initView();
        getChangeNum();
        return framengview;
    }
    /**
     * Only looks up views and wires the back button; the start button gets its listener later in
     * parseDataToView, so taps on it do nothing until a count has arrived.
     */
    private void initView(){
        residualnum=(TextView)framengview.findViewById(R.id.shake_tvnum);
        //返回
        framengview.findViewById(R.id.guagua_back).setOnClickListener(this);
        viewguagua=(RelativeLayout)framengview.findViewById(R.id.viewguagua);
        //开始刮一刮
        guaguabtn=(Button)framengview.findViewById(R.id.start_guagua);
        guaguaSuccess=framengview.findViewById(R.id.guagua_ss_layout);
        startGuaguaLayout=(LinearLayout)framengview.findViewById(R.id.start_guagua_layout);
        limitMoney=(TextView)framengview.findViewById(R.id.limit_money);
        guaguaValues=(TextView)framengview.findViewById(R.id.guagua_values);
        date=(TextView)framengview.findViewById(R.id.guagua_date);
        thanks=framengview.findViewById(R.id.guagua_thanks);


    }
    //获取刮刮乐今日剩余数量
    void getChangeNum(){
        // When not signed in, only a toast is shown and no request is sent. The start button stays
        // unwired until the host calls this again after a sign-in.
        if(!SessionManager.isAuth()){
            ToastUtils.show("还未登陆");
        }else {
            // Route "api/tRock/getLeft" asks for today's count; the user id comes from local
            // storage, with "-1" sent when none is stored.
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setBaseUrl(Constant.SERVER_URL);
            httpSetting.setEffect(0);
            httpSetting.setNotifyUser(true);
            httpSetting.putMapParams("r","api/tRock/getLeft");
            httpSetting.putMapParams("user_id", CommonBase.getLocalString("USER_BUYER_ID","-1"));
            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    // A null reply is ignored, leaving the label and the unwired start button as
                    // they were.
                    String str=httpResponse.getString();
                    if(str!=null){
                        try {
                            JsonParser gsonParser=new JsonParser();
                            JsonElement info=gsonParser.parse(str);
                            JsonObject topJson=info.getAsJsonObject();
                            // Expects a JSON object with a "left" field; a non-object reply or a
                            // missing field throws, the catch only prints it, and the view is left
                            // untouched.
                            left=topJson.get("left").getAsString();
                            ((MyBaseActivity) getActivity()).post(new Runnable() {
                                @Override
                                public void run() {
                                    parseDataToView();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(HttpGroup.HttpError error) {

                }
            });

            ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool().add(httpSetting);

        }
    }
    private void parseDataToView(){
        // For example left "3" shows "今日还剩 3 次"; wiring the listener here is what makes the start
        // button respond at all.
        residualnum.setText("今日还剩 "+left+" 次");
        guaguabtn.setOnClickListener(this);
    }
    //获取刮刮乐的数据
    private void getGuaGuaLeDate(){

        // Same setup as the count request, but the route "api/tRock/rock" draws a result and
        // spends one chance.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.SERVER_URL);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(true);
        httpSetting.putMapParams("r","api/tRock/rock");
        httpSetting.putMapParams("user_id", CommonBase.getLocalString("USER_BUYER_ID","-1"));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String str=httpResponse.getString();
                if(str!=null){
                    try {
                        // setContent parses the raw reply; if it throws, the catch swallows it and
                        // only the start button is enabled again.
                        final CouponGglBean couponGglBean=new CouponGglBean();
                        couponGglBean.setContent(str);
                        ((MyBaseActivity) getActivity()).post(new Runnable() {
                            @Override
                            public void run() {
                                // onClick disabled the button to block a second draw while this
                                // one was pending, so it is enabled again before the result is
                                // shown.
                                guaguabtn.setEnabled(true);
                                parseGuaGuaData(couponGglBean);
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                        enableStartButton();
                    }
                }else {
                    // A null reply also enables the button again, with no other view change.
                    enableStartButton();
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                // A transport error enables the button again too, so a failed draw leaves the
                // screen ready for another tap.
                enableStartButton();
            }
        });

        ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool().add(httpSetting);
    }
    /**
     * Posts the re-enable through the host activity; when the fragment has no activity any more,
     * nothing is done.
     */
    private void enableStartButton(){
        MyBaseActivity activity=(MyBaseActivity) getActivity();
        if(activity!=null){
            activity.post(new Runnable() {
                @Override
                public void run() {
                    guaguabtn.setEnabled(true);
                }
            });
        }
    }

    private void parseGuaGuaData(final CouponGglBean couponGglBean){
        // Code 0 is a win, code 102 means no chances left (left and the panels stay as they are,
        // only the popup opens), and every other code is a loss.
        if(couponGglBean.getCode()==0){
            // For example a chance_left of 2 becomes "2", which initGuaGuaView then shows in the
            // label.
            left=couponGglBean.getChance_left()+"";
            viewguagua.setVisibility(View.VISIBLE);
            guaguaSuccess.setVisibility(View.VISIBLE);
            thanks.setVisibility(View.GONE);
            startGuaguaLayout.setVisibility(View.GONE);
            // All coupon fields come from getGuaGuaCoupton(), so a win reply has to carry that
            // coupon object.
            limitMoney.setText("(单笔消费满"+couponGglBean.getGuaGuaCoupton().getLIMIT_MONEY()+"可使用)");
            guaguaValues.setText(couponGglBean.getGuaGuaCoupton().getVALUE());
            date.setText("有效期"+couponGglBean.getGuaGuaCoupton().getSTART_DATE()+"至"+couponGglBean.getGuaGuaCoupton().getEXPIRE_DATE());
            initGuaGuaView(true, couponGglBean);

        }else  if(couponGglBean.getCode()==102){
            //无刮刮乐次数
            showPopNullNub(framengview);
        }else {
            // The loss branch also takes the new count, and shows the thank-you panel instead of
            // the coupon.
            left=couponGglBean.getChance_left()+"";
            viewguagua.setVisibility(View.VISIBLE);
            thanks.setVisibility(View.VISIBLE);
            guaguaSuccess.setVisibility(View.GONE);
            startGuaguaLayout.setVisibility(View.GONE);
            initGuaGuaView(false,null);

        }
    }
    private void initGuaGuaView(final boolean isSuccess,final CouponGglBean couponGglBean){
        // The layer is sized to the start layout, which was just set GONE; its measured size from
        // the last layout pass is still readable here, so the layer covers the same area.
        guaGuaLeView=new GuaGuaLeView(getActivity(),startGuaguaLayout.getMeasuredWidth(),startGuaguaLayout.getMeasuredHeight());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(startGuaguaLayout.getMeasuredWidth(),startGuaguaLayout.getMeasuredHeight());
        // isSuccess and the bean are captured for the clear callback; removing the layer first
        // uncovers the result panel before the popup opens.
        guaGuaLeView.setonItemCheckboxListener(new GuaGuaLeView.onClearmCanvasListener() {
            @Override
            public void onClearmCanvas() {

                viewguagua.removeView(guaGuaLeView);
                if(isSuccess){
                    guagualeSuccessPop(couponGglBean);
                }else {
                    guagualeFailPop();
                }
            }
        });
        guaGuaLeView.setLayoutParams(layoutParams);
        viewguagua.addView(guaGuaLeView);
        // Shows the count taken from this draw, e.g. "今日还剩 2 次".
        residualnum.setText("今日还剩 "+left+" 次");
    }
    //刮一刮成功弹窗
    private void guagualeSuccessPop(CouponGglBean couponGglBean){
        // The popup content is inflated with no parent and then shown full screen by the
        // PopupWindow below.
        View popView=getActivity().getLayoutInflater().inflate(R.layout.personal_layout_guagua_success,null);
        continueGua=(Button)popView.findViewById(R.id.continue_guagua);
        lookCoupton=(Button)popView.findViewById(R.id.look_coupton);
        TextView limitMoneyDialog=(TextView)popView.findViewById(R.id.limit_money_dialog);
        TextView guaguaValuesDialog=(TextView)popView.findViewById(R.id.guagua_values_dialog);
        TextView dateDialog=(TextView)popView.findViewById(R.id.guagua_date_dialog);
        limitMoneyDialog.setText("单笔消费满"+couponGglBean.getGuaGuaCoupton().getLIMIT_MONEY()+"可使用");
        guaguaValuesDialog.setText(couponGglBean.getGuaGuaCoupton().getVALUE());
        dateDialog.setText("有效期"+couponGglBean.getGuaGuaCoupton().getSTART_DATE()+"至"+couponGglBean.getGuaGuaCoupton().getEXPIRE_DATE());
        // Continue dismisses the popup, hides the result area and brings the start layout back, so
        // the next tap can draw again.
        continueGua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWin.dismiss();
                viewguagua.setVisibility(View.GONE);
                startGuaguaLayout.setVisibility(View.VISIBLE);

            }
        });
        lookCoupton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWin.dismiss();
                viewguagua.setVisibility(View.GONE);
                startGuaguaLayout.setVisibility(View.VISIBLE);
                // Opens the coupon list after the same reset, so returning to this screen shows
                // the start layout.
                CouponListActivity.startMyCouponList(getActivity());
            }
        });
        // popWin is assigned after the handlers are set, which is fine because they read the field
        // only when clicked, and then dismiss this window.
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popWin.setAnimationStyle(R.style.AnimationFade);
        popWin.showAtLocation(framengview,
                Gravity.CENTER, 0, 0);



    }
    //刮一刮失败弹窗
    private void guagualeFailPop(){
        View popView=getActivity().getLayoutInflater().inflate(R.layout.personal_guagua_fail,null);
        outBtn=(Button)popView.findViewById(R.id.guagua_out1);
        continueGuagua=(Button)popView.findViewById(R.id.continue_guaguale);

        // Leaving from the lose popup closes the host activity and so the whole game screen.
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWin.dismiss();
                getActivity().finish();
            }
        });
        continueGuagua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWin.dismiss();
                viewguagua.setVisibility(View.GONE);
                startGuaguaLayout.setVisibility(View.VISIBLE);
            }
        });

        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popWin.setAnimationStyle(R.style.AnimationFade);
        popWin.showAtLocation(framengview,
                Gravity.CENTER, 0, 0);

    }
    //当日无刮刮乐次数的弹窗
 public    void showPopNullNub(View parent) {
        // Reached from onClick when left is 0 and from a draw reply with code 102.
        View popView =getActivity().getLayoutInflater().inflate(R.layout.personal_guagua_null, null);
        guaguaOut=(Button)popView.findViewById(R.id.guagua_out);
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popWin.setAnimationStyle(R.style.AnimationFade);
        popWin.showAtLocation(parent,
                Gravity.CENTER, 0, 0);
        // The handler is attached after the popup is shown; it still works, since it only runs on
        // a later tap.
        guaguaOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWin.dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two ifs are separate, but the ids differ, so at most one branch runs per click.
        int id=view.getId();
        if(id==R.id.guagua_back){
            getActivity().finish();
        }
        if(id==R.id.start_guagua){
            // For example left "1" gives 1 > 0, so the button is disabled and a draw is sent; left
            // "0" opens the no-chances popup over the start layout.
            if(Integer.valueOf(left)>0){
                guaguabtn.setEnabled(false);
                getGuaGuaLeDate();
            }else {
                //显示弹窗
                startGuaguaLayout.setVisibility(View.VISIBLE);
               showPopNullNub(framengview);
            }
        }
    }
}
