/*
 * Draws a line chart of health readings in one custom view. Three labelled horizontal reference
 * lines mark the top, middle and bottom rows, with the label text centred in a left column
 * textwidth pixels wide. Only the last 14 readings at most are plotted. Each reading gets a point,
 * its value text and a day-of-month label under the bottom line, and one path joins the points.
 * getYpoint scales a reading between healthIndex's min, on the bottom line, and its max, on the
 * top line. All sizes come in through the constructor in pixels.
 */
package com.app.tootoo.faster.product.detail.transparentfarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.valnodex.bean.old.BreedData;

import com.app.tootoo.faster.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.GLFont;

public class DiagramView extends View {

    /**
     * Shared by the row labels (14dp) and the day labels (12dp); onDraw resets its size before
     * each use.
     */
    private Paint painttv = new Paint();
    private Paint paintpoint;
    private Paint paintline;
    /**
     * Blue 10dp text for the value drawn beside each point.
     */
    private Paint painttvsmall;
    private int textheight;
    private int textwidth;
    private int ystep;
    private int xstep;
    private int width;
    private int linecolor;
    private BreedData.HealthIndex healthIndex;

    /**
     * tvcolor and linecolor are colour resource ids resolved through getResources(). xstep is the
     * horizontal distance between readings. width is the right end of the reference lines.
     */
    public DiagramView(Context context,int tvcolor,int linecolor,int textwidth,int textheight, int ystep,int xstep, int width,BreedData.HealthIndex healthIndex) {
        super(context);
        painttv.setColor(getResources().getColor(tvcolor));// 画笔为color
        painttv.setAntiAlias(true);
        painttv.setFilterBitmap(true);

        painttvsmall = new Paint();
        painttvsmall.setColor(getResources().getColor(R.color.valnodex_app_color_blue1));// 画笔为color
        painttvsmall.setAntiAlias(true);
        painttvsmall.setFilterBitmap(true);
        painttvsmall.setTextSize(DPIUtil.dip2px(10.0f));

        paintline = new Paint();
        paintline.setAntiAlias(true);
        paintline.setStrokeJoin(Paint.Join.ROUND);// 设置两线段连接处的样式为圆角
        paintline.setStrokeCap(Paint.Cap.ROUND);// 线条末端为圆头
        paintline.setStrokeWidth(DPIUtil.dip2px(1.0f));// 线条宽度
        paintline.setStyle(Paint.Style.STROKE);// 设置画笔为描边效果

        paintpoint = new Paint();
        paintpoint.setAntiAlias(true);
        paintpoint.setColor(getResources().getColor(R.color.valnodex_app_color_indianred2));
        paintpoint.setStrokeJoin(Paint.Join.ROUND);// 设置两线段连接处的样式为圆角
        paintpoint.setStrokeCap(Paint.Cap.ROUND);// 线条末端为圆头
        paintpoint.setStrokeWidth(DPIUtil.dip2px(2.0f));// 线条宽度

        this.linecolor = linecolor;
        this.width = width;
        this.healthIndex = healthIndex;
        this.textheight = textheight;
        this.textwidth = textwidth;
        this.ystep = ystep;
        this.xstep = xstep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        painttv.setTextSize(DPIUtil.dip2px(14.0f));
        float tX1 = (textwidth - GLFont.getFontlength(painttv, "最大值")) / 2.0f;
        // Each row is centred in a band. The later rows add ystep and ystep*2 before halving, so
        // tY2 = tY1 + ystep/2 and tY3 = tY1 + ystep; for ystep 80, the rows sit 0, 40 and 80 px
        // below the first.
        float tY1 = (textheight - GLFont.getFontHeight(painttv)) / 2.0f + GLFont.getFontLeading(painttv);
        canvas.drawText("最大值", tX1, tY1, painttv);
        float tX2 = (textwidth - GLFont.getFontlength(painttv, "平均值")) / 2.0f;
        float tY2 = (textheight + ystep - GLFont.getFontHeight(painttv)) / 2.0f + GLFont.getFontLeading(painttv);
        canvas.drawText("平均值", tX2, tY2, painttv);
        float tX3 = (textwidth - GLFont.getFontlength(painttv, "最小值")) / 2.0f;
        float tY3 = (textheight + ystep * 2 - GLFont.getFontHeight(painttv)) / 2.0f + GLFont.getFontLeading(painttv);
        canvas.drawText("最小值", tX3, tY3, painttv);
        paintline.setColor(getResources().getColor(linecolor));
        // Lines start at the edge of the label column and sit on the label baselines, so data
        // scaled between tY3 and tY1 falls between the outer lines.
        canvas.drawLine(textwidth, tY1, width, tY1, paintline);
        canvas.drawLine(textwidth, tY2, width, tY2, paintline);
        canvas.drawLine(textwidth, tY3, width, tY3, paintline);
        // The same Paint is reused for the data path, so this recolouring must come after the
        // three reference lines are drawn.
        paintline.setColor(getResources().getColor(R.color.valnodex_app_color_indianred2));
        Path path = new Path();
        painttv.setTextSize(DPIUtil.dip2px(12.0f));
        // With more than 14 readings, i runs over the last 14 and the x slot is i - (size - 14).
        // For size 20, i goes from 6 to 19 and reading 19 lands at xstep*13.
        if (healthIndex.getHealth().size() > 14) {
            // The path starts at the first drawn reading; the loop then adds lineTo only for later
            // ones, so the first point is not joined to itself.
            path.moveTo(textwidth + DPIUtil.dip2px(5.0f), getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(healthIndex.getHealth().size() - 14)).getHealthNum())));
            for (int i = healthIndex.getHealth().size() - 14; i < healthIndex.getHealth().size(); i++) {
                canvas.drawPoint(textwidth + DPIUtil.dip2px(5.0f) + xstep * (i - (healthIndex.getHealth().size() - 14)), getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())), paintpoint);
                canvas.drawText(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum(), textwidth + DPIUtil.dip2px(5.0f) + xstep * (i - (healthIndex.getHealth().size() - 14)), getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())), painttvsmall);
                // Day labels lack the 5dp offset used for points and sit 12dp below the bottom
                // line.
                canvas.drawText(getDayforDate(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthTime()), textwidth + xstep * (i - (healthIndex.getHealth().size() - 14)), DPIUtil.dip2px(12.0f) + tY3, painttv);
                if (i > (healthIndex.getHealth().size() - 14)) {
                    path.lineTo(textwidth + DPIUtil.dip2px(5.0f) + xstep * (i - (healthIndex.getHealth().size() - 14)), getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())));
                }
            }
        } else {
            // Needs at least one reading, since get(0) on an empty list throws.
            path.moveTo(textwidth + DPIUtil.dip2px(5.0f), getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(0)).getHealthNum())));
            for (int i = 0; i < healthIndex.getHealth().size(); i++) {
                canvas.drawPoint(textwidth + DPIUtil.dip2px(5.0f) + xstep * i, getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())), paintpoint);
                canvas.drawText(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum(), textwidth + DPIUtil.dip2px(5.0f) + xstep * i, getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())), painttvsmall);
                canvas.drawText(getDayforDate(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthTime()), textwidth + xstep * i, DPIUtil.dip2px(12.0f) + tY3, painttv);
                if (i > 0) {
                    path.lineTo(textwidth + DPIUtil.dip2px(5.0f) + xstep * i, getYpoint(tY3, tY1, Float.valueOf(((BreedData.Health) healthIndex.getHealth().get(i)).getHealthNum())));
                }
            }
        }
        // The path is drawn last, so the line lies over the points and value labels.
        canvas.drawPath(path, paintline);
    }

    /**
     * Called with tY3 as max and tY1 as min, so the min reading lands on the bottom line and the
     * max on the top. For tY3 200, tY1 100, min 0, max 10 and reading 5: 200 - 100*5/10 = 150.
     */
    private float getYpoint(float max, float min, float points) {
        // Compares the string forms of max and min; when they match, every point goes to the
        // midpoint between the two lines.
        if (healthIndex.getMax().equals(healthIndex.getMin())) {
            return (max + min) / 2;
        } else {
            return max - (max - min) * (points - Float.valueOf(healthIndex.getMin())) / (Float.valueOf(healthIndex.getMax()) - Float.valueOf(healthIndex.getMin()));
        }
    }

    private String getDayforDate(String str) {
        // For a value shaped yyyy-MM-dd..., returns the two day digits. Input with fewer than
        // three dash-separated parts, or a third part under two characters, throws.
        String[] strs = str.split("-");
        return strs[2].substring(0, 2);
    }
}
