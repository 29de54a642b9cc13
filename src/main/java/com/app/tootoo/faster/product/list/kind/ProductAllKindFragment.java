/*
 * Shows the sale-category tree as an expandable list filled from the local database through
 * Loaders, with city, barcode-scan and search shortcuts above it. The root loader fills the
 * groups; clicking a group with no children starts a child loader keyed by its category ID and
 * expands the group when loading finishes. The type, cateID and currentGroupPosition fields carry
 * a click into onCreateLoader and onLoadFinished, so they must be set before a loader starts.
 * After a station change, onResume fetches categories for the current geo ID, rewrites the
 * category table and restarts the root loader. Scan results open a product, a mapped page or a web
 * page.
 */
package com.app.tootoo.faster.product.list.kind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.adapter.CateListAdapter;
import com.app.tootoo.faster.address.CityActivity;
import com.app.tootoo.faster.db.loader.CategoryLoader;
import com.app.tootoo.faster.db.persistance.BridgeReader;
import com.app.tootoo.faster.db.persistance.CategoryReader;
import com.app.tootoo.faster.db.persistance.CategoryWriter;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own Loader callbacks and as the click listener for the three header views.
 */
public class ProductAllKindFragment extends MyActivity implements
        LoaderManager.LoaderCallbacks<List<Category>>, View.OnClickListener {

    /**
     * The value of type decides which query onCreateLoader builds. It starts as ROOT_TYPE,
     * becomes CHILD_TYPE on a group click and is set back before the root loader restarts.
     */
    private int type = -1;
    private static final int ROOT_TYPE = -1;
    private static final int CHILD_TYPE = 1;
    /**
     * Category whose children are being loaded; used in the child query and, parsed as a number,
     * as that loader's ID.
     */
    private String cateID = "-1";
    /**
     * Saved on a group click so onLoadFinished knows which group receives the children and is
     * expanded.
     */
    private int currentGroupPosition;
    /**
     * Replaced on each root load; child lists are attached to its items in place.
     */
    private List<Category> rootCategories;
    private CateListAdapter adapter;
    private ExpandableListView mExpandableListView;
    private TextView tvcityname;
    /**
     * Maps the PAGE_TYPE value of a scanned code to the activity class that opens it.
     */
    @Inject
    @Named("activityPageType")
    private Map<Integer, Class> intentClassMap;

    @Inject
    @Named("activitiesWebView")
    private Class activitiesWebView;

    @Inject
    @Named("searchActivity")
    private Class searchActivity;
    /**
     * Frame that child-category screens are placed into; only ProductKindFragmentTM sets it, so an
     * instance built any other way keeps 0.
     */
    private int content_frame;

    @SuppressWarnings("deprecation")
    @Override
    protected View realCreateViewMethod(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {

        // Inflating with a null parent leaves the root without layout params, so MATCH_PARENT is
        // applied just below.
        View view = paramLayoutInflater.inflate(R.layout.product_kind, null);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(localLayoutParams);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView1);
        // Collapsing every other group on expand keeps at most one group open; the adapter's tag
        // array mirrors this with 1 for open and 0 for closed.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // 设置当前组元素为展开状态
                adapter.getTags()[groupPosition] = 1;
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 不是当前组都合上
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // 设置当前组元素为折叠状态
                adapter.getTags()[groupPosition] = 0;
            }
        });
        // Child position 0 stands for the group itself and opens its product list; any later
        // position n maps to child n − 1, so childPosition 3 reads getChildCates().get(2) and
        // opens ProductLastKindFragment in content_frame.
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView babyArts, View v, int groupPosition, int childPosition,
                                        long id) {
                Category category = (Category) adapter.getGroup(groupPosition);
                String cateId;
                String cateName;
                if (childPosition == 0) {
                    cateId = category.getSaleCatID();
                    cateName = category.getSaleCatName();
                } else {
                    cateId = category.getChildCates().get(childPosition - 1).getSaleCatID();
                    cateName = category.getChildCates().get(childPosition - 1).getSaleCatName();
                }
                if (childPosition == 0) {
                    Intent intent = new Intent(getThisActivity(), ProductListActivity.class);
                    intent.putExtra("cate_id", cateId);
                    intent.putExtra("cate_name", cateName);
                    startActivity(intent);
                } else {

                    ProductLastKindFragment.ProductLastKindFragmentTM productLastKindFragmentTM = new ProductLastKindFragment.ProductLastKindFragmentTM(content_frame);
                    productLastKindFragmentTM.getBundle().putString("cateId", cateId);
                    productLastKindFragmentTM.getBundle().putString("cateName", cateName);
                    ApplicationManager.go(productLastKindFragmentTM);
                }

                return false;
            }
        });
        // The loader state is set before any loader starts, because onCreateLoader reads type and
        // cateID rather than its arguments.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView babyArts, View view, int groupPosition, long id) {

                type = CHILD_TYPE;
                cateID = rootCategories.get(groupPosition).getSaleCatID();
                currentGroupPosition = groupPosition;
                // Children are loaded on demand; the group expands once loading finishes
                if (rootCategories.get(groupPosition).getChildCates() == null) {

                    // The loader ID is the category ID itself, so cateID "12" starts loader 12; a
                    // non-numeric ID throws NumberFormatException here.
                    getBaseActivity().getSupportLoaderManager().initLoader(Integer.parseInt(cateID), null,
                            ProductAllKindFragment.this);

                    // Consuming the click stops the list from expanding an empty group;
                    // onLoadFinished expands it once the children arrive.
                    return true;

                }
                // Children are already present, so false lets the list expand or collapse the
                // group itself.
                return false;
            }
        });
        // type still holds ROOT_TYPE here, so onCreateLoader shows the progress dialog and queries
        // rootID=-1.
        getThisActivity().getSupportLoaderManager().initLoader(CategoryLoader.LOADER_ROOT, null, this);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        getBaseActivity().setTitle("");
        getBaseActivity().mTitle = "";
        // Shows the locally stored current city, or an empty string when none is stored.
        tvcityname.setText(getLocalString("currentCity", ""));


        // The flag is cleared only after a successful refresh, so a failed request is tried again
        // on the next resume.
        if (AppContext.getInstance().isChangeStation[1]) {

            updateCategoryByGeoID();
        }
        // Gives the list focus each time the screen resumes.
        mExpandableListView.setFocusable(true);
        mExpandableListView.setFocusableInTouchMode(true);
        mExpandableListView.requestFocus();
        super.onResume();
    }


    private void initView(View view) {
        view.findViewById(R.id.cityview).setOnClickListener(this);
        view.findViewById(R.id.sweepview).setOnClickListener(this);
        view.findViewById(R.id.searchview).setOnClickListener(this);
        tvcityname = (TextView) view.findViewById(R.id.tvcityname);

    }

    /**
     * Requests the categories for the stored geo ID; on success it rebuilds the local category
     * table and reloads the root groups.
     */
    private void updateCategoryByGeoID() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("method", "getSaleCatsByGeoID");
        // The geo ID from currentLastGeoId_b is inserted unquoted into the JSON request string.
        param.put("req_str", "{\"scope\":\"11202\"," + "'geoList' : [{'geoID' : "
                + getLocalString("currentLastGeoId_b", "") + "}]}");

        getBaseActivity().execute(Constant.SHOPPING_URL, false, param, null, new HttpGroup.OnEndListener() {

            @Override
            public void onEnd(HttpResponse response) {
                // onParse sets SUCCESS_FLAG only for a successful response, so any other result
                // skips the rewrite and leaves the flag set.
                if (response.getResultObject().getCode() == JsonParserUtil.SUCCESS_FLAG) {
                    Categories categories = (Categories) response.getResultObject();
                    CategoryWriter categoryWriter = new CategoryWriter(DbHelper.getDatabaseWriter(AppContext
                            .getInstance().getContentResolver()));
                    DatabaseWriter databaseWriter = new DatabaseWriter(AppContext.getInstance().getContentResolver());
                    BridgeReader bridgeReader = new BridgeReader(getDatabaseReader());
                    // The target table comes from getCanUseDirName("category"); its rows are
                    // deleted before the new categories are saved, so the data is replaced rather
                    // than merged.
                    String useCategory = bridgeReader.getCanUseDirName("category");
                    databaseWriter.deleteDataToCategoryTable(useCategory);
                    categoryWriter.saveCategories(useCategory, categories.getSaleCatInfos());

                    // A previous group click may have left CHILD_TYPE, and onCreateLoader would
                    // then build a child query for the root loader.
                    type = ROOT_TYPE;
                    // restartLoader, unlike initLoader, discards the existing root loader so the
                    // rewritten table is queried again.
                    getThisActivity().getSupportLoaderManager().restartLoader(CategoryLoader.LOADER_ROOT, null, ProductAllKindFragment.this);
                    AppContext.getInstance().isChangeStation[1] = false;

                }
            }
        }, new HttpGroup.OnParseListener() {

            @Override
            public Entity onParse(String result) {
                // Starts empty; code and saleCatInfos are set only when the response reports
                // success.
                Categories categories = new Categories();
                if (JsonParserUtil.isSuccess(result)) {
                    // The list is read from the saleCatInfos member of the data element and
                    // converted to Category objects with Gson.
                    JsonArray jsonArray = JsonParserUtil.getDataElement(result).getAsJsonObject()
                            .get("saleCatInfos").getAsJsonArray();
                    Gson gson = new Gson();
                    categories.setCode(JsonParserUtil.SUCCESS_FLAG);
                    categories.setSaleCatInfos(gson.<List<Category>>fromJson(jsonArray,
                            new TypeToken<List<Category>>() {
                            }.getType()));
                }
                return categories;
            }
        });
    }

    @Override
    public Loader<List<Category>> onCreateLoader(int id, Bundle paramBundle) {
        // The query is chosen from type, not from the loader ID; any other type value returns
        // null.
        switch (type) {
            case ROOT_TYPE:
                showProgressDialog();
                // Only the root load shows the progress dialog, which onLoadFinished dismisses.
                return new CategoryLoader(getThisActivity(), getCategoryReader(), "rootID=" + "-1");
            case CHILD_TYPE:
                return new CategoryLoader(getBaseActivity(), getCategoryReader(), "saleCatPID=" + cateID);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<Category>> loader, List<Category> categories) {
        // Here the loader ID decides instead: LOADER_ROOT is the root list, and any other ID is a
        // child load keyed by category ID.
        switch (loader.getId() == CategoryLoader.LOADER_ROOT ? ROOT_TYPE : CHILD_TYPE) {
            case ROOT_TYPE:
                rootCategories = categories;
                // Each root load builds a new adapter, replacing the previous one together with
                // its tag array.
                adapter = new CateListAdapter(this, rootCategories);
                mExpandableListView.setAdapter(adapter);
                dismissProgressDialog();
                break;
            case CHILD_TYPE:
                // Children go onto the group saved at click time, then the list refreshes and that
                // group expands.
                rootCategories.get(currentGroupPosition).setChildCates(categories);
                adapter.notifyDataSetChanged();
                mExpandableListView.expandGroup(currentGroupPosition);// 加载完了以后，再进行展开

                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Category>> categories) {
    }

    private CategoryReader categoryReader;

    private DatabaseReader databaseReader;

    /**
     * Created on first use and shared with the category reader.
     */
    private DatabaseReader getDatabaseReader() {
        if (databaseReader == null) {
            databaseReader = new DatabaseReader(AppContext.getInstance().getContentResolver());
        }
        return databaseReader;
    }

    /**
     * Built lazily over the shared database reader and handed to every CategoryLoader.
     */
    public final CategoryReader getCategoryReader() {
        if (categoryReader == null) {
            categoryReader = new CategoryReader(getDatabaseReader());
        }
        return categoryReader;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cityview) {
            // Location updates are started before CityActivity opens with isChange set to true.
            AppContext.getInstance().startLocation();
            Intent intent = new Intent(getBaseActivity(), CityActivity.class);
            intent.putExtra("isChange", true);
            startActivity(intent);
        } else if (viewId == R.id.sweepview) {
            // Request code 10 is matched in onActivityResult; the scanner is limited to EAN-13,
            // EAN-8 and QR codes.
            Intent openCameraIntent = new Intent(getBaseActivity(), CaptureActivity.class);
            openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
            openCameraIntent.putExtra("SCAN_FORMATS", "EAN_13,EAN_8,QR_CODE");
            startActivityForResult(openCameraIntent, 10);
        } else if (viewId == R.id.searchview) {

            Intent intent1 = new Intent();
            intent1.setClass(getBaseActivity(), searchActivity);
            startActivity(intent1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only scan results with request code 10 and result code 1100 are handled; the scanned
        // text arrives in gid.
        if (requestCode == 10 && resultCode == 1100) {
            String gid = intent.getStringExtra("gid");
            // The checks run in this order. A numeric payload is treated as a product ID, a
            // payload with "valnodex" and PAGE_TYPE as a page jump, and anything else containing
            // "http" as a web page. So a "valnodex" link that also has PAGE_TYPE never reaches the
            // web view.
            if (Utils.isNumber(gid)) {
                Intent intentdetail = new Intent();
                intentdetail.putExtra("productId", gid);
                intentdetail.putExtra("retype", 2);
                intentdetail.setClass(getBaseActivity(), ProductDetailActivity.class);
                startActivity(intentdetail);
            } else if (gid.contains("valnodex") && gid.toUpperCase().contains("PAGE_TYPE")) {
                try {
                    // Only the first "valnodex" is removed before filtering and JSON parsing.
                    // PAGE_TYPE then selects the target class from intentClassMap.
                    gid = gid.replaceFirst("valnodex", "");
                    gid = Utils.dataByFilter(gid);
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(gid);
                    JsonObject jsonObject = element.getAsJsonObject();
                    int pageType = jsonObject.get("PAGE_TYPE").getAsInt();
                    IntentPageBean intentPageBean = new IntentPageBean();
                    intentPageBean.startIntentByData(getBaseActivity(), jsonObject, intentClassMap.get(pageType), false, false, false, 0);

                } catch (Exception e) {
                    // Any failure while filtering, parsing or opening the page, such as a missing
                    // PAGE_TYPE, ends with the same unsupported-code message.
                    PromptUtil.showMessage(this, "很遗憾，暂不支持您扫描的二维码");
                }

            } else if (gid.contains("http")) {
                // The whole scanned text is passed as web_url to the injected web view activity.
                Intent intentB = new Intent(getThisActivity(), activitiesWebView);
                intentB.putExtra("web_url", gid);
                startActivity(intentB);
            } else {
                // Payloads that are not numeric, not a page jump and contain no http show the
                // unsupported-code message.
                PromptUtil.showMessage(this, "很遗憾，暂不支持您扫描的二维码");
            }

        }
    }

    /**
     * Task module that builds this screen for a frame and marks the back stack to be cleared when
     * it is shown.
     */
    public static class ProductKindFragmentTM extends NeedShowAgainModule {
        private ProductAllKindFragment productKindFragment;
        private int id;

        public ProductKindFragmentTM(int frameLayoutId) {
            this.id = frameLayoutId;
        }

        @Override
        protected void doInit() {
            productKindFragment = new ProductAllKindFragment();
            // content_frame is set so that child-category clicks place ProductLastKindFragment
            // into the same frame.
            productKindFragment.content_frame = id;
            productKindFragment.setArguments(getBundle());
            setNeedClearBackStack(true);

        }

        @Override
        protected void doShow() {
            // Replaces whatever the frame holds with the instance created in doInit.
            replaceAndCommit(id, productKindFragment);
        }

    }
}
