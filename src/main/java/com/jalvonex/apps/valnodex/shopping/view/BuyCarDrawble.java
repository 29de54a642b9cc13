/*
 * Draws the shopping-cart icon centred on the canvas origin, with a round badge showing a count
 * read from the local goods store. The first draw starts a handler loop that invalidates the
 * drawable every second through the current base activity, so the badge follows store changes
 * without outside calls. Draw then paints the bitmap and hands the badge to drawGoodsNum. All
 * badge geometry is fixed in the constructor from the bitmap size.
 */
package com.jalvonex.apps.valnodex.shopping.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

public class BuyCarDrawble extends Drawable {

    /**
     * Each message redraws the badge and schedules the same what again after 1000 ms, so the count
     * stays in step with the store once the loop has started. The loop ends when no view holds the
     * drawable any more, and the next draw starts it again.
     */
    protected  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;

            // Redrawing and rescheduling go through the base activity's post, so they run on that
            // activity's thread. The same what value, 1 from draw, is reused on every round.
            AppContext.getInstance().getMyBaseActivity().post(new Runnable() {
                @Override
                public void run() {
                    invalidateSelf();
                    if (BuyCarDrawble.this.getCallback() == null) {
                        isfirst = true;
                        return;
                    }
                    Message message = obtainMessage(what);
                    sendMessageDelayed(message, 1000);
                }
            });

        }

    };

    /**
     * True while no refresh loop is running; draw clears it and the handler sets it back once the
     * callback is gone.
     */
    private boolean isfirst = true;
    private CGoodsStore cGoodsStore =new CGoodsStore(AppContextHelper.getContext());
    private Bitmap bmp =null;
    private Paint painttv;
    private Paint redpaint;
    private int mDefaultBitmapX = 0;
    private int mDefaultBitmapY = 0;
    private int mDefaultRedPX = 0;
    private int mDefaultRedPY = 0;
    private int mDefaultRedDadius = 0;
    private int colorRed;
    private int colorWh;
    public BuyCarDrawble(){
        Resources res = AppContextHelper.getContext().getResources();
        colorRed = res.getColor(R.color.app_theme_red);
        colorWh = res.getColor(R.color.valnodex_app_color_white);
        bmp= ((BitmapDrawable)AppContextHelper.getContext().getResources().getDrawable(R.drawable.action_shopping_car)).getBitmap();
        painttv=new Paint();
        painttv.setColor(colorRed);
        painttv.setAntiAlias(true);
        painttv.setFilterBitmap(true);
        painttv.setTextSize(DPIUtil.dip2px(9));
        redpaint=new Paint();
        redpaint.setStrokeWidth(DPIUtil.dip2px(1));
        redpaint.setStyle(Paint.Style.STROKE);
        redpaint.setColor(colorRed);
        painttv.setAntiAlias(true);
        painttv.setFilterBitmap(true);

        // These offsets place the bitmap centre on the canvas origin and the badge at the upper
        // right. For a 60x60 bitmap, the bitmap starts at (-30,-30) and the badge circle has
        // centre (20,-20) and radius 20.
        mDefaultBitmapX = -bmp.getWidth() / 2;
        mDefaultBitmapY = -bmp.getHeight() / 2;
        mDefaultRedPX = bmp.getWidth() / 3;
        mDefaultRedPY = -bmp.getHeight() / 3;
        mDefaultRedDadius = bmp.getWidth() / 3;
    }
    @Override
    public void draw(Canvas canvas) {
        // The first draw, or the first after the loop ended, starts the refresh loop. Later draws
        // rely on the messages it keeps posting.
        if(isfirst) {
            isfirst = false;
            handler.sendMessage(handler.obtainMessage(1));
        }
        canvas.drawBitmap(bmp, mDefaultBitmapX, mDefaultBitmapY, null);
        drawGoodsNum(canvas);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * The count is whatever the store's getGoodsCount reports, and it is read again on every draw.
     */
    private int getByCarNum(){
        return cGoodsStore.getGoodsCount();
    }


    private void drawGoodsNum(Canvas canvas) {
        // Zero draws no badge. A count of 1 to 9 shifts the text 2 dp left of the badge centre, 10
        // and up shifts it 5 dp, and counts above 99 show "99". The baseline sits half a radius
        // below the centre, which is -10 in the 60x60 example.
        int totalBuyNum=getByCarNum();

        //显示商品数量
        String text = "";
        int textPointX = 0;
        int textPointY = 0;

        if (totalBuyNum != 0) {
            if (totalBuyNum <= 99) {
                if (totalBuyNum > 9) {
                    text = totalBuyNum + "";
                    textPointX = mDefaultRedPX - DPIUtil.dip2px(5);
                    textPointY = mDefaultRedPY + mDefaultRedDadius / 2;
                } else {
                    text = totalBuyNum + "";
                    textPointX = mDefaultRedPX - DPIUtil.dip2px(2);
                    textPointY = mDefaultRedPY + mDefaultRedDadius / 2;
                }
            } else {
                text = "99";
                textPointX = mDefaultRedPX - DPIUtil.dip2px(5);
                textPointY = mDefaultRedPY + mDefaultRedDadius / 2;
            }
        }

        if(totalBuyNum != 0) {
            //白底红边圆形
            redpaint.setStyle(Paint.Style.FILL);
            redpaint.setColor(colorWh);
            canvas.drawCircle(mDefaultRedPX, mDefaultRedPY, mDefaultRedDadius, redpaint);
            redpaint.setStyle(Paint.Style.STROKE);
            redpaint.setColor(colorRed);
            canvas.drawCircle(mDefaultRedPX, mDefaultRedPY, mDefaultRedDadius, redpaint);
            canvas.drawText(text, textPointX, textPointY, painttv);
        }

    }


}
