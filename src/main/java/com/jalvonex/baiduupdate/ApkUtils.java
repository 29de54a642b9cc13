/*
 * Drives an in-app update through the Baidu auto-update SDK: check, optional download, then
 * install. updataAppBybaidu asks the SDK for update data and, depending on which of its two
 * results are present, offers either to install an available package or to download one. The
 * download path goes through checkCall for storage permission, then downLoadApk, whose completion
 * callback calls installApk. One shared instance, returned by newIntance, keeps the last non-null
 * AppUpdateInfo in a public field.
 */
package com.jalvonex.baiduupdate;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.widget.Toast;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

import java.io.File;

public class ApkUtils {

    /**
     * Request code sent with the storage permission request, so the activity's permission result
     * callback can match the answer to it.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STATUS = 101;

    /**
     * Created eagerly when the class loads, so every newIntance call returns this same object.
     */
    private static final ApkUtils apkUtils = new ApkUtils();
    /**
     * Set by the update check only when the SDK returns a non-null AppUpdateInfo, and never
     * cleared.
     */
    public AppUpdateInfo appUpdateInfo;

    public static ApkUtils newIntance() {
        return apkUtils;
    }

    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces rather than adds, so on API 24 and up the intent carries only the URI
        // read grant, while older versions get only FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 起需通过 FileProvider 共享安装包
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the application id plus ".fileProvider" and must match a
            // FileProvider declared in the manifest, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Downloads at once when storage permission is already granted; otherwise it only asks for the
     * permission and does not start the download itself.
     */
    private void checkCall(final Activity context, AppUpdateInfo appUpdateInfo) {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // True after the user has denied once without choosing never to be asked again, so the
            // reason is explained before asking a second time.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogUpate.twoButtonDialog(context, "提示", "版本升级需要允许访问存储空间权限", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(context, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STATUS);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Toast.makeText(context, "您取消了版本升级", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Below API 23 this branch does nothing, since runtime permission requests do not
                // exist there.
                if (Build.VERSION.SDK_INT >= 23) {
                    context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STATUS);
                }
            }
        } else {
            downLoadApk(context, appUpdateInfo);
        }
    }

    public void downLoadApk(final Context context, AppUpdateInfo appUpdateInfo) {
        final ProgressDialog progressDialog = DialogUpate.noButtonProgress(context, "新版本", "开始下载");
        // Max is 100 because the SDK reports progress as a percent; for example, onPercent(42,
        // ...) fills the bar to 42 of 100.
        progressDialog.setMax(100);
        BDAutoUpdateSDK.cpUpdateDownload(context, appUpdateInfo, new CPUpdateDownloadCallback() {
            @Override
            public void onStart() {
                progressDialog.setMessage("开始下载");
            }

            @Override
            public void onPercent(int percent, long rcvLen, long fileSize) {
                progressDialog.setMessage("正在下载");
                progressDialog.setProgress(percent);
            }

            @Override
            public void onDownloadComplete(String paht) {
                progressDialog.setMessage("下载完成");
                // The dialog is closed before installApk opens the installer on the path reported
                // by the SDK.
                progressDialog.dismiss();
                installApk(context, new File(paht));
            }

            @Override
            public void onFail(Throwable throwable, String s) {
                // On failure only the message changes, and the dialog stays open.
                progressDialog.setMessage("下载失败");
            }

            @Override
            public void onStop() {

            }
        });
        progressDialog.show();
    }

    /**
     * User-triggered variant: with isHandler true, it also shows a dialog when the app is already
     * up to date.
     */
    public void updataAppHandlerBybaidu(Activity context) {
        updataAppBybaidu(context,  true);
    }

    /**
     * Silent variant: nothing is shown when no update exists.
     */
    public void updataAppBybaidu(Activity context) {
        updataAppBybaidu(context, false);
    }

    private void updataAppBybaidu(final Activity context, final boolean isHandler) {
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(final AppUpdateInfo appUpdateInfo, final AppUpdateInfoForInstall appUpdateInfoForInstall) {
                // Both results null means no update, which only the user-triggered variant
                // reports.
                if (appUpdateInfo == null && appUpdateInfoForInstall == null) {
                    if (isHandler) {
                        DialogUpate.oneButtonDialog(context, "提示", "已经是最新版本", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                } else if (appUpdateInfo != null && appUpdateInfoForInstall != null) {
                    apkUtils.appUpdateInfo = appUpdateInfo;
                    // The change log is rendered from HTML, and String.valueOf turns the result
                    // into plain text without markup.
                    DialogUpate.twoButtonDialog(context, "发现新版本", String.valueOf(Html.fromHtml(appUpdateInfoForInstall.getAppChangeLog())), "立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String paht = appUpdateInfoForInstall.getInstallPath();
                            installApk(context, new File(paht));
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                } else if (appUpdateInfo == null && appUpdateInfoForInstall != null) {
                    DialogUpate.twoButtonDialog(context, "发现新版本", String.valueOf(Html.fromHtml(appUpdateInfoForInstall.getAppChangeLog())), "立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String paht = appUpdateInfoForInstall.getInstallPath();
                            installApk(context, new File(paht));
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                } else if (appUpdateInfo != null && appUpdateInfoForInstall == null) {
                    apkUtils.appUpdateInfo = appUpdateInfo;
                    DialogUpate.twoButtonDialog(context, "发现新版本", String.valueOf(Html.fromHtml(appUpdateInfo.getAppChangeLog())), "立即下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkCall(context, appUpdateInfo);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });
    }
}
