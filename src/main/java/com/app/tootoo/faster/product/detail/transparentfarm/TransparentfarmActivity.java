/*
 * Fetches readings and illness data for one plant from a server and shows them as a dashboard, or
 * shows an empty view when the data can't be used. initDate sends a request carrying the "plantid"
 * intent extra, and the raw response string goes to checkResult. checkResult parses the JSON, maps
 * "breedData" into a BreedData with Gson and hands it to initView. initView fills one text row per
 * getHunnelInfo reading and posts runnables that add HorizontalColumn bars once the layouts are
 * measured. Illness entries feed a grid adapter that animates one needle per risk value, and
 * health-index data becomes a DiagramView.
 */
package com.app.tootoo.faster.product.detail.transparentfarm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.old.BreedData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransparentfarmActivity extends BaseActivity {

    private MyGridView          binghaigrid;
    private LinearLayout        kqwdlayout;
    private LinearLayout        kqsdlayout;
    private LinearLayout        trwdlayout;
    private LinearLayout        trsdlayout;
    private LinearLayout        elhtlayout;
    private LinearLayout        guangzhaolayout;
    private LinearLayout        ludianlayout;
    private LinearLayout        jiankangzhishu;
    private TextView            kqwdtv;
    private TextView            kqsdtv;
    private TextView            trwdtv;
    private TextView            trsdtv;
    private TextView            elhttv;
    private TextView            guangzhaotv;
    private TextView            ludiantv;
    /**
     * Reassigned by every posted bar runnable, so after layout it only refers to the last bar that
     * was added.
     */
    private HorizontalColumn    horizontalColumn;
    /**
     * Holds the clamped getCo2 value so the posted runnable can read it later, since a non-final
     * local could not be captured by the anonymous class.
     */
    private float               tempelht;
    /**
     * One WRAP_CONTENT LayoutParams instance is shared by every HorizontalColumn and by the
     * DiagramView added below.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private DiagramView diagramView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparentfarm);
        createTitle(getSupportActionBar(), "透明农场", 0);

        initDate();

    }

    /**
     * Does nothing when there is no connection: no progress dialog is shown and neither the empty
     * view nor the dashboard is toggled. A missing "plantid" extra is sent as a null value.
     */
    private void initDate() {
        if (!Utils.isConnect(TransparentfarmActivity.this)) {
            return;
        }
        showProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("plantid", getIntent().getStringExtra("plantid"));
        execute(Constant.BASE_URL + "/tmnc/tiServlet", false, params, null, new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse response) {
                // The dialog is dismissed before parsing, so it closes even when checkResult falls
                // through to the empty view.
                dismissProgressDialog();
                String result = response.getResultObject().getContent();
                checkResult(result);
            }
        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String result) {
                // The parse step does no decoding. It only wraps the raw body in an Entity, and
                // onEnd reads it back through getContent so that checkResult receives the
                // untouched JSON string.
                Entity entity = new Entity();
                entity.setContent(result);
                return entity;
            }
        });
    }

    /**
     * View-holder cached in each grid cell's tag so recycled cells skip the findViewById lookups.
     */
    class Holder {
        ImageView zhizheng;
        TextView  tvname;
    }

    /**
     * Grid adapter over the BreedData illness list. Each cell shows the name and rotates the
     * needle image according to the risk.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private LayoutInflater            mInflater;
        private Context                   context;
        private List<BreedData.Illness>   illnesses;

        public MyGridViewAdapter(Context context, List<BreedData.Illness> illnesses) {
            this.context = context;
            this.illnesses = illnesses;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The list is used as given, so an empty list yields an empty grid and a null list
            // throws here.
            return illnesses.size();
        }

        @Override
        public Object getItem(int i) {
            return illnesses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder = null;
            // A fresh cell is inflated only when the grid has no recycled view. Otherwise the
            // holder stored in the tag is reused.
            if (null == view) {
                view = mInflater.inflate(R.layout.item_transparen_binghai, null);
                holder = new Holder();
                holder.zhizheng = (ImageView) view.findViewById(R.id.binghaizhizheng);
                holder.tvname = (TextView) view.findViewById(R.id.tvname);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // getRisk is parsed as text, and a non-numeric string throws NumberFormatException
            // during drawing. Values above 50 are capped, so the needle never passes its end
            // position.
            float temprisk = Float.valueOf(illnesses.get(i).getRisk());
            if (temprisk > 50) {
                temprisk = 50;
            }
            // The needle always starts at -90 degrees and ends at (risk - 50) * 90 / 50. Risk 0
            // gives -90 (no movement), 25 gives -45 and 50 or more gives 0. The pivot sits at the
            // horizontal centre and 99% down the image, so it swings about its base.
            RotateAnimation animation = new RotateAnimation(-90, (temprisk - 50) * 90 / 50, Animation.RELATIVE_TO_SELF,
                    (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.99);
            animation.setDuration(2000);
            // setFillAfter keeps the needle at its final angle after the two-second animation
            // ends. Because a new animation is started on every getView, a recycled cell
            // re-animates from -90.
            animation.setFillAfter(true);

            holder.tvname.setText(illnesses.get(i).getName());
            holder.zhizheng.startAnimation(animation);

            return view;
        }
    }

    private void checkResult(String rsult) {
        // Any parse failure, a missing key or a thrown exception from initView ends here and
        // swaps to the empty view.
        try {

            JsonParser jsonParser = new JsonParser();
            JsonElement root = jsonParser.parse(rsult);
            JsonObject jo = root.getAsJsonObject();
            // Only the exact string "INVOKE_SUCCESS" shows the dashboard. A missing
            // "invoke_result" key throws and reaches the catch below.
            String msgType = jo.get("invoke_result").getAsString();
            if (msgType.equals("INVOKE_SUCCESS")) {
                findViewById(R.id.emptyview).setVisibility(View.GONE);
                findViewById(R.id.transparentfarmview).setVisibility(View.VISIBLE);
                JsonObject bd = jo.get("breedData").getAsJsonObject();
                Gson gson = new Gson();
                // Gson maps the "breedData" object onto BreedData fields. If "breedData" is
                // absent, the get returns null and the call before this one throws.
                final BreedData breedData = gson.fromJson(bd, BreedData.class);

                initView(breedData);
            } else { // 提示失败
                findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                findViewById(R.id.transparentfarmview).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            findViewById(R.id.transparentfarmview).setVisibility(View.GONE);
        }
    }

    /**
     * Anything thrown synchronously here, such as a null getHunnelInfo or a non-numeric getCo2, is
     * caught by checkResult. The posted runnables run later, outside that try block.
     */
    private void initView(final BreedData breedData) {
        binghaigrid = (MyGridView) findViewById(R.id.binghaigrid);
        kqwdlayout = (LinearLayout) findViewById(R.id.kqwdlayout);
        kqsdlayout = (LinearLayout) findViewById(R.id.kqsdlayout);
        trwdlayout = (LinearLayout) findViewById(R.id.trwdlayout);
        trsdlayout = (LinearLayout) findViewById(R.id.trsdlayout);
        elhtlayout = (LinearLayout) findViewById(R.id.elhtlayout);
        guangzhaolayout = (LinearLayout) findViewById(R.id.guangzhaolayout);
        ludianlayout = (LinearLayout) findViewById(R.id.ludianlayout);
        kqwdtv = (TextView) findViewById(R.id.kqwdtv);
        kqsdtv = (TextView) findViewById(R.id.kqsdtv);
        trwdtv = (TextView) findViewById(R.id.trwdtv);
        trsdtv = (TextView) findViewById(R.id.trsdtv);
        elhttv = (TextView) findViewById(R.id.elhttv);
        guangzhaotv = (TextView) findViewById(R.id.guangzhaotv);
        ludiantv = (TextView) findViewById(R.id.ludiantv);

        // Each reading is compared as a string against "-100", which hides its row. Only that
        // exact text matches, so "-100.0" would still be shown and parsed.
        if (breedData.getHunnelInfo().getAirTemp().equals("-100")) {
            findViewById(R.id.viewkqwd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewkqwd).setVisibility(View.VISIBLE);
            kqwdtv.setText(breedData.getHunnelInfo().getAirTemp() + "℃");
            // The bar is built inside post because getMeasuredWidth is only meaningful after the
            // layout pass. Calling it directly here could read 0.
            kqwdlayout.post(new Runnable() {
                @Override
                public void run() {
                    // Bar fill is the reading divided by 100, so an air temperature of 25 gives
                    // 0.25. Every bar in this method takes its width from kqwdlayout, not from its
                    // own row.
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getAirTemp())) / 100,
                            R.color.valnodex_app_color_tomatored, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    kqwdlayout.addView(horizontalColumn);
                }
            });
        }
        if (breedData.getHunnelInfo().getAirHumidity().equals("-100")) {
            findViewById(R.id.viewkqsd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewkqsd).setVisibility(View.VISIBLE);
            kqsdtv.setText(breedData.getHunnelInfo().getAirHumidity() + "%");
            kqsdlayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getAirHumidity())) / 100,
                            R.color.valnodex_app_lightgreen, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    kqsdlayout.addView(horizontalColumn);
                }
            });
        }
        if (breedData.getHunnelInfo().getSoilTemp().equals("-100")) {
            findViewById(R.id.viewtrwd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewtrwd).setVisibility(View.VISIBLE);
            trwdtv.setText(breedData.getHunnelInfo().getSoilTemp() + "℃");
            trwdlayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getSoilTemp())) / 100,
                            R.color.valnodex_app_color_brown, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    trwdlayout.addView(horizontalColumn);
                }
            });
        }
        // Soil humidity is also hidden when it is exactly "0", unlike the temperature rows above.
        if (breedData.getHunnelInfo().getSoilHumidity().equals("0") || breedData.getHunnelInfo().getSoilHumidity().equals("-100")) {
            findViewById(R.id.viewtrsd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewtrsd).setVisibility(View.VISIBLE);
            trsdtv.setText(breedData.getHunnelInfo().getSoilHumidity() + "%");
            trsdlayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getSoilHumidity())) / 100,
                            R.color.valnodex_app_color_gold, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    trsdlayout.addView(horizontalColumn);
                }
            });
        }
        // CO2 likewise treats "0" as well as "-100" as no data.
        if ((breedData.getHunnelInfo().getCo2().equals("0")) || (breedData.getHunnelInfo().getCo2().equals("-100"))) {
            findViewById(R.id.vieweyht).setVisibility(View.GONE);
        } else {
            findViewById(R.id.vieweyht).setVisibility(View.VISIBLE);
            tempelht = Float.valueOf((breedData.getHunnelInfo().getCo2()));
            // The value is clamped to 1000 both for the text and the bar. A reading of 1500 shows
            // as "1000.0PPM", because a float is concatenated, and gives a full bar ratio of 1.0.
            if (tempelht > 1000) {
                tempelht = 1000;
            }
            elhttv.setText(tempelht + "PPM");
            elhtlayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(), (float) tempelht / 1000, R.color.valnodex_app_graygreen,
                            DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    elhtlayout.addView(horizontalColumn);
                }
            });
        }
        if (breedData.getHunnelInfo().getIllumination().equals("-100")) {
            findViewById(R.id.viewguangzhao).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewguangzhao).setVisibility(View.VISIBLE);
            guangzhaotv.setText(breedData.getHunnelInfo().getIllumination() + "LUX");
            guangzhaolayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getIllumination())) / 200000,
                            R.color.valnodex_app_color_purple1, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    guangzhaolayout.addView(horizontalColumn);
                }
            });
        }
        if (breedData.getHunnelInfo().getDewpoint().equals("-100")) {
            findViewById(R.id.viewludian).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewludian).setVisibility(View.VISIBLE);
            ludiantv.setText(breedData.getHunnelInfo().getDewpoint() + "℃");
            ludianlayout.post(new Runnable() {
                @Override
                public void run() {
                    horizontalColumn = new HorizontalColumn(TransparentfarmActivity.this,
                            kqwdlayout.getMeasuredWidth(),
                            Float.valueOf((breedData.getHunnelInfo().getDewpoint())) / 100,
                            R.color.valnodex_app_blue, DPIUtil.dip2px(15));
                    horizontalColumn.setLayoutParams(params);
                    horizontalColumn.setMinimumHeight(DPIUtil.dip2px(15));
                    ludianlayout.addView(horizontalColumn);
                }
            });
        }

        // The grid section is shown and filled only when isIllnessExist is true. The adapter keeps
        // a reference to the list returned by getIllnesses.
        if (breedData.isIllnessExist()) { // 表示病害有数据
            findViewById(R.id.viewbinghai).setVisibility(View.VISIBLE);
            binghaigrid.setAdapter(new MyGridViewAdapter(TransparentfarmActivity.this, breedData.getIllnesses()));
        } else { // 病害无数据
            findViewById(R.id.viewbinghai).setVisibility(View.GONE);
        }

        if (breedData.isHealthIndexExist()) { // 表示有健康指数数据
            findViewById(R.id.viewjiankang).setVisibility(View.VISIBLE);
            jiankangzhishu = (LinearLayout) findViewById(R.id.jiankangzhishu);
            // Posted for the same reason as the bars: the diagram's column width depends on the
            // measured width of jiankangzhishu.
            jiankangzhishu.post(new Runnable() {
                @Override
                public void run() {
                    // The per-column width is (measured width - 40dp) divided by the number of
                    // health entries, capped at 14. For example, at 1080px wide with 40dp = 120px
                    // and 20 entries, this gives 960 / 14 = 68px.
                    diagramView = new DiagramView(TransparentfarmActivity.this, R.color.too_app_color_black,
                            R.color.valnodex_app_color_gray1, DPIUtil.dip2px(50), DPIUtil.dip2px(33),
                            DPIUtil.dip2px(60), (jiankangzhishu.getMeasuredWidth() - DPIUtil.dip2px(40))
                                    / (breedData.getHealthIndex().getHealth().size() > 14 ? 14 : breedData
                                            .getHealthIndex().getHealth().size()), jiankangzhishu.getMeasuredWidth(),
                            breedData.getHealthIndex());
                    diagramView.setLayoutParams(params);
                    // A 150dp minimum height keeps the diagram visible, because the shared params
                    // are only WRAP_CONTENT.
                    diagramView.setMinimumHeight(DPIUtil.dip2px(150));
                    jiankangzhishu.addView(diagramView);
                }
            });

        } else { // 无健康指数数据
            findViewById(R.id.viewjiankang).setVisibility(View.GONE);
        }
    }

}
