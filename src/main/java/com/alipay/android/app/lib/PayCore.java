/*
 * Runs a payment through PayTask off the calling thread and reports the outcome back through a
 * Handler. pay starts a new Thread running MyRunnable, which waits on PayTask.pay and posts the
 * raw result string as an SDK_PAY_FLAG message. MyHandler parses that string with Result and
 * either calls the PaySuccessCallBack or shows a toast. Callers reach the class through the static
 * newIntance singleton.
 */
package com.alipay.android.app.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;

public class PayCore {
    /**
     * volatile, so a thread that reads a non-null value also sees the constructed object.
     */
    private volatile static PayCore payCore;

    private PayCore() {
    }

    private synchronized static void initClass() {
        payCore = new PayCore();
    }

    /**
     * Returns the shared instance, creating it through initClass when none exists yet.
     */
    public static PayCore newIntance() {
        if (payCore == null) {
            initClass();
        }
        return payCore;
    }

    /**
     * 商户PID
     */
    public static final String PARTNER = "";
    /**
     * 商户收款账号
     */
    public static final String SELLER = "";
    /**
     * 商户私钥
     */
    public static final String RSA_PRIVATE = "";
    /**
     * 支付宝应用ID
     */
    public static String ALI_APP_ID = "";

    /**
     * Values that MyHandler switches on in msg.what; MyRunnable always sends SDK_PAY_FLAG.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Holds the Context weakly so that a pending payment does not keep the Activity alive;
     * showToast skips the toast once the Context is collected. Made with the default Handler
     * constructor, it delivers on the Looper of the thread that created it, which is the caller of
     * pay.
     */
    static class MyHandler extends Handler{
        WeakReference<Context> context;
        PaySuccessCallBack paySuccessCallBack;

        MyHandler(Context context,PaySuccessCallBack paySuccessCallBack){
            this.context = new WeakReference<Context>(context);
            this.paySuccessCallBack = paySuccessCallBack;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Result parses the raw string from PayTask; only its resultStatus is read
                    // here.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Without a callback, success is shown as a toast instead.
                        if (paySuccessCallBack == null){
                            showToast(context,"");
                        } else {
                            paySuccessCallBack.callBack();
                        }
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast(context,"支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            showToast(context,"");

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // A check message shows msg.obj appended to the label.
                    showToast(context,  "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * If the caller passes its own Handler, that Handler receives the SDK_PAY_FLAG message
     * directly and paySuccessCallBack is never used. Each call starts a new Thread because
     * PayTask.pay blocks until it returns a result.
     */
    public void pay(Activity activity,Handler myHandler, String payInfo, PaySuccessCallBack paySuccessCallBack) {

        if (myHandler == null){
            myHandler = new MyHandler(activity,paySuccessCallBack);
        }
        Runnable myRunnable = new MyRunnable(myHandler,activity,payInfo);
        Thread myThread = new Thread(myRunnable);
        myThread.start();
    }

    class MyRunnable implements Runnable{
        Activity activity;
        Handler myHandler;
        String payInfo;

        MyRunnable(Handler myHandler,Activity activity,String payInfo){
            this.myHandler = myHandler;
            this.activity = activity;
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);
            // The result string travels in msg.obj, and MyHandler casts it back to String.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Does nothing once the referenced Context has been collected.
     */
    private static void showToast(WeakReference<Context> context,String text){
        Context contexts = context.get();
        if (contexts != null){
            Toast.makeText(contexts, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called on the Handler's thread, and only when resultStatus is "9000" and a callback was
     * supplied to pay.
     */
    public interface PaySuccessCallBack{
        void callBack();
    }

}
