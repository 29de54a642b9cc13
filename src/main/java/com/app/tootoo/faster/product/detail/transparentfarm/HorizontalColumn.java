/*
 * Draws a horizontal bar: a grey outline width by height, with a filled inner bar that animates
 * from 1% up to the fraction number of the width. A background thread started by the constructor
 * raises stepnumber by 0.01 every 30 ms and requests a redraw until stepnumber reaches number. For
 * number 0.5 that takes about 49 steps, close to 1.5 s.
 */
package com.app.tootoo.faster.product.detail.transparentfarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class HorizontalColumn extends View implements Runnable{

    private Paint paintFrame;
    private Paint paintFill;
    /**
     * Pixel length of both the outline and a full fill; number is a fraction of it.
     */
    private int width = 100;
    private float height;
    private float number;
    /**
     * Current filled fraction, written by the animation thread and read by onDraw on the UI
     * thread.
     */
    private float stepnumber = 0.01f;
    private boolean mloop = true;

    public HorizontalColumn(Context context, int width, float number, int fillcolor,float height) {
        super(context);
        initFramePaint();
        initFillPaint(fillcolor);
        this.width = width;
        this.number = number;
        this.height = height;
        // The animation begins as soon as the view is constructed.
        new Thread(this).start();
    }
    private void initFramePaint() {
        paintFrame = new Paint();
        paintFrame.setColor(Color.GRAY);
        paintFrame.setStrokeJoin(Paint.Join.ROUND);// 设置两线段连接处的样式为圆角
        paintFrame.setStrokeCap(Paint.Cap.ROUND);// 线条末端为圆头
        paintFrame.setStrokeWidth(2);// 线条宽度
        paintFrame.setStyle(Paint.Style.STROKE);// 设置画笔为描边效果
    }

    private void initFillPaint(int fillcolor) {
        paintFill = new Paint();
        paintFill.setColor(getResources().getColor(fillcolor));
        paintFill.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, 0 + width, height, paintFrame);
        // Inset by 1 px so the fill stays inside the 2 px outline.
        canvas.drawRect(1, 1,1+width*stepnumber,height-1,paintFill);
    }

    @Override
    protected void onMeasure(int parentWidth, int parentHeight) {
        super.onMeasure(parentWidth,parentHeight);
    }

    @Override
    public void run() {
        while (mloop) {
            // postInvalidate is used because this runs off the UI thread.
            postInvalidate();
            // Float steps can pass number by up to 0.01 before stopping; a number of 0.01 or less
            // stops after the first redraw.
            if (number<=stepnumber) {
                mloop = false;
            } else {
                stepnumber = stepnumber + 0.01f;
            }
            try {
                // The 30 ms pause sets the animation pace.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
