/*
 * Search screen that loads saved search words from SHGoodsStore into mHistorylist, shows them in a
 * ListView with a clear-history footer, and hands a chosen word to GoodsListActivity before
 * closing. A word comes either from pressing Enter in the input box, which first records it in the
 * store, or from tapping a history row, which searches without recording it again. mHistorylist is
 * shared by the activity and MyAdapter, so edits to it appear after notifyDataSetChanged.
 * isFromGoodsList, read from the launching Intent, decides which GoodsListActivity entry doSearch
 * uses.
 */
package com.jalvonex.apps.valnodex.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.SHGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SHGoodsStore;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyBaseActivity {

    private String TAG = "SearchActivity";
    private EditText mEtSearchText; //输入框
    private TextView mTvCancle;     //取消
    private TextView mTvhistory;    //搜索历史纪录标题
    private ListView mHistoryListview;  //显示历史纪录
    private MyAdapter myAdapter;
    private List<SHGoods> mHistorylist = new ArrayList<>(); //历史搜索纪录
    private View footerView;    //脚部视图
    private SHGoodsStore shGoodsStore;

    private static final String IS_FROM_GOODSLIST = "isFromGoodsList";
    /**
     * Read once in onCreate: false when launched through startSearch, true only through
     * startResultFromGoodsList.
     */
    private boolean isFromGoodsList = false;

    public static void startSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the goods-list flag so doSearch later takes the startResultFromSearch branch;
     * requsetCode is passed unchanged to startActivityForResult.
     */
    public static void startResultFromGoodsList(Activity context, int requsetCode) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.putExtra(IS_FROM_GOODSLIST, true);
        context.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        isFromGoodsList = getIntent().getBooleanExtra(IS_FROM_GOODSLIST, false);

        shGoodsStore = new SHGoodsStore(this);
        //输入框
        mEtSearchText = (EditText) findViewById(R.id.et_shopping);
        //取消
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvhistory = (TextView) findViewById(R.id.history_tv);
        mHistoryListview = (ListView) findViewById(R.id.history_listview);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);

        //清空搜索纪录视图
        footerView = View.inflate(this, R.layout.footerview_historysearch, null);

        // footerView must be inflated before these two calls, because initHistoryList attaches it
        // to the list and setListener gives it its click handler.
        initHistoryList();
        setListener();

    }

    private void initHistoryList() {
        mHistorylist.addAll(shGoodsStore.getGoodsList());  //获取数据库的浏览历史纪录

        // The footer is added before setAdapter, since older platform versions accept ListView
        // footers only before an adapter is set; it then shares the list's visibility, so the
        // clear control hides whenever there is no history.
        mHistoryListview.addFooterView(footerView);
        // The adapter keeps the same list object rather than a copy, so clearing mHistorylist in
        // the footer handler empties the rows once notifyDataSetChanged runs.
        myAdapter = new MyAdapter(mHistorylist, getApplicationContext());
        mHistoryListview.setAdapter(myAdapter);

        if (mHistorylist.size() > 0) {
            mTvhistory.setVisibility(View.VISIBLE);
            mHistoryListview.setVisibility(View.VISIBLE);
        } else {
            mHistoryListview.setVisibility(View.GONE);
            mTvhistory.setVisibility(View.GONE);
        }
    }

    private void setListener() {

        // 取消按钮
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 底部“清除最近搜索记录”按钮
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.twoButtonDialog(SearchActivity.this, "提示", "是否清除最近搜索记录？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Store, in-memory list and both views are cleared together, so the screen
                        // matches the emptied store without reloading it.
                        shGoodsStore.delGoodsList();    //清空所有数据库历史记录
                        mHistorylist.clear();
                        myAdapter.notifyDataSetChanged();
                        mHistoryListview.setVisibility(View.GONE);
                        mTvhistory.setVisibility(View.GONE);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        // 历史浏览纪录 点击条目的监听
        mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mHistorylist directly, so row 0 is the first record the store
                // returned.
                doSearch(mHistorylist.get(position).getWord());

            }
        });

        //EditText监听
        mEtSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 回车键抬起时搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
                    // Only the key-up half of Enter acts, so one press searches once. Input such
                    // as "   " trims to empty and shows a toast, while " shoes" passes the check
                    // and is saved and searched untrimmed, keeping its leading space.
                    if (mEtSearchText.getText().toString().trim().isEmpty()) {
                        ToastUtils.show("请输入搜索字符");
                    } else {
                        String msg = mEtSearchText.getText().toString();
                        //  将本条商品历史清空，添加到首位
                        shGoodsStore.delGoodsByWord(msg);
                        shGoodsStore.addGoods(new SHGoods(msg));
                        doSearch(mEtSearchText.getText().toString());
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // keys normally.
                return false;
            }
        });
    }

    private void doSearch(String msg) {
        // Null or empty text does nothing and the screen stays open; otherwise both branches close
        // this screen after starting the goods list.
        if (!TextUtils.isEmpty(msg)) {
            if (isFromGoodsList) {  //从商品列表搜索功能搜索，返回
                GoodsListActivity.startResultFromSearch(this, msg, null);
                finish();
            } else {
                GoodsListActivity.startFromSearch(this, msg, null);
                finish();
            }
        }
    }

    /**
     * Adapter over the history records using a view holder: a freshly inflated row stores its
     * TextView as its tag, and a recycled row gets the TextView back from the tag instead of
     * searching for it again.
     */
    class MyAdapter extends BaseAdapter {

        private List<SHGoods> strings;
        private LayoutInflater layoutInflater;

        MyAdapter(List<SHGoods> stringList, Context context) {
            this.strings = stringList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_history_search_data, null);
                view = (TextView) convertView.findViewById(R.id.history_searchReslut_nameTextView);
                convertView.setTag(view);
            } else {
                view = (TextView) convertView.getTag();
            }

            SHGoods shGoods = (SHGoods) getItem(position);
            view.setText(shGoods.getWord());
            return convertView;
        }
    }
}
