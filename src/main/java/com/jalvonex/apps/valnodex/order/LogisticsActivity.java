/*
 * Shows a shipment's tracking entries as a vertical timeline list. startExpress puts a parcelable
 * list of entries and a delivery company name into the intent, and onCreate reads both back with
 * the same keys. The company line is hidden when the name is empty. The adapter shows the list in
 * reverse, so its last element is on top. Row position decides the connectors and icon: the top
 * row hides its upper line and divider and has its own icon and green text, while the bottom row
 * hides its lower line.
 */
package com.jalvonex.apps.valnodex.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.orderdetail.model.LogisticsModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends MyBaseActivity {

    /**
     * These keys are shared by startExpress and onCreate, so changing one side alone loses the
     * extras.
     */
    private static final String KEYNAME_EXPRESS_ORDERDETAIL = "orderDetail";
    private static final String KEYNAME_EXPRESS_DCName = "orderDetaildcname";

    public static void startExpress(Context context, ArrayList<LogisticsModel> list, String dcName) {

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEYNAME_EXPRESS_ORDERDETAIL, list);
        intent.putExtra(KEYNAME_EXPRESS_DCName, dcName);
        intent.setClass(context, LogisticsActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        final ListView listView = (ListView) findViewById(R.id.listview);

        TextView dcName = (TextView) findViewById(R.id.tv_express_dcname);

        ArrayList<LogisticsModel> mArrayList = getIntent().getParcelableArrayListExtra(KEYNAME_EXPRESS_ORDERDETAIL);
        String name = getIntent().getStringExtra(KEYNAME_EXPRESS_DCName);
        if (TextUtils.isEmpty(name)) {
            dcName.setVisibility(View.GONE);
        } else {
            dcName.setVisibility(View.VISIBLE);
            // The company name is shown after a fixed label prefix.
            dcName.setText("配送公司：" + name);
        }
        MyOrderLogisticsAdapter myOrderExpressAdapter = new MyOrderLogisticsAdapter(this, mArrayList);
        listView.setAdapter(myOrderExpressAdapter);
    }

    class MyOrderLogisticsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<LogisticsModel> logisticsModels;

        public MyOrderLogisticsAdapter(Context context, List<LogisticsModel> list) {
            this.inflater = LayoutInflater.from(context);
            this.logisticsModels = list;
        }

        @Override
        public int getCount() {
            return logisticsModels.size();
        }

        @Override
        public Object getItem(int position) {
            return logisticsModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Every call inflates a fresh row, so visibility and colour set for one position never
            // carry over to another.
            View view = inflater.inflate(R.layout.item_order_logistics, null);

            View topline = view.findViewById(R.id.item_order_topline);
            SimpleDraweeView item_order_img = (SimpleDraweeView) view.findViewById(R.id.item_order_img);
            View item_order_bottomline = view.findViewById(R.id.item_order_bottomline);
            TextView item_order_express_msg = (TextView) view.findViewById(R.id.item_order_express_msg);
            TextView item_order_express_time = (TextView) view.findViewById(R.id.item_order_express_time);
            // Positions map to the list back to front: with 3 entries, position 0 shows element 2
            // and position 2 shows element 0.
            item_order_express_msg.setText(logisticsModels.get(getCount() - position - 1).getLogisticesInfo());
            // The default text colour and visible divider are set first, so only the top-row
            // branch needs to override them.
            item_order_express_msg.setTextColor(getResources().getColor(R.color.app_important_text_color));
            item_order_express_time.setText(logisticsModels.get(getCount() - position - 1).getLogisticesDate());
            view.findViewById(R.id.view_line_express).setVisibility(View.VISIBLE);
            //第一条物流
            if (position == 0) {
                // The top row shows the list's last element. Its upper line is INVISIBLE so the
                // spacing stays, its divider is removed, and it uses its own icon and green text.
                topline.setVisibility(View.INVISIBLE);
                view.findViewById(R.id.view_line_express).setVisibility(View.GONE);
                item_order_img.setBackgroundResource(R.drawable.icon_order_express_detail);
                item_order_express_msg.setTextColor(getResources().getColor(R.color.valnodex_app_green));
                // With a single entry the top row is also the bottom row, so its lower line is
                // hidden too.
                if (getCount() == 1) {
                    item_order_bottomline.setVisibility(View.INVISIBLE);
                } else {
                    item_order_bottomline.setVisibility(View.VISIBLE);
                }
            } else {
                //最后一条
                if (position == getCount() - 1) {
                    // Reached only when there are at least two entries, since position 0 always
                    // takes the branch above; the bottom row hides its lower line to end the
                    // timeline.
                    topline.setVisibility(View.VISIBLE);
                    item_order_img.setBackgroundResource(R.drawable.icon_order_express_detail2);
                    item_order_bottomline.setVisibility(View.INVISIBLE);
                } else {
                    //中间物流
                    topline.setVisibility(View.VISIBLE);
                    item_order_img.setBackgroundResource(R.drawable.icon_order_express_detail2);
                    item_order_bottomline.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }

    }

}
