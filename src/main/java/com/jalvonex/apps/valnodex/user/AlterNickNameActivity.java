/*
 * Lets the user change their nickname. A tap on the confirm button validates the text locally and,
 * only if it passes, posts an updateNickName request to the auth server. The server's reply is
 * handled on the activity thread: success returns RESULT_OK and closes the screen, and two known
 * error codes show specific toasts.
 */
package com.jalvonex.apps.valnodex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户中心-修改昵称
 */

public class AlterNickNameActivity extends MyBaseActivity {

    private Button mBtnAlter;
    private EditText mEtNewNickname;


    /**
     * 修改昵称跳转
     */
    public static void startResultAlterNickName(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AlterNickNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_nickname);
        initView();
        setListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; super still runs afterwards.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void setListener() {
        mBtnAlter.setOnClickListener(new View.OnClickListener() {

            /**
             * 修改昵称
             */
            @Override
            public void onClick(View v) {
                // A failed check has already shown its toast, so nothing is sent.
                if(isSucces()) {
                    HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
                    Map<String, String> mParams = new HashMap<String, String>();
                    // The nickname goes inside a JSON req_str next to scope 11202, while method
                    // travels as its own parameter.
                    mParams.put("scope", "11202");
                    mParams.put("nickName", mEtNewNickname.getText().toString());
                    mHttpSetting.setBaseUrl(Constant.AUTH_URL);
                    mHttpSetting.setEffect(1);
                    mHttpSetting.setNotifyUser(true);
                    mHttpSetting.putMapParams("req_str", new Gson().toJson(mParams));
                    mHttpSetting.putMapParams("method", "updateNickName");
                    mHttpSetting.setListener(new HttpGroup.OnCommonListener() {
                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                        }

                        @Override
                        public void onError(final HttpGroup.HttpError error) {
                            // Code 108002 shows the name-taken toast and 108001 the format-error
                            // toast; any other code gives no toast from this listener.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (error.getJsonCode() == 108002) {
                                        ToastUtils.show("昵称已经存在");
                                    }else if(error.getJsonCode() == 108001){
                                        ToastUtils.show("\u00a0昵称格式错误");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onEnd(HttpGroup.HttpResponse httpResponse) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success only needs onEnd to be called; the reply body is not
                                    // read.
                                    ToastUtils.show("昵称修改成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    });
                    getHttpGroupaAsynPool().add(mHttpSetting);// 加入HTTP请求池并发异步进行
                }
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mEtNewNickname = (EditText) findViewById(R.id.input_nickname);
        mBtnAlter = (Button) findViewById(R.id.btn_sure_alter);
    }


    /**
     * 校验昵称输入，不通过时提示原因
     */
    public boolean isSucces() {
        // Empty input is checked before the format, so each failure gets its own message, and only
        // one toast is shown.
        String errMsg = null;
        Boolean isCheckSuccess = true;
        if(TextUtils.isEmpty(mEtNewNickname.getText().toString())) {
            isCheckSuccess = false;
            errMsg = "昵称项不能为空，推荐您使用中文昵称";
        }else if(!checkNickName(mEtNewNickname.getText().toString())){
            isCheckSuccess = false;
            errMsg = "昵称由中文、英文、数字及“_”“-”组成，4-15个字符";
        }
        if (!isCheckSuccess) {
            ToastUtils.show(errMsg);
        }
        return isCheckSuccess;
    }


    private boolean checkNickName(String nickName){
        // The regex allows CJK ideographs from U+4E00 to U+9FA5, Latin letters, digits, underscore
        // and hyphen, with a length of 2 to 15 characters.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5a-zA-Z0-9_-]{2,15}");
        Matcher m=pattern.matcher(nickName);
        boolean isCheckSuccess=m.matches();
        if(isCheckSuccess){
            int counter = 0;
            // Ideographs in the same range (19968 to 40869) count as two and everything else as
            // one, and the weighted total must fall between 4 and 15. For example, "ab" passes the
            // regex but weighs 2 and fails, two ideographs weigh 4 and pass, and eight weigh 16
            // and fail.
            for(int i = 0; i<nickName.length();i++){
                char charTemp=nickName.charAt(i);
               if(charTemp>=19968&&charTemp<=40869){
                   counter=counter+2;//中文字符计2个字符
               }else {
                   counter++;
               }
            }
            if(counter>15||counter<4){
                isCheckSuccess=false;
            }
        }
        return  isCheckSuccess;
    }


}
