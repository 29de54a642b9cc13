/*
 * An account screen that loads the user's profile and lets the user open the nickname, address and
 * security screens and replace the head photo. On creation it builds a request that asks only for
 * user info and sends it through the HttpGroup pool. A successful reply fills the items and
 * enables their clicks. Results from child screens either reload the data or finish this activity.
 * The photo path runs from pick result through square crop and a background-thread multipart
 * upload to savePhoto, which stores the returned path and then shows the new image.
 */
package com.jalvonex.apps.valnodex.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.managelist.AddressManageActivity;
import com.jalvonex.apps.valnodex.user.data.AuthorizeGetUserValnodexInfoInputData;
import com.jalvonex.apps.valnodex.user.data.MyAccountViewControl;
import com.jalvonex.apps.valnodex.user.view.MyValnoDexNextItem;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.ImageUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.StringUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 我的账号页面
 */
public class MyAccountActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Tag for the log calls in handleCrop and savePhoto.
     */
    private static final String TAG = "MyAccountActivity";
    /**
     * Created in initView. It parses each getUserValnodexInfo reply and holds its success flag,
     * error text and view bean.
     */
    private MyAccountViewControl myAccountViewControl;
    private AuthorizeGetUserValnodexInfoInputData infoInputData;
    private MyValnoDexNextItem itemAccount;
    private MyValnoDexNextItem itemNickName;
    private MyValnoDexNextItem itemLevel;
    private MyValnoDexNextItem itemAddress;
    private MyValnoDexNextItem itemSecurity;
    /**
     * Set only after a successful load. The security click reads its phone and password flag, and
     * clicks are enabled only after it is set.
     */
    private MyAccountViewControl.DataBean dataBean;
    /**
     * The nickname code has no special handling: any RESULT_OK from a request code other than the
     * security one reloads the profile.
     */
    private static final int ACCOUNT_NICKNAME_REQUESTCODE=100;
    private static final int ACCOUNT_SECURITY_REQUESTCODE=111;
    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA=5;

    private SimpleDraweeView headPhoto;
    /**
     * Parsed from a string resource. It is the camera output target, and it is used as the crop
     * source when a pick result carries no Intent.
     */
    private Uri imageUri;

    /**
     * Starts the screen without a request code, so this activity's own setResult reaches no caller
     * started this way.
     */
    public static void startMyAccoutn(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        imageUri = Uri.parse(getString(R.string.sdcard_temp));

        // The order matters: initView creates myAccountViewControl and initInput builds
        // infoInputData, and getServiceData uses both.
        initView();

        initInput();
        getServiceData();
    }

    /**
     * 网络请求
     */
    private void getServiceData() {
        // Loads the profile. It runs on creation and again after a child screen returns RESULT_OK.
        // A failed request has no handler, so the screen keeps its current values.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(1); // 是否进度
        httpSetting.setNotifyUser(true);
        httpSetting.putMapParams("method", "getUserValnodexInfo");
        // The request body is infoInputData serialized by Gson into the req_str parameter.
        httpSetting.putMapParams("req_str", new Gson().toJson(infoInputData));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError error) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String content = httpResponse.getString();
                // Parsing runs on the callback thread and only the view update is posted. Any
                // exception is printed and a toast is shown, and onError gives no feedback.
                try {
                    if (content != null) {
                        myAccountViewControl.initData(content);
                        if (myAccountViewControl.isJsonSuccess()) {
                            dataBean = myAccountViewControl.getViewBean();
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView(dataBean.getUserNikeName(),dataBean.getUserAccount(),dataBean.getUserLevel(),dataBean.getPhotoUrl());
                                }
                            });
                        } else {
                            // When the error text is the literal string "null", a not-logged-in
                            // message is shown instead.
                            ToastUtils.show("null".equals(myAccountViewControl.getErrMessage()) ? "未登录" : myAccountViewControl.getErrMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("数据加载失败");
                }
            }
        });

        MyBaseActivity myBaseActivity = (MyBaseActivity) MyAccountActivity.this;
        myBaseActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * The TargetApi annotation covers View.setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pick with RESULT_OK starts the crop from the returned URI, or from imageUri when data is
        // null. Every crop result goes to handleCrop whatever its code. For all other codes, only
        // RESULT_OK acts.
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            headPhoto.setBackground(null);
            beginCrop(data == null ? imageUri : data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else {
            if(resultCode==Activity.RESULT_OK){
                // After the security screen returns OK, this activity passes RESULT_OK to its own
                // caller and closes instead of reloading.
                if(requestCode==ACCOUNT_SECURITY_REQUESTCODE){//安全中心要修改现在密码返回
                    setResult(Activity.RESULT_OK);
                    finish();
                }else {
                    getServiceData();
                }
            }
            // The superclass sees only results that are neither pick nor crop results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        myAccountViewControl = new MyAccountViewControl();
        itemAccount = (MyValnoDexNextItem) findViewById(R.id.item_account);
        itemNickName = (MyValnoDexNextItem) findViewById(R.id.item_nickname);
        itemLevel = (MyValnoDexNextItem) findViewById(R.id.item_level);
        itemAddress = (MyValnoDexNextItem) findViewById(R.id.item_address);
        itemSecurity = (MyValnoDexNextItem) findViewById(R.id.item_security);
        headPhoto =(SimpleDraweeView) findViewById(R.id.imgview_head_photo);
    }

    /**
     * Sets only the user-info flag to "1" and the others to "0", so the reply needs to carry just
     * the fields refreshView uses.
     */
    private void initInput() {
        infoInputData = new AuthorizeGetUserValnodexInfoInputData();
        infoInputData.setIsAccount("0");
        infoInputData.setIsGiftCard("0");
        infoInputData.setIsOther("0");
        infoInputData.setIsScore("0");
        infoInputData.setIsUserInfo("1");
        infoInputData.setScope("11202");
    }

    /**
     * Click listeners are attached here rather than in initView, so the items do nothing until the
     * first successful load has set dataBean.
     */
    private void refreshView(String nickName,String accountStr,String levelStr,String photoUrl) {
        itemNickName.setContent(nickName);
        itemAccount.setContent(accountStr);
        itemLevel.setContent(levelStr);

        itemSecurity.setOnClickListener(this);
        itemAddress.setOnClickListener(this);
        itemNickName.setOnClickListener(this);
        refreshPhoto(photoUrl);
    }

    /**
     * An empty or missing URL falls back to the bundled default head icon.
     */
    private void refreshPhoto(String photoUrl){
        if(!StringUtils.isEmpty(photoUrl)) {
            FrescoUtils.setOnlineImageFrCon(headPhoto, photoUrl);
        }else{
            FrescoUtils.setLocalImage(headPhoto,R.drawable.icon_head_default);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_nickname) {
            AlterNickNameActivity.startResultAlterNickName(this,ACCOUNT_NICKNAME_REQUESTCODE);
        } else if (id == R.id.item_address) {
            AddressManageActivity.startAddressManage(this);
        } else if (id == R.id.item_security) {
            // Passes the account phone and the has-password flag from the loaded bean to the
            // security screen.
            AccountSecurityActivity.startResultFromMyAccount(this,ACCOUNT_SECURITY_REQUESTCODE,dataBean.getAccountphone(),dataBean.isHavedPassWord());
        }
    }

    /**
     * With the camera permission already granted, the camera opens at once. Otherwise a rationale
     * dialog or a plain permission request is shown, and a grant is handled in
     * onRequestPermissionsResult.
     */
    private void checkCAMERA(){
        int hasWriteCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteCameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有权限，检查是否需要向用户解释权限用途,第一次请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // 向用户解释一次为什么需要这个权限
                DialogUtils.twoButtonDialog(this, "提示", "您需要允许访问相应权限", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MyAccountActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            com.soundcloud.android.crop.Crop.pickImageByCamera(MyAccountActivity.this,imageUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // Only the first grant result is checked, since only one permission is requested.
                // An empty array, as on a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    com.soundcloud.android.crop.Crop.pickImageByCamera(MyAccountActivity.this,imageUri);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The output is always cache/cropped.jpg, so each crop overwrites the last one. The result
     * comes back as Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
        Crop.of(source, outputUri).asSquare().start(this);
    }

    /**
     * RESULT_OK starts a new thread because uploadPhoto does blocking network I/O. RESULT_ERROR
     * toasts the crop error, and any other code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, final Intent result) {
        if (resultCode == RESULT_OK) {
            Toast.makeText(this,"正在上传",Toast.LENGTH_SHORT).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Uri resultUri = Crop.getOutput(result);
                    try {
                        // The path is resolved twice, once for the log and once for the upload, so
                        // a content URI is queried twice.
                        Log.v(TAG, "imgPath = " + getRealFilePath(MyAccountActivity.this,resultUri));
                        uploadPhoto(getRealFilePath(MyAccountActivity.this,resultUri));
                    }catch (IOException e){
                        e.printStackTrace();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyAccountActivity.this,"上次失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public String getRealFilePath( final Context context, final Uri uri ) throws IOException{
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the given path, replacing that file. An
     * IOException is only printed, and the File is returned either way.
     */
    private File getFileFromPath(String file1Path,Bitmap bitmap){
        File file1=new File(file1Path);
        try {
            BufferedOutputStream bos=
                    new BufferedOutputStream(new FileOutputStream(file1));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file1;
    }

    /**
     * Runs on the worker thread from handleCrop. It shrinks the image with getSmallBitmap(150,
     * 150), writes it back over the source path, and posts it as multipart with a "params" text
     * part set to "headpic" and a "File" part. IOExceptions from the request propagate to
     * handleCrop's catch. Every toast is posted because this code is off the UI thread.
     */
    private void uploadPhoto(String localPath) throws IOException{
        HttpClient httpClient=new DefaultHttpClient();
        HttpPost httpPost=new HttpPost(Constant.AUTH_UPLOAD_IMAGE);

        httpPost.setHeader("User-Agent", "SOHUWapRebot");
        httpPost.setHeader("Accept-Language", "zh-cn,zh;q=0.5");
        httpPost.setHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.7");
        httpPost.setHeader("Connection", "keep-alive");

        MultipartEntity mutiEntity = new MultipartEntity();
        File file1 = getFileFromPath(localPath,ImageUtil.getSmallBitmap(localPath,150, 150));
        mutiEntity.addPart("params", new StringBody("headpic",Charset.forName("utf-8")));
        mutiEntity.addPart("File", new FileBody(file1));
        httpPost.setEntity(mutiEntity);

        // Both the connect timeout and the socket read timeout are 10000 ms, which is 10 seconds.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        final String content;
        try {
            HttpResponse httpResponse=httpClient.execute(httpPost);
            HttpEntity httpEntity=httpResponse.getEntity();
            content= EntityUtils.toString(httpEntity);
        } finally {
            // The connection manager is shut down in finally, so it is released even when execute
            // or reading the body throws.
            httpClient.getConnectionManager().shutdown();
        }
        // An empty body, or a body that fails to parse, gets the generic failure toast. A
        // non-success reply shows the server's own message instead.
        if(StringUtils.isEmpty(content)){
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyAccountActivity.this,"上次失败",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            try {
                if(JsonParserUtil.isSuccess(content)) {
                    // On success the stored image path is read from data.source and passed on to
                    // savePhoto.
                    String path = JsonParserUtil.getDataElement(content).getAsJsonObject().get("source").getAsString();
                    savePhoto(path);
                }else{
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyAccountActivity.this, JsonParserUtil.getResultMessage(content), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }catch (Exception e){
                post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAccountActivity.this,"上次失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Sends the uploaded path as a GET request with scope, the stored buyer ID and avatarUrl.
     * Failures are silent. On success the photo is reloaded from BASE_IMAGE_PAHT followed by the
     * path, so the returned value must be relative to that base.
     */
    private void savePhoto(final String path){
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.USERINFO_SAVEAVATAR);
        httpSetting.setNotifyUser(true);
        httpSetting.setEffect(0);
        httpSetting.setIsPost(false);
        httpSetting.putMapParams("scope", "11202");
        // An empty string is sent when no buyer ID is stored locally.
        httpSetting.putMapParams("buyerId", CommonBase.getLocalString("USER_BUYER_ID", ""));
        httpSetting.putMapParams("avatarUrl", path);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // Declared final so the posted runnable can read it.
                final String json = httpResponse.getString();
                if (json != null) {
                    try {
                        post(new Runnable() {
                                @Override
                                public void run() {
                                    if(JsonParserUtil.isSuccess(json)) {
                                        refreshPhoto(Constant.BASE_IMAGE_PAHT+path);
                                        Toast.makeText(MyAccountActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(MyAccountActivity.this,JsonParserUtil.getResultMessage(json),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null body only logs, so the user gets no toast in this case.
                    Log.e(TAG, "AUTH_SAVE_ARCHIVES httpResponse.getString() == null ");
                }
            }
        });
        getHttpGroupaAsynPool().add(httpSetting);
    }
}
