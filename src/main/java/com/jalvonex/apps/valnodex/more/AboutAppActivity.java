/*
 * About screen that shows the version name and routes taps on its items. Feedback opens
 * FeedbackActivity, and version update starts an update check through ApkUtils. Share builds a
 * ShareDialog for WEIXIN and WEIXIN_CIRCLE, and repeated taps on the share image show a meta
 * value. Activity results are forwarded to the share dialog once one exists, and the
 * storage-permission result can resume an update download.
 */
package com.jalvonex.apps.valnodex.more;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.more.view.MoreNextItem;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.jalvonex.baiduupdate.ApkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class AboutAppActivity extends MyBaseActivity implements View.OnClickListener {

    private MoreNextItem itemVersion;

    /**
     * Starts this activity from any Context with an explicit Intent that carries no extras.
     */
    public static void startAboutApp(Context mContext) {
        Intent i = new Intent();
        i.setClass(mContext, AboutAppActivity.class);
        mContext.startActivity(i);
    }

    /**
     * Created anew on each share tap and null until the first one, which is why onActivityResult
     * checks it.
     */
    private ShareDialog mShareDialog;
    /**
     * Counts taps on the share image for the life of this activity; it is never reset.
     */
    private int time = 0;
    private final String TAG = "AboutAppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharetootoo);

        TextView version_no = (TextView) findViewById(R.id.tv_version_no);
        itemVersion = (MoreNextItem) findViewById(R.id.item_version_update);
        // A failure reading the version name is only printed, so the screen still opens.
        try {
            version_no.setText("版本号：" + AppContextHelper.getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.item_tucao_version).setOnClickListener(this);
        findViewById(R.id.item_version_update).setOnClickListener(this);
        findViewById(R.id.item_give_my_score).setOnClickListener(this);
        findViewById(R.id.item_share_friends).setOnClickListener(this);
    }


    /**
     * Requires mShareDialog to be set first, as onClick does before calling this. It fills the
     * dialog with title, description, link and picture, limits it to the two platforms and adds it
     * as a fragment.
     */
    private void showShareDialog() {

        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setDescription("示例商城 App 全新发布，各种优惠活动不间断，赶紧来试试吧！");
        shareContentBean.setTitle("示例商城 App 下载");
        shareContentBean.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvonex.apps.valnodex");
        shareContentBean.setPicUrl("http://img01.shop.example/www/images/stonescms/2017171103/9cbc0b380c06911c.png");
        List<SHARE_MEDIA> list = new ArrayList();
        list.add(SHARE_MEDIA.WEIXIN);
        list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareDialog.setUserShareContent(shareContentBean);
        mShareDialog.setSharePlatforms(list);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(mShareDialog, ShareDialog.TAG);
        // Allowing state loss keeps the commit from throwing if the activity's state was already
        // saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_tucao_version) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.item_version_update) {
            // A storage-permission answer for ApkUtils's request code is handled in
            // onRequestPermissionsResult below.
            ApkUtils.newIntance().updataAppHandlerBybaidu(this);

        } else if (id == R.id.item_give_my_score) {

        } else if (id == R.id.item_share_friends) {
            mShareDialog = new ShareDialog();
            showShareDialog();
        } else if (id == R.id.imgShare) {
            time++;
            Log.i(TAG, "time = " + time);
            // Shows the toast on every fifth tap, at 5, 10, 15 and so on.
            if (time % 5 == 0) {
                ToastUtils.show(AppContextHelper.getMetaValue());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The request code of the storage permission asked for the update download.
            // The download continues only if update info was already fetched. A
            // denial or an empty result shows a toast instead.
            case ApkUtils.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STATUS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ApkUtils.newIntance().appUpdateInfo != null)
                        ApkUtils.newIntance().downLoadApk(this, ApkUtils.newIntance().appUpdateInfo);
                } else {
                    ToastUtils.show("你拒绝了访问存储空间权限，升级失败");
                }
                break;
            default:
                // Other request codes go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
