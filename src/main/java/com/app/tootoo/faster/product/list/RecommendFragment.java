/*
 * Shows up to six recommended products from BfdAgent, as a grid for a search (type 2) or as a
 * horizontal list for a product (type 1). The fragment's arguments drive everything:
 * subStationName, type, skuid or _searchKey and recommendtype are read while the view is built,
 * and loadSingleRecommed sends the request. Its callback moves to the UI thread, refills
 * productList, then installs the adapter and click listener for the matching widget. Both click
 * listeners report feedback against the commonid from that callback and the clicked product's
 * first SKU before navigating.
 */
package com.app.tootoo.faster.product.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.old.Product;
import com.jalvonex.apps.valnodex.utils.Constant;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.baifendian.mobile.BfdAgent;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built and placed by RecommendFragmentTM, which supplies the bundle read as arguments throughout.
 */
public class RecommendFragment extends MyActivity {
    /**
     * Used only when type is 2; it is made visible after its adapter and listener are set.
     */
    private GridView gridView;

    /**
     * Used only when type is 1; it is made visible before its adapter is set.
     */
    private HListView listView;

    /**
     * Kept as a field only for the type 1 list; the grid's adapter lives only inside the callback.
     */
    private MySimpleAdapter recommedAdapter;

    /**
     * Shared by the response parser and both click listeners. Click positions index straight into
     * it, so it must hold exactly what the adapter shows. The same list object is handed to the
     * adapters and is cleared and refilled on each response.
     */
    private List<Product> productList = new ArrayList<Product>();

    /**
     * Read once in initData and sent again as loc with every click's feedback.
     */
    private String subStationName;

    @Override
    protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
                                        ViewGroup paramViewGroup) {
        View view = inflate(R.layout.fragment_recommend);
        // Gives the root view MATCH_PARENT in both directions so it fills its container.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(localLayoutParams);
        // The widgets are looked up before initData starts the request, so they already exist when
        // the callback fills them.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.grid_view);
        listView = (HListView) view.findViewById(R.id.hListView1);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
    }

    /**
     * Builds the request map: loc always, plus iid taken from skuid for type 1 or _searchKey for
     * type 2. For example, type 1 with skuid 123 sends {loc, iid=123}. With any other type nothing
     * is requested and neither widget is ever made visible by this code.
     */
    private void initData() {
        subStationName = getArguments().getString("subStationName");
        Map<String, String> dimap = new HashMap<String, String>();
        dimap.put("loc", subStationName);
        if (getArguments().getInt("type") == 1) {
            dimap.put("iid", getArguments().getString("skuid"));
            loadSingleRecommed(dimap);
        } else if (getArguments().getInt("type") == 2) {
            dimap.put("_searchKey", getArguments().getString("_searchKey"));
            loadSingleRecommed(dimap);
        }
    }

    /**
     * Asks BfdAgent for the recommendation kind named by the recommendtype argument. The
     * callback's work touches views and productList, so it is posted through
     * AppContext.runOnUIThread rather than run where the callback arrives.
     */
    private void loadSingleRecommed(Map<String, String> dimap) {
        BfdAgent.recommend(getThisActivity(),
                getArguments().getString("recommendtype"), dimap,
                new BfdAgent.Runnable() {
                    @Override
                    public void run(final String commonid,
                                    final JSONArray jSONArrays) {
                        AppContext.getInstance().runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                // Clearing first makes a repeated response replace the old items
                                // instead of appending to them.
                                productList.clear();
                                // Only the first six recommendations are kept; a malformed item stops parsing
                                for (int i = 0; i < jSONArrays.length(); i++) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = jSONArrays
                                                .getJSONObject(i);
                                        Product product = new Product();
                                        ArrayList<Product.SkusListDetailItem> skusListst = new ArrayList<Product.SkusListDetailItem>();
                                        // Each product gets a one-element SKU list holding iid;
                                        // the click listeners later read it back as
                                        // skusList.get(0).
                                        Product.SkusListDetailItem skusListDetailItem = new Product.SkusListDetailItem();
                                        skusListDetailItem.SKU_ID = jsonObject
                                                .getString("iid");

                                        skusListst.add(skusListDetailItem);
                                        product.setSkusList(skusListst);
                                        product.setGOODS_TITLE(jsonObject
                                                .getString("name"));
                                        product.setGOODS_PRICE(jsonObject
                                                .getString("price"));
                                        product.setPIC_PATH(jsonObject
                                                .getString("img"));
                                        // Only the first goodsid element becomes the product ID
                                        // opened on click; an empty or missing array throws
                                        // JSONException, which ends the loop like any other bad
                                        // field.
                                        product.setGOODS_ID(jsonObject
                                                .getJSONArray("goodsid").get(0)
                                                .toString());
                                        // Items beyond index 5 are still parsed but dropped. With
                                        // ten valid items, indexes 0 to 5 are kept; if item 3 is
                                        // malformed, only items 0 to 2 remain.
                                        if (i < 6)
                                            productList.add(product);
                                    } catch (JSONException e) {
                                        break;
                                    }
                                }

                                // The type argument is read again to choose the widget, matching
                                // the request branch taken in initData.
                                if (getArguments().getInt("type") == 2) {
                                    // Only the image is bound by name; title and price are set in
                                    // getView so the price can be formatted.
                                    MySimpleAdapter adapter = new MySimpleAdapter(
                                            RecommendFragment.this,
                                            productList,
                                            R.layout.item_recommend,
                                            new String[]{"getPIC_PATH"},
                                            new int[]{R.id.recommendimg}) {
                                        @Override
                                        public View getView(int position,
                                                            View convertView, ViewGroup parent) {
                                            View view = super.getView(position,
                                                    convertView, parent);
                                            TextView title = (TextView) view
                                                    .findViewById(R.id.recommendtitle);
                                            TextView price = (TextView) view
                                                    .findViewById(R.id.recommendprice);
                                            Product data = (Product) this
                                                    .getItem(position);
                                            title.setText(data.getGOODS_TITLE());
                                            // The price string goes through
                                            // NumericaldigitsUtil.getPrice and is prefixed with ￥.
                                            price.setText("￥"
                                                    + NumericaldigitsUtil
                                                    .getPrice(data
                                                            .getGOODS_PRICE()));

                                            return view;
                                        }
                                    };
                                    gridView.setAdapter(adapter);
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(
                                                AdapterView<?> parent,
                                                View view, int position, long id) {
                                            Map<String, String> dimap = new HashMap<String, String>();
                                            dimap.put("loc", subStationName);
                                            // Feedback pairs the commonid of this response with
                                            // the clicked item's SKU ID and is sent before the
                                            // detail screen opens.
                                            BfdAgent.onFeedback(
                                                    getBaseActivity(),
                                                    commonid,
                                                    productList
                                                            .get(position).skusList
                                                            .get(0).SKU_ID,
                                                    dimap);
                                            // Opens ProductDetailActivity for the clicked item's
                                            // GOODS_ID with retype 1.
                                            Intent intent = new Intent();
                                            intent.setClass(getThisActivity(),
                                                    ProductDetailActivity.class);
                                            intent.putExtra("retype", 1);
                                            intent.putExtra("productId",
                                                    productList.get(position)
                                                            .getGOODS_ID());
                                            getBaseActivity().startActivity(
                                                    intent);
                                        }
                                    });
                                    gridView.setVisibility(View.VISIBLE);
                                } else if (getArguments().getInt("type") == 1) {
                                    listView.setVisibility(View.VISIBLE);
                                    // All three fields are bound by name here, with no getView
                                    // override, so this list does not add the ￥ prefix the grid
                                    // adds.
                                    recommedAdapter = new MySimpleAdapter(
                                            RecommendFragment.this,
                                            productList,
                                            R.layout.item_recommend,
                                            new String[]{"getPIC_PATH",
                                                    "getGOODS_TITLE",
                                                    "getGoodsPrice"},
                                            new int[]{R.id.recommendimg,
                                                    R.id.recommendtitle,
                                                    R.id.recommendprice});
                                    listView.setAdapter(recommedAdapter);
                                    // On click, feedback is sent as in the grid, then the host is
                                    // cast to ProductDetailActivity and its loadData is called
                                    // with the clicked GOODS_ID. Type 1 therefore needs that host
                                    // activity; any other host throws ClassCastException here.
                                    listView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(
                                                it.sephiroth.android.library.widget.AdapterView<?> parent,
                                                View view, int position, long id) {

                                            Map<String, String> dimap = new HashMap<String, String>();
                                            dimap.put("loc", subStationName);
                                            BfdAgent.onFeedback(
                                                    getBaseActivity(),
                                                    commonid,
                                                    productList
                                                            .get(position).skusList
                                                            .get(0).SKU_ID,
                                                    dimap);

                                            ((ProductDetailActivity) getBaseActivity())
                                                    .loadData(productList.get(
                                                            position)
                                                            .getGOODS_ID());

                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Task module that creates the fragment in doInit and places it into the frame given to the
     * constructor in doShow.
     */
    public static class RecommendFragmentTM extends TaskModule {
        public RecommendFragmentTM(int frameLayoutId) {
            this.id = frameLayoutId;
        }

        private int id;
        public RecommendFragment recommendFragment;

        @Override
        protected void doInit() {
            recommendFragment = new RecommendFragment();
            // The module's bundle becomes the fragment's arguments, so every key read in initData
            // and loadSingleRecommed must be put into it.
            recommendFragment.setArguments(getBundle());

        }

        @Override
        protected void doShow() {
            // While Constant.DEBUG is true the fragment is created but never placed into the
            // frame.
            if(!Constant.DEBUG)
            replaceAndCommit(id, recommendFragment);
        }

    }
}
