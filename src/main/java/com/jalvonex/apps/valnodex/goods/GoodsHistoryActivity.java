/*
 * Shows the locally stored browsing history as a list of goods with a picture, title and price. An
 * empty-state view replaces the list when there is no history. Tapping a row opens the goods
 * detail, and a menu action clears the stored history and switches back to the empty view.
 */
package com.jalvonex.apps.valnodex.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.HGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.HGoodsStore;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsHistoryActivity extends MyBaseActivity {

    public static void startGoodsHistory(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsHistoryActivity.class);
        context.startActivity(intent);
    }

    private HGoodsStore hGoodsStore;
    private ListView listView;
    private List<HGoods> goods;
    private MyAdapter listAdapter;
    private View defaultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        hGoodsStore = new HGoodsStore(this);

        listView = (ListView) findViewById(R.id.listView1);
        defaultView = findViewById(R.id.defaultview);
        // The activity keeps this list and uses it both for click lookups and for clearing.
        goods = hGoodsStore.getGoodsList();

        if (goods.size() == 0) {
            defaultView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            defaultView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        listAdapter = new MyAdapter(getApplicationContext(), goods);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The goods id is passed as a string by concatenating it with "".
                GoodsDetailActivity.startGoodsDetail(GoodsHistoryActivity.this, "" + goods.get(position).goodsId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1, in group 0 with order 100, is the id that onOptionsItemSelected checks for.
        MenuItem emptyItem = menu.add(0, 1, 100, R.string.action_empty);
        emptyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (1 == item.getItemId()) {
            // Deletes the stored history first, then clears the in-memory list and shows the empty
            // view.
            hGoodsStore.delGoodsList();
            goods.clear();
            listAdapter.notifyDataSetChanged();
            defaultView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<HGoods> hGoodsList;

        MyAdapter(Context context, List<HGoods> hGoodsList) {
            layoutInflater = LayoutInflater.from(context);
            // The adapter copies the list at construction into its own ArrayList, so later changes
            // to the activity's list do not reach it.
            this.hGoodsList = new ArrayList<>();
            this.hGoodsList.addAll(hGoodsList);
        }

        @Override
        public int getCount() {
            return hGoodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return hGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated and its child views are cached in a Holder tag. Recycled rows
            // reuse that Holder, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new Holder();
                convertView = layoutInflater.inflate(R.layout.item_goods, null);
                holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.draweeView = (SimpleDraweeView) convertView.findViewById(R.id.imgSmall);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            HGoods item = (HGoods) getItem(position);
            // Without a picture path the recycled row's picture is cleared.
            if (!TextUtils.isEmpty(item.getPicPath())) {
                FrescoUtils.setOnlineImage(holder.draweeView, item.getPicPath());
            } else {
                // The cast selects the Uri overload of setImageURI.
                holder.draweeView.setImageURI((Uri) null);
            }
            holder.title.setText(item.getGoodsTitle());
            holder.price.setText(item.getPrice());
            return convertView;
        }
    }

    class Holder {
        SimpleDraweeView draweeView;
        TextView title;
        TextView price;
    }
}
