/*
 * Lets the user change their nickname. A tap on the confirm button first validates the input
 * locally through isSucces and checkNickName, which weighs CJK characters double. Only valid input
 * is sent to the auth server's updateNickName method through the async HTTP pool. Server results
 * are handled inside post: success closes the screen with RESULT_OK, and two known error codes
 * show specific messages.
 */
package com.app.tootoo.faster.personal.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.google.gson.Gson;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlterNickNameActivity extends MyBaseActivity {

    private EditText mEtNewNickname;
    private Button mBtnAlter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_nickname);
        initView();
        setListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action closes the screen, and the event is still passed on to super.
        if(android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setListener() {
        mBtnAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when validation passes; otherwise isSucces has already
                // shown the reason.
                if(isSucces()){
                    HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
                    Map<String, String> mParams = new HashMap<String, String>();
                    // The scope and nickname are serialized together as the JSON req_str
                    // parameter, sent alongside the method name.
                    mParams.put("scope", "11202");
                    mParams.put("nickName", mEtNewNickname.getText().toString());
                    mHttpSetting.setBaseUrl(Constant.AUTH_URL);
                    mHttpSetting.setEffect(1);
                    mHttpSetting.setNotifyUser(true);
                    mHttpSetting.putMapParams("req_str", new Gson().toJson(mParams));
                    mHttpSetting.putMapParams("method","updateNickName");
                    mHttpSetting.setListener(new HttpGroup.OnCommonListener() {
                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                        }

                        @Override
                        public void onError(final HttpGroup.HttpError error) {
                            // Only codes 108002 (name taken) and 108001 (bad format) show a
                            // message. Any other error shows nothing here, and the screen stays
                            // open so the user can retry.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (error.getJsonCode() == 108002) {
                                        //修改昵称已经存在
                                        PromptUtil.showMessage(AlterNickNameActivity.this, "昵称已经存在");
                                    } else if (error.getJsonCode() == 108001) {
                                        //昵称格式错误
                                        PromptUtil.showMessage(AlterNickNameActivity.this, "\u00a0昵称格式错误");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onEnd(HttpGroup.HttpResponse httpResponse) {
                            // On success, a confirmation is shown and RESULT_OK is set so the
                            // caller can react; then the screen closes.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    PromptUtil.showMessage(AlterNickNameActivity.this, "昵称修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });

                        }
                    });

                    getHttpGroupaAsynPool().add(mHttpSetting);

                }

            }
        });
    }

    private void initView() {
        mEtNewNickname = (EditText) findViewById(R.id.input_nickname);
        mBtnAlter = (Button) findViewById(R.id.btn_sure_alter);
    }

    /**
     * Returns true only when the nickname is non-empty and passes checkNickName. The first failing
     * check decides the message, which is shown before returning false.
     */
    public boolean isSucces() {

        //提示内容
        String errMsg = null;
        Boolean isCheckSuccess = true;
        //判断昵称是否为空
        if (TextUtils.isEmpty(mEtNewNickname.getText().toString())) {
            errMsg = "昵称项不能为空，推荐您使用中文昵称";
            isCheckSuccess = false;
        } else if (!checkNickName(mEtNewNickname.getText().toString())) {
            errMsg = "昵称由中文、英文、数字及“_”“-”组成，4-15个字符";
            isCheckSuccess = false;
        }

        if (!isCheckSuccess) {
            PromptUtil.showMessage(AlterNickNameActivity.this, errMsg);
        }

        return isCheckSuccess;

    }



    /**
     * 校验是不是符合要求的昵称
     *
     * @param nickName
     */
    private boolean checkNickName(String nickName) {
        //昵称只能写4个——15个汉字或字符
        Pattern p = Pattern
                .compile("[\u4e00-\u9fa5a-zA-Z0-9_-]{2,15}");
        // The regex only admits 2 to 15 characters drawn from the CJK range, letters, digits,
        // underscore and hyphen, and matches() requires the whole string to fit.
        Matcher m = p.matcher(nickName);
        boolean valid = m.matches();
        //既要支持汉字也要支持英文
        if (valid) {
            // Each CJK character counts 2 and every other character counts 1, and the total must
            // be 4 to 15. For example, "张三" weighs 4 and passes, "ab" weighs 2 and fails, and
            // eight CJK characters weigh 16 and fail even though the regex accepted them.
            int counter = 0;
            for (int i = 0; i < nickName.length(); i++) {
                char charTemp = nickName.charAt(i);
                if (charTemp >= 0x4E00 && charTemp <= 0x9FA5) {
                    counter = counter + 2;

                } else {
                    counter++;
                }
            }

            if (counter > 15 || counter < 4) {
                valid = false;
            }
        }
        return valid;
    }
}
