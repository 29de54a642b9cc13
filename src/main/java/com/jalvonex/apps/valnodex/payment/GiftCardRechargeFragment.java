/*
 * Lets the user recharge a gift card into the account. The button handler checks that the card
 * number and password are not empty, builds a JSON request string with the password passed through
 * SecurityUtil.getMD5, and queues a POST on the hosting activity's async HTTP pool. The response
 * callback turns the outcome into a message, and on success also sets RESULT_OK and finishes the
 * activity. Every message is shown as a toast through the fragment's Handler, and the hosting
 * activity must be a MyBaseActivity because of the cast.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 礼品卡充值
 */
public class GiftCardRechargeFragment extends Fragment implements View.OnClickListener {

    private EditText etCardNo;
    private EditText etPwd;

    private Button btDo;


    public static GiftCardRechargeFragment newInstance() {
        return new GiftCardRechargeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_recharge, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        etCardNo = (EditText) view.findViewById(R.id.edit_gift_no);
        etPwd = (EditText) view.findViewById(R.id.edit_gift_pwd);

        btDo = (Button) view.findViewById(R.id.btDo);
        btDo.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btDo:
                // Only a completely empty field is rejected; a card number made of spaces passes
                // this check.
                if(etCardNo.getText().toString().equals("")){
                    ToastUtils.show("礼品卡号不能为空");
                }else if(etPwd.getText().toString().equals("")){
                    ToastUtils.show("密码不能为空");
                }else{
                    HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
                    httpSetting.setBaseUrl(Constant.PAYMENT_URL);
                    httpSetting.setEffect(1);
                    httpSetting.setNotifyUser(true);
                    httpSetting.setIsPost(true);
                    // The server operation is chosen by the method parameter, and the payload
                    // travels separately as req_str.
                    httpSetting.putMapParams("method", "giftCardAccountRecharge");
                    // 卡号按 JSON 字符串转义后拼入请求
                    String send = "{\"scope\":\"11202\",\"cardSn\":" + JSONObject.quote(etCardNo.getText().toString()) + ",\"cardPWD\":\"" + SecurityUtil.getMD5(etPwd.getText().toString())+"\"}";
                    // For card 123 the payload reads
                    // {"scope":"11202","cardSn":"123","cardPWD":"<hash>"}, with the hash placed
                    // between literal quotes as returned.
                    httpSetting.putMapParams("req_str", send);
                    httpSetting.setListener(new HttpGroup.OnCommonListener() {
                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                        }

                        @Override
                        public void onEnd(HttpGroup.HttpResponse httpResponse) {
                            // A null body is treated as a server failure; otherwise JsonParserUtil
                            // decides success and supplies the failure text.
                            String rep = httpResponse.getString();
                            Message msg = Message.obtain();
                            if (rep == null) {
                                msg.obj = "亲！服务器出问题了，`请稍后再试！";
                            } else if (JsonParserUtil.isSuccess(rep)) {
                                msg.obj = "礼品卡充值成功!";
                                // The result code is set before finish so the activity that
                                // started this one receives RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else{
                                msg.obj = JsonParserUtil.getResultMessage(rep);
                            }
                            // Every outcome, success included, goes to the Handler so the toast is
                            // shown from handleMessage.
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(HttpGroup.HttpError httpError) {
                            Message msg = Message.obtain();
                            // An empty error text is replaced in handleMessage by the card number
                            // or password message; a null text shows no toast.
                            msg.obj = httpError.getMessage();
                            handler.sendMessage(msg);
                        }
                    });
                    ((MyBaseActivity) getActivity()).getHttpGroupaAsynPool().add(httpSetting);
                }
                break;
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                String s = msg.obj.toString();
                // Empty text, such as a blank server result message, falls back to the card number
                // or password error.
                if ("".equals(s)) {
                    s = "礼品卡号密码错误";
                }
                ToastUtils.show(s);
            }
        }
    };
}
