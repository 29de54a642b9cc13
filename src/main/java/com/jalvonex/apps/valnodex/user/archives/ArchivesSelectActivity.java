/*
 * Runs a step-by-step profile setup inside one container, handing answers from step fragments to
 * this activity through their callback interfaces. The first step gives gender and birthday. The
 * status step then either saves at once (code "2") or leads to a due-date step ("3") or a
 * baby-details step ("4"), and each of those saves when finished. Steps are hidden and shown
 * rather than replaced, and the answers live in fields here until saveArch posts them all as one
 * form. A successful save finishes the activity.
 */
package com.jalvonex.apps.valnodex.user.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.user.data.ArchivesModel;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.JsonIOException;

/**
 * 档案设置
 */
public class ArchivesSelectActivity extends MyBaseActivity implements UserArchFragment.UserArchInter,
        BabyStatusFragment.BabyStatusInter,BabyDueFragment.DueInter,BabyArcFragment.BabyArcInter{

    /**
     * Steps are created on first use and kept for the activity's life, so each keeps its picked
     * values when the user goes back. Only usrArchFragment is set in onCreate; the other three
     * stay null until first reached.
     */
    private UserArchFragment usrArchFragment;
    private BabyStatusFragment babyStatusFragment;
    private BabyDueFragment babyDueFragment;
    private BabyArcFragment babyArcFragment;


    /**
     * No extras are passed, since buyerId is read from local storage at save time.
     */
    public static void startArchSelect(Activity activity){
        activity.startActivity(new Intent(activity,ArchivesSelectActivity.class));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archivesselect);
        // The first step is added here and is never null afterwards, so onKeyDown can test its
        // visibility unchecked. Steps restored after recreation have lost their callbacks and the
        // answers kept here, so they are removed and the flow starts again at the first step.
        if(savedInstanceState!=null){
            for(Fragment f:getSupportFragmentManager().getFragments()){
                ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(),f);
            }
        }
        // This activity is passed as the callback, so the first step reports through next.
        usrArchFragment=UserArchFragment.newIntance(this);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),usrArchFragment,R.id.contentFrame);
    }




    /**
     * Answers from the first step, held until saveArch, which sends them on every path.
     */
    private String gender;
    private String birthday;

    @Override
    public void next(String gender, String birth) {
        this.gender=gender;
        this.birthday=birth;
        // The first step is hidden rather than removed so statusBack and the back key can show it
        // again with its values. On a repeat visit the existing status step is shown, keeping its
        // earlier selection.
        ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),usrArchFragment);
        if(babyStatusFragment==null){
            babyStatusFragment=BabyStatusFragment.newIntance(this);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),babyStatusFragment,R.id.contentFrame);
        }else {
            ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
        }
    }

    /**
     * Raw code from the status step; it picks the branch in statusNext and is sent as babyStatus
     * on every path.
     */
    private String babyStatu;

    @Override
    public void statusNext(String status) {
        this.babyStatu=status;
        if ("2".equals(status)) {
            // Constructor arguments are positional; the empty strings fill the baby birthday, baby
            // gender and due date slots that this path never collects, the same slots
            // babyArcFinish and dueFinish fill.
            ArchivesModel archivesModel = new ArchivesModel(
                    "", "", babyStatu,
                    birthday, CommonBase.getLocalString("USER_BUYER_ID", "0"), "", gender);
            saveArch(archivesModel);
        } else if ("3".equals(status)) {
            if (babyDueFragment == null) {
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), babyStatusFragment);
                babyDueFragment = BabyDueFragment.newIntance(this);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), babyDueFragment, R.id.contentFrame);
            } else {
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), babyStatusFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), babyDueFragment);
            }
        } else if ("4".equals(status)) {
            if(babyArcFragment==null){
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), babyStatusFragment);
                babyArcFragment=BabyArcFragment.newIntance(this);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), babyArcFragment, R.id.contentFrame);
            }else {
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), babyStatusFragment);
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(), babyArcFragment);
            }
        }
    }

    @Override
    public void statusBack() {
        ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),usrArchFragment);
    }

    private String babyDue;
    @Override
    public void dueFinish(String due) {
        // Ends the due-date path: the baby fields are sent empty and due holds the picker's
        // yyyy-MM-dd text.
        this.babyDue=due;
        ArchivesModel archivesModel=new ArchivesModel(
                "","", babyStatu,
                birthday, CommonBase.getLocalString("USER_BUYER_ID","0"),babyDue,gender);
        saveArch(archivesModel);
    }

    @Override
    public void dueBack() {
        ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyDueFragment);
        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
    }

    private String babyBirthday;
    private String babyGender;
    @Override
    public void babyArcFinish(String gener, String brithday) {
        // Ends the baby path with an empty due date; the baby gender arrives as "0" or "1" from
        // BabyArcFragment.
        this.babyBirthday=brithday;
        this.babyGender=gener;
        ArchivesModel archivesModel=new ArchivesModel(
                babyBirthday,babyGender, babyStatu,
                birthday, CommonBase.getLocalString("USER_BUYER_ID","0"),"",gender);
        saveArch(archivesModel);
    }

    @Override
    public void babyArcBack() {
        ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyArcFragment);
        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);

    }




    /**
     * 保存档案
     */
    private void saveArch(ArchivesModel archivesModel) {

        // Every field goes as a form parameter, empty strings included, so each path sends the
        // same keys. buyerId is read again from local storage, with "0" as fallback, rather than
        // taken from the model.
        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.putMapParams("gender", archivesModel.getGender());
        setting.putMapParams("birthday", archivesModel.getBirthday());
        setting.putMapParams("babyStatus", archivesModel.getBabyStatus());
        setting.putMapParams("dueDate", archivesModel.getDueDate());
        setting.putMapParams("babyGender", archivesModel.getBabyGender());
        setting.putMapParams("babyBirthday", archivesModel.getBabyBirthday());
        setting.putMapParams("scope", "11202");
        setting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", "0"));
        setting.setBaseUrl(Constant.AUTH_ARCHIVES_SAVE_URL);
        setting.setIsPost(true);
        setting.setNotifyUser(true);
        // onReady does nothing; all handling happens in onEnd and onError.
        setting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }
            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                // The UI work is wrapped in a Runnable handed to the base class's post instead of
                // running in the callback itself.
                post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            String json = httpResponse.getString();
                            // On success the activity finishes, ending the whole flow. Otherwise
                            // it stays on the current step and shows the server's message, so the
                            // user can submit again.
                            if (JsonParserUtil.isSuccess(json)) {
                                ToastUtils.show("成功");
                                finish();
                            } else {
                                ToastUtils.show(JsonParserUtil.getResultMessage(json));
                            }
                        } catch (JsonIOException e) {
                            // Only JsonIOException is caught here; it yields a generic failure
                            // toast.
                            ToastUtils.show("请求失败");
                        }
                    }
                });

            }
            @Override
            public void onError(final HttpGroup.HttpError error) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
        // The request is queued on the base class's async pool, so saveArch returns before any
        // response.
        getHttpGroupaAsynPool().add(setting);
    }






    /**
     * 处理回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called for it. Each branch shows the previous step
        // and hides the current one, tested in order: first step, status, baby, due.
        // usrArchFragment needs no null check since onCreate always sets it. Returning false
        // reports the event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(usrArchFragment.isVisible()){
                // Back on the first step closes the flow without saving.
                finish();
            }else if(babyStatusFragment!=null&&babyStatusFragment.isVisible()){
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),usrArchFragment);
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
            }else if(babyArcFragment!=null&&babyArcFragment.isVisible()){
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyArcFragment);
            }else if(babyDueFragment!=null&&babyDueFragment.isVisible()){
                ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),babyStatusFragment);
                ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),babyDueFragment);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
