/*
 * Shows one coupon's header fields and a list of detail rows fetched from the payment service.
 * startCouponDetail packs a CouponUnit into the launch intent. onCreate binds the header views and
 * an empty DetailAdapter. initData then reads the unit back, shows its type, value and title, and
 * sends an asynchronous request keyed by its detail id. On a non-empty reply the parsed rows, led
 * by a usage-period row, replace the adapter's data, and tapping a row that carries intent data
 * opens the page it describes.
 */
package com.jalvonex.apps.valnodex.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.coupon.data.CouponDetailUnit;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.jalvonex.apps.valnodex.coupon.data.MyCouponDetailService;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponDetailActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra key shared by startCouponDetail and initData; both must use it for the CouponUnit to
     * reach the new screen.
     */
    private static final String COUPON_CODE = "couponcode";

    /**
     * 启动Acitvity
     *
     * @param context
     * @param data
     */
    public static void startCouponDetail(Context context, CouponUnit data) {
        // The CouponUnit is put into the intent as an extra, and initData reads it back with
        // getSerializableExtra, so this activity expects to be started through this method.
        Intent intent = new Intent();
        intent.setClass(context, CouponDetailActivity.class);
        intent.putExtra(COUPON_CODE, data);
        context.startActivity(intent);
    }

    private TextView couponType;
    private TextView couponParvalue;
    private TextView couponTitle;
    private DetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_unit_detail);
        couponType = (TextView) findViewById(R.id.coupon_type);
        couponParvalue = (TextView) findViewById(R.id.coupon_parvalue);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        ListView listView = (ListView) findViewById(R.id.coupon_detail_list);
        // The adapter copies the list it is given, so it starts with zero rows until the request
        // returns.
        detailAdapter = new DetailAdapter(new ArrayList<CouponDetailUnit>(), getApplicationContext());
        listView.setAdapter(detailAdapter);
        listView.setOnItemClickListener(this);
        // initData runs last because it writes to the header views found above, and its reply
        // refreshes detailAdapter.
        initData();
    }

    private void initData() {
        // Assumes the extra set by startCouponDetail is present; the header fields are shown at
        // once, before any network reply.
        final CouponUnit couponUnit = (CouponUnit) getIntent().getSerializableExtra(COUPON_CODE);
        couponType.setText(couponUnit.getCouponTypeName());
        couponParvalue.setText(couponUnit.getParValue());
        couponTitle.setText(couponUnit.getTitle());
        // The parameters are serialized to JSON by Gson and sent as the single req_str value next
        // to the method name; couponSn carries the coupon's detail id.
        HashMap<String, String> params = new HashMap<>();
        params.put("scope", "11202");
        params.put("couponSn", couponUnit.getDetailID());
        final HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.putMapParams("method", "queryMyCouponsDetailsForApp");
        httpSetting.putMapParams("req_str", new Gson().toJson(params));
        httpSetting.setBaseUrl(Constant.PAYMENT_URL);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String content = httpResponse.getString();
                // A null or empty body counts as failure and only shows the generic error toast;
                // the list keeps its current rows.
                if (TextUtils.isEmpty(content)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(R.string.error_message);
                        }
                    });
                } else {
                    MyCouponDetailService service = MyCouponDetailService.initService();
                    service.setContent(content);
                    final List<CouponDetailUnit> couponDetailUnits = new ArrayList<CouponDetailUnit>();
                    // A blank unit is reserved at index 0 before the parsed rows are appended, so
                    // the usage-period row comes first and is the row getView draws without its
                    // divider.
                    final CouponDetailUnit effectiveDate = new CouponDetailUnit();
                    couponDetailUnits.add(0, effectiveDate);
                    couponDetailUnits.addAll(service.getCouponDetailUnits());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The first row is filled inside the posted runnable, just before the
                            // refresh, so it is complete when the adapter redraws. The color is a
                            // resource id that getView resolves, and the size comes from
                            // dip2px(4).
                            effectiveDate.setTitle("使用期限");
                            effectiveDate.setParValue(couponUnit.getEffectiveDate());
                            effectiveDate.setValueColor(R.color.app_body_text_color);
                            effectiveDate.setValueSize(DPIUtil.dip2px(4));
                            detailAdapter.refreshData(couponDetailUnits);
                        }
                    });
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // When the error carries no message, the fixed text '数据异常' is shown
                        // instead of an empty toast.
                        if (TextUtils.isEmpty(httpError.getMessage())) {
                            ToastUtils.show("数据异常");
                        } else {
                            ToastUtils.show(httpError.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 跳转详情页
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to adapter indexes because this list has no header views; rows
        // without intent data ignore the tap.
        CouponDetailUnit data = (CouponDetailUnit) detailAdapter.getItem(position);
        if (data.getIntentData() != null) {
            try {
                IntentCommon.startIntentCommon(this, data.getIntentData());
            } catch (PageNotFoundExcetion pageNotFoundExcetion) {
                pageNotFoundExcetion.printStackTrace();
            }
        }
    }

    //////////////////////////////////////////////优惠券明细适配器////////////////////////////////////////////////////
    class DetailAdapter extends BaseAdapter {
        /**
         * The adapter's own copy of the rows; the constructor and refreshData copy into it and do
         * not keep the caller's list.
         */
        private List<CouponDetailUnit> couponDetailUnits = new ArrayList<>();
        private LayoutInflater layoutInflater;

        DetailAdapter(List<CouponDetailUnit> couponDetailUnits, Context context) {
            this.couponDetailUnits.addAll(couponDetailUnits);
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces every row and notifies the list. For example, one usage-period row plus three
         * parsed rows makes getCount return 4.
         */
        void refreshData(List<CouponDetailUnit> couponDetailUnits) {
            this.couponDetailUnits.clear();
            this.couponDetailUnits.addAll(couponDetailUnits);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return couponDetailUnits.size();
        }

        @Override
        public Object getItem(int position) {
            return couponDetailUnits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the Holder stored in the view tag, so findViewById runs only
            // when a row is first inflated.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.coupon_unit_detail_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.value = (TextView) convertView.findViewById(R.id.value);
                holder.moreicon = convertView.findViewById(R.id.coupon_more_icon);
                holder.line = convertView.findViewById(R.id.lineview);
                convertView.setTag(holder);
            } else holder = (Holder) convertView.getTag();
            if (position == 0) holder.line.setVisibility(View.GONE);
            else holder.line.setVisibility(View.VISIBLE);
            CouponDetailUnit data = (CouponDetailUnit) getItem(position);
            holder.title.setText(data.getTitle());
            holder.value.setText(data.getParValue());
            // valueColor holds a color resource id, which is resolved here against the activity's
            // resources.
            holder.value.setTextColor(getResources().getColor(data.getValueColor()));
            holder.value.setTextSize(data.getValueSize());
            if (data.isMoreIconIsVisible()) holder.moreicon.setVisibility(View.VISIBLE);
            else holder.moreicon.setVisibility(View.GONE);
            return convertView;
        }
    }

    class Holder {
        TextView title;
        TextView value;
        View moreicon;
        View line;
    }
}
