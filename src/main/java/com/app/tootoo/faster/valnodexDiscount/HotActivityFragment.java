/*
 * Shows a paged list of group-buy discount items. When the view is built, a NextPageLoader
 * requests pages from the shopping endpoint, parses each response into a ValnodexDiscountBean and
 * binds the items into list rows that show a full-width image and a sold-out marker. The nested
 * task module creates the fragment with its bundle in doInit and swaps it in during doShow.
 * Tapping a row opens the detail screen with the bean at that position in the loader's accumulated
 * list, so row positions must follow that list's order.
 */
package com.app.tootoo.faster.valnodexDiscount;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.getValnoDexGroupBuyListInfosApp.input.ShoppingGetValnoDexGroupBuyListInfosAndroidInputData;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.R;
import com.google.gson.Gson;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.adapter.SimpleBeanAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.NextPageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package Name : com.app.tootoo.faster.valnodexDiscount
 * @Description : 热卖活动
 **/
public class HotActivityFragment extends MyActivity implements AdapterView.OnItemClickListener {

    public static class HotActivityFragmentTM extends TaskModule {

        private HotActivityFragment hotActivityFragment;

        @Override
        protected void doInit() {
            hotActivityFragment = new HotActivityFragment();
            hotActivityFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(hotActivityFragment);
        }
    }

    private NextPageLoader nextPageLoader;
    private View view;
    private ListView listView;
    private DecimalFormat fnum;
    /**
     * 从Json数据转换成Bean对象
     */
    private Gson gson = new Gson();
    /**
     * Sizes are scaled from a 720x1280 reference screen, multiplying before dividing so integer
     * division keeps precision; for example, a 1080-pixel width gives 1080 * 24 / 720 = 36.
     * timeWidth is derived from the screen height, not the width.
     */
    private int textSize = DPIUtil.getWidth() * 24 / 720;
    private int timeHeight = DPIUtil.getHeight() * 35 / 1280;
    private int timeWidth = DPIUtil.getHeight() * 45 / 1280;
    private long offsetTime = -1;
    private Animation mAnimationRight;

    /**
     * Together these fix the image's 480:260 aspect ratio used when rows are laid out.
     */
    private static int IMG_WIDTH = 480;
    private static int IMG_HEIGHT = 260;

    @Override
    protected View realCreateViewMethod(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        view = inflate(R.layout.productdiscount_list);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        listView = (ListView) view.findViewById(R.id.discountlist);
        // The pattern always prints one decimal and at least one integer digit, so 3.14 becomes
        // "3.1" and 0.5 becomes "0.5".
        fnum = new DecimalFormat("#0.0");
        mAnimationRight = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_right);
        // Fill-after keeps the view in the animation's final rotated state once the animation
        // ends, instead of snapping back.
        mAnimationRight.setFillAfter(true);

        // The map starts empty because handleParamsBeforeLoading rebuilds the request parameters
        // before every load.
        Map<String, Object> param = new HashMap<>();
        nextPageLoader = new NextPageLoader(this, listView, Constant.SHOPPING_URL, param, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String result) {
                return ValnodexDiscountBean.initBean(result);
            }
        }) {
            @Override
            protected MySimpleAdapter createAdapter(MyActivity paramMyActivity, AdapterView paramAdapterView, ArrayList<?> paramArrayList) {
                // The getter-name array and the view-id array pair up by index, so reordering one
                // without the other binds values to the wrong views.
                MySimpleAdapter mySimpleAdapter = new MySimpleAdapter(HotActivityFragment.this, paramArrayList,
                        R.layout.layout_valnodex_discount,
                        new String[]{"getPromotionPrice", "getOrginalPrice", "getHasBuyNum", "getPicUrl"},
                        new int[]{R.id.tv_promotion_price, R.id.tv_mark_price, R.id.tv_people_num, R.id.img_discount},
                        new SimpleBeanAdapter.ModifyIvLayoutParamRunnable() {
                            @Override
                            public void modifyLayoutParams(ViewGroup.LayoutParams linearParams) {
                                // Float division keeps the ratio exact: on a 720-pixel-wide
                                // screen, 720 / 480 = 1.5 and 1.5 * 260 = 390, whereas integer
                                // division would give 1 and a height of 260.
                                linearParams.height = (int)(((float)DPIUtil.getWidth() / IMG_WIDTH) * IMG_HEIGHT);
                                linearParams.width = DPIUtil.getWidth();
                            }
                        }) {
                    @Override
                    public View getView(int position, View paramView, ViewGroup paramViewGroup) {
                        // Rows may be recycled, so both branches set the marker's visibility;
                        // otherwise a reused row could keep the sold-out marker from an earlier
                        // item.
                        View view = super.getView(position, paramView, paramViewGroup);
                        ValnodexDiscountBean valnodexDiscountBean = (ValnodexDiscountBean) this.getItem(position);
                        if (valnodexDiscountBean.isOver()) {
                            view.findViewById(R.id.img_discount_over).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.img_discount_over).setVisibility(View.GONE);
                        }
                        return view;
                    }

                };
                mySimpleAdapter.setCutPath(false);
                return mySimpleAdapter;
            }

            @Override
            protected List toList(HttpResponse paramHttpResponse) {
                ValnodexDiscountBean valnodexDiscountBean = (ValnodexDiscountBean) paramHttpResponse.getResultObject();
                // The empty-state view replaces the list only when the first page returns no
                // items; a null list on a later page leaves the list visible.
                if (valnodexDiscountBean.getValnodexDiscountBeans() == null && getPageNum() == Constant.PAGE_NUM) {
                    HotActivityFragment.this.listView.setVisibility(View.GONE);
                    HotActivityFragment.this.view.findViewById(R.id.discountlistnull).setVisibility(View.VISIBLE);
                }
                // The total comes from a static count on ValnodexDiscountBean, not from the
                // instance parsed for this response.
                setTotalNum(ValnodexDiscountBean.getAllNum());
                return valnodexDiscountBean.getValnodexDiscountBeans();
            }

            @Override
            protected void handleParamsBeforeLoading() {
                super.handleParamsBeforeLoading();
                ShoppingGetValnoDexGroupBuyListInfosAndroidInputData input = new ShoppingGetValnoDexGroupBuyListInfosAndroidInputData();
                // The current parameters, including the page values set by the superclass, are
                // copied into the input object before the map is cleared, so this must run before
                // clear().
                input.fromMap(getParams());
                input.setScope("11202");
                // The station ID is read from local storage with "1" as the default; a stored
                // value that is not numeric makes parseInt throw NumberFormatException.
                input.setSubstationID(Integer.parseInt(HotActivityFragment.this.getLocalString("stationLocal", "1")));
                getParams().clear();
                // After this step the request carries only the JSON-encoded input and the method
                // name.
                getParams().put("req_str", new Gson().toJson(input));
                getParams().put("method", "getValnoDexGroupBuyListInfosApp");
            }

            @Override
            protected void showError() {

            }

        };
        nextPageLoader.setPageNumParamKey("pageNum");
        nextPageLoader.setPageSizeParamKey("pageSize");
        // This starts loading at page 1 with 6 items per page, sent under the key names set just
        // above.
        nextPageLoader.setPageData(1, 6);
        listView.setOnItemClickListener(this);
        // The click listener is attached before the first load starts, so rows are clickable as
        // soon as they appear.
        nextPageLoader.showThisPage();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getThisActivity(),
                HotActivityDetailAcitvity.class);
        intent.putExtra("vo", (ValnodexDiscountBean) nextPageLoader.getAllList().get(position));

        getThisActivity().startActivity(intent);
    }
}
