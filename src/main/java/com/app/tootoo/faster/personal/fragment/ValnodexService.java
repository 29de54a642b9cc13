package com.app.tootoo.faster.personal.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.Constant;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.umeng.UmengUtils;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class ValnodexService{

    /**
     * html处理路由
     */
    public static void fromHtmlToApp()
    {
        Intent intent =AppContext.getInstance().getBaseActivity().getIntent();
        // Without a data string nothing is parsed. A missing pageType key or JSON that is not an
        // object throws inside the try and is only printed.
        if(intent.getDataString()!=null)
        {
            try {
            String string = intent.getDataString().replaceAll("valnodex://ln/","");
            JsonParser jsonParser=new JsonParser();
            JsonElement jsonElement = jsonParser.parse(string);
	    	jsonElement.getAsJsonObject().get("pageType").getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkUpdateAPK(final BaseActivity baseActivity, final View morenewview) {
        String channelName = Utils.getMetaValue(AppContext.getInstance(), "UMENG_CHANNEL");
        // Only the exact channel value Baidu takes the first path; any other value, or one
        // Utils.isNull rejects, uses the Umeng check.
        if (!Utils.isNull(channelName) && channelName.equals("Baidu")) {
            BDAutoUpdateSDK.cpUpdateCheck(baseActivity, new CPCheckUpdateCallback() {
                @Override
                public void onCheckUpdateCallback(final AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall) {
                    // No dialog appears unless both info objects arrive and the activity is still
                    // running when the callback fires.
                    if (appUpdateInfo != null && appUpdateInfoForInstall != null) {
                        if (!baseActivity.isFinishing()) {
                            try {
                                PackageManager pm = baseActivity.getPackageManager();
                                PackageInfo info = pm.getPackageInfo(baseActivity.getPackageName(), 0);
                                // Example: a remote version code of 120 against an installed 120
                                // returns without a dialog, while 121 shows it.
                                if (appUpdateInfo.getAppVersionCode() <= info.versionCode) {
                                    return;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            new AlertDialog.Builder(baseActivity)
                                    .setTitle("应用更新")
                                    .setMessage(appUpdateInfoForInstall.getAppChangeLog())
                                    .setPositiveButton("更新",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    try {
                                                        DownloadManager downloadManager = (DownloadManager) baseActivity.getSystemService(baseActivity.DOWNLOAD_SERVICE);
                                                        Uri uri = Uri.parse(appUpdateInfo.getAppUrl());
                                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                                        // The download may use mobile or Wi-Fi but not
                                                        // roaming, and its notification stays after it
                                                        // completes.
                                                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

                                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                                        request.setMimeType("application/vnd.android.package-archive");
                                                        request.setAllowedOverRoaming(false);
                                                        request.allowScanningByMediaScanner();
                                                        request.setVisibleInDownloadsUi(true);
                                                        //获取这个文件的 MIME 类型
                                                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                                        // The type derived from the URL's file extension
                                                        // replaces the APK type set earlier, because the
                                                        // later setMimeType call is the one kept.
                                                        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                                                                .getFileExtensionFromUrl(appUpdateInfo.getAppUrl()));
                                                        request.setMimeType(mimeString);
                                                        request.setVisibleInDownloadsUi(true);
                                                        //sdcard的目录下的download文件夹
                                                        request.setDestinationInExternalPublicDir("/download/valnodex", appUpdateInfo.getAppVersionCode() + ".apk");
                                                        request.setTitle(appUpdateInfo.getAppVersionCode() + "");
                                                        downloadManager.enqueue(request);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(baseActivity, "下载失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })

                                    .setNegativeButton("稍后更新",
                                            new DialogInterface.OnClickListener() {

                                                @SuppressWarnings("deprecation")
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    PackageManager pm = baseActivity.getPackageManager();
                                                    PackageInfo info;
                                                    try {
                                                        info = pm.getPackageInfo(baseActivity.getPackageName(), 0);
                                                        // Example: a stored minversion of 2.5 gives a
                                                        // threshold of 25, so an installed versionCode of 24
                                                        // finishes the activity and 25 keeps it. A stored 0
                                                        // never closes it for a non-negative code.
                                                        if (info.versionCode < baseActivity.getLocalFloat("minversion", 0) * 10) {
                                                            baseActivity.finish();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).create().show();
                        }
                    }
                }
            });
        } else {
            // The status argument is ignored, so any dialog button runs the same minversion check
            // as the Baidu path's later-update button.
            final UmengDialogButtonListener btnListener = new UmengDialogButtonListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(int status) {
                    PackageManager pm = baseActivity.getPackageManager();
                    PackageInfo info;
                    try {
                        info = pm.getPackageInfo(baseActivity.getPackageName(), 0);
                        if (info.versionCode < baseActivity.getLocalFloat("minversion", 0) * 10) {
                            baseActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            UmengUtils.autoCheckAppVersion(baseActivity,btnListener, new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                    // A null view skips both the badge and the global flag.
                    if (morenewview!=null) {
                        switch (i) {
                            case 0: // has update
                                // Showing the badge is posted through runOnUIThread, while hiding
                                // it in the default case is applied on the callback's own thread.
                                AppContext.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        morenewview.setVisibility(View.VISIBLE);
                                    }
                                });
                                // The same global flag that MyValnodexFragment's own version check
                                // sets.
                                Constant.isHasNewVersion = true;
                                break;
                            default:
                                Constant.isHasNewVersion = false;
                                morenewview.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            });
        }
    }
}
