/*
 * Shows a paged history list for one of three account kinds (account amount, gift card or points),
 * chosen by the "type" argument. initDate picks the kind and builds a NextPageLoader with its own
 * request route. Each loader pairs a JSON parse listener, which turns the server reply into a list
 * entity, with an adapter that fills and colours each row and a toList that hands the rows to the
 * list. The nested task module creates the screen with its argument bundle and later places it
 * into a container. The loader field is shared, so filterScoreBalance works only after the view
 * has been built.
 */
package com.app.tootoo.faster.personal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.old.AmmountLog;
import cn.valnodex.bean.old.AmmountLogList;
import cn.valnodex.bean.old.GiftCardItem;
import cn.valnodex.bean.old.GiftCardItemList;
import com.jalvonex.apps.valnodex.user.data.SoreLog;
import com.jalvonex.apps.valnodex.user.data.SoreLogList;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.personal.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceDetaillistFragment extends MyActivity {
    /**
     * Empty-state text; initDate sets its wording for the chosen kind, and only the points loader
     * toggles its visibility.
     */
    private TextView emptynum1;

    /**
     * 账户明细列表
     */
    private ListView listView;
    /**
     * 账户明细加载器
     */
    private NextPageLoader nextPageLoader;

    @Override
    public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
        // The same layout serves all three kinds, and its list and empty text are looked up in
        // initView.
        View view = inflate(R.layout.my_gift_card);
        // Fills the parent's width and wraps the content's height, so the list grows with its
        // rows.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // initView must run first because initDate writes to emptynum1 and the loaders bind to
        // listView.
        initView(view);
        initDate(view);
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listView1);
        emptynum1 = (TextView) view.findViewById(R.id.emptynum1);
    }

    private void initDate(View view) {
        // Compares the argument with the localized resource names, so the caller must pass exactly
        // the same string. If no kind matches, no loader is created and nextPageLoader stays null.
        if (getResources().getString(R.string.account_amount).equals(getArguments().getString("type"))) {
            emptynum1.setText("没有" + getResources().getString(R.string.account_amount) + "明细");
            ammountlog();
        } else if (getResources().getString(R.string.gift_card).equals(getArguments().getString("type"))) {
            emptynum1.setText("没有" + getResources().getString(R.string.gift_card) + "明细");
            giftcardlog();
        } else if ("积分".equals(getArguments().getString("type"))) {
            emptynum1.setText("没有积分明细");
            scorelog(view);
        }
    }

    /**
     * Builds the points loader; it sends the route below as parameter "r" to the common server
     * URL.
     */
    private void scorelog(View mainView) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r", "api/tScore/scoreLog");

        nextPageLoader = new NextPageLoader(this, listView, Constant.SERVER_URL, params, new HttpGroup.OnParseListener() {
            public Entity onParse(String jsonString) {
                SoreLogList logList = new SoreLogList();
                String info = Utils.getJsonStr(jsonString, "info");
                String code = Utils.getJsonStr(jsonString, "code");
                String err_code = Utils.getJsonStr(jsonString, "err_code");
                // A present err_code makes the parse return null. Code "0" parses the list, and
                // any other code returns an entity with no list set.
                if (err_code != null) {
                    logList = null;
                } else if (code.equals("0")) {
                    // The points rows sit under lowercase "list" inside "info", unlike the other
                    // two kinds.
                    String result = Utils.getJsonStr(info, "list");

                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would drop, so Gson builds SoreLog objects rather than maps.
                    Type type = new TypeToken<ArrayList<SoreLog>>() {

                    }.getType();
                    Gson gson = new Gson();
                    List<SoreLog> des = gson.fromJson(result, type);
                    logList.setList(des);
                }
                return logList;
            }
        }) {

            @Override
            protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView listView, ArrayList<?> listData) {
                // The four getter names pair by index with the four row view ids: time, type,
                // amount and remark.
                MySimpleAdapter adapter = new MySimpleAdapter(BalanceDetaillistFragment.this, listData, R.layout.personal_layout_balancelist_item_new, new String[]{"getOPT_TIME", "getTYPE",
                        "getAMOUNT", "getOPT_REMARK"}, new int[]{R.id.giftcartime, R.id.giftcartype, R.id.gitfcarmoney, R.id.giftcardaboutno}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View row = super.getView(position, convertView, parent);
                        TextView gitfcarmoney = (TextView) row.findViewById(R.id.gitfcarmoney);
                        SoreLog ammountLog = (SoreLog) getItem(position);
                        // Any amount without a minus sign is green; for example "15" is green and
                        // "-20" is yellow.
                        if (!ammountLog.getAMOUNT().contains("-")) {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_green));
                        } else {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_color_yellow));
                        }
                        return row;
                    }
                };
                return adapter;
            }

            @Override
            protected List<SoreLog> toList(HttpResponse response) {
                SoreLogList soreLogList = (SoreLogList) response.getResultObject();
                // Only the first page decides the empty state. An empty first page hides the list
                // and shows the empty text, while any later page keeps the list visible.
                if (getPageNum() == Constant.PAGE_NUM) {
                    if (soreLogList.getList() == null || soreLogList.getList().size() == 0) {
                        emptynum1.setVisibility(View.VISIBLE);
                        if ("type".equals("0"))
                            emptynum1.setText("没有" + "积分流水");
                        else if ("type".equals("1"))
                            emptynum1.setText("没有" + "积分流水");
                        BalanceDetaillistFragment.this.listView.setVisibility(View.GONE);
                    } else {
                        emptynum1.setVisibility(View.GONE);
                        BalanceDetaillistFragment.this.listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptynum1.setVisibility(View.GONE);
                    BalanceDetaillistFragment.this.listView.setVisibility(View.VISIBLE);
                }
                // Returns the parsed rows, which may be null when the entity had no list set.
                return soreLogList.getList();
            }

            @Override
            protected void showError() {

            }
        };
        nextPageLoader.showThisPage();
    }

    /**
     * Stores is_history in the live loader parameters and restarts from the first page, so later
     * requests carry the filter. It needs nextPageLoader, which initDate creates.
     */
    public void filterScoreBalance(String is_history) {
        nextPageLoader.getParams().put("is_history", is_history);
        nextPageLoader.resetPage();
    }

    /**
     * Builds the account-amount loader; it parses rows under uppercase "LIST" in "info".
     */
    private void ammountlog() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r", "api/tAccount/ammountLog");


        nextPageLoader = new NextPageLoader(this, listView, Constant.SERVER_URL, params, new HttpGroup.OnParseListener() {
            public Entity onParse(String jsonString) {
                AmmountLogList ammountLogList = new AmmountLogList();
                String info = Utils.getJsonStr(jsonString, "info");
                String code = Utils.getJsonStr(jsonString, "code");
                String err_code = Utils.getJsonStr(jsonString, "err_code");
                if (err_code != null) {
                    ammountLogList = null;
                } else if (code.equals("0")) {
                    String result = Utils.getJsonStr(info, "LIST");

                    Type type = new TypeToken<ArrayList<AmmountLog>>() {

                    }.getType();
                    Gson gson = new Gson();
                    List<AmmountLog> des = gson.fromJson(result, type);
                    ammountLogList.setAmmountLogList(des);
                }
                return ammountLogList;
            }
        }) {

            @Override
            protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView listView, ArrayList<?> listData) {
                // Here the date, operation text, amount and memo getters fill the same four row
                // views.
                MySimpleAdapter adapter = new MySimpleAdapter(BalanceDetaillistFragment.this, listData, R.layout.personal_layout_balancelist_item_new, new String[]{"getSL_DT", "getOP_TYPE_TEXT",
                        "getSL_AMOUNT", "getOpMemo"}, new int[]{R.id.giftcartime, R.id.giftcartype, R.id.gitfcarmoney, R.id.giftcardaboutno}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View row = super.getView(position, convertView, parent);
                        TextView gitfcarmoney = (TextView) row.findViewById(R.id.gitfcarmoney);
                        AmmountLog ammountLog = (AmmountLog) getItem(position);
                        // Colour follows the direction flag, not the amount's sign: "1" is green,
                        // and any other value, null included, is yellow.
                        if ("1".equals(ammountLog.getSL_DIRECT())) {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_green));
                        } else {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_color_yellow));
                        }
                        return row;
                    }
                };
                return adapter;
            }

            @Override
            protected List<AmmountLog> toList(HttpResponse response) {
                // A null response gives a null list rather than a cast failure.
                return null == response ? null : ((AmmountLogList) response.getResultObject()).getAmmountLogList();
            }

            @Override
            protected void showError() {

            }
        };
        nextPageLoader.showThisPage();
    }

    /**
     * Builds the gift-card loader and sends an extra "type" of "3" with each request; rows are
     * parsed from "GIFT_CARD_LIST".
     */
    private void giftcardlog() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r", "api/tGiftcard/list");
        params.put("type", "3");

        nextPageLoader = new NextPageLoader(this, listView, Constant.SERVER_URL, params, new HttpGroup.OnParseListener() {
            public Entity onParse(String jsonString) {
                GiftCardItemList ammountLogList = new GiftCardItemList();
                String info = Utils.getJsonStr(jsonString, "info");
                String code = Utils.getJsonStr(jsonString, "code");
                String err_code = Utils.getJsonStr(jsonString, "err_code");
                if (err_code != null) {
                    ammountLogList = null;
                } else if (code.equals("0")) {
                    String result = Utils.getJsonStr(info, "GIFT_CARD_LIST");

                    Type type = new TypeToken<ArrayList<GiftCardItem>>() {

                    }.getType();
                    Gson gson = new Gson();
                    List<GiftCardItem> des = gson.fromJson(result, type);
                    ammountLogList.setGiftCardItemList(des);
                }
                return ammountLogList;
            }
        }) {

            @Override
            protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView listView, ArrayList<?> listData) {
                // Gift-card rows show the use time, card type, value and description.
                MySimpleAdapter adapter = new MySimpleAdapter(BalanceDetaillistFragment.this, listData, R.layout.personal_layout_balancelist_item_new, new String[]{"getUSE_TIME", "getGIFT_CARD_TYPE",
                        "getGIFT_VALUE", "getGIFT_CARD_DESC"}, new int[]{R.id.giftcartime, R.id.giftcartype, R.id.gitfcarmoney, R.id.giftcardaboutno}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View row = super.getView(position, convertView, parent);
                        TextView gitfcarmoney = (TextView) row.findViewById(R.id.gitfcarmoney);
                        GiftCardItem ammountLog = (GiftCardItem) getItem(position);
                        // The check is the reverse of the points row but gives the same result: a
                        // minus sign means yellow, otherwise green.
                        if (ammountLog.getSL_AMOUNT().contains("-")) {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_color_yellow));
                        } else {
                            gitfcarmoney.setTextColor(BalanceDetaillistFragment.this.getResources().getColor(R.color.valnodex_app_green));
                        }
                        return row;
                    }
                };
                return adapter;
            }

            @Override
            protected List<GiftCardItem> toList(HttpResponse response) {
                // Same null guard as the account-amount list: a null response yields a null list.
                return null == response ? null : ((GiftCardItemList) response.getResultObject()).getGiftCardItemList();
            }

            @Override
            protected void showError() {

            }
        };
        // Only this kind sets the page data, to (1, 25), before the first request; the other two
        // keep the loader's defaults.
        nextPageLoader.setPageData(1, 25);
        nextPageLoader.showThisPage();
    }

    /**
     * Task-stack module that builds this screen and shows it in a given container id. doInit must
     * run before doShow, which otherwise would have no fragment to commit. The public field lets
     * callers reach the screen, for example to call filterScoreBalance.
     */
    public static class BalanceDetaillistFragmentTM extends TaskModule {

        private int container;
        public BalanceDetaillistFragment balanceDetaillistFragment;

        public BalanceDetaillistFragmentTM(int container) {
            this.container = container;
        }

        @Override
        protected void doInit() {
            balanceDetaillistFragment = new BalanceDetaillistFragment();
            // Passes the module's bundle on, so the "type" entry read in initDate comes from
            // whoever started the task.
            balanceDetaillistFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            // Replaces whatever the container holds with this screen and commits at once.
            replaceAndCommit(container, balanceDetaillistFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
