/*
 * Hosts the goods detail screen. It reads a goods id, a retype value and a from-cart flag from the
 * launching Intent, builds the local stores and data repositories, and places two fragments in one
 * container. It switches between those fragments when the tab strip, the back button or the
 * presenter's callbacks ask. The first fragment is paired with a GoodsDetailPresenter created in
 * onCreate; the second fragment, with its GoodsDecPresenter, is created only the first time tab 1
 * is shown, and both presenters share one detail data source. When the screen was opened from the
 * cart, leaving it through back or the cart icon returns RESULT_OK instead of opening another cart
 * screen.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.comment.data.source.CommentDataSource;
import com.jalvonex.apps.valnodex.comment.data.source.CommentLocalDataSource;
import com.jalvonex.apps.valnodex.comment.data.source.CommentRemoteDataSource;
import com.jalvonex.apps.valnodex.comment.data.source.CommentRepository;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.HGoodsStore;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectRepository;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailLocalDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailRepository;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dec.GoodsDecFragment;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dec.GoodsDecPresenter;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.jalvonex.apps.valnodex.utils.view.SimpleTabStrip;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends MyBaseActivity, which supplies the async HTTP pool handed to the remote data sources and
 * the delayed post used by the header animations.
 */
public class GoodsDetailActivity extends MyBaseActivity {

    /**
     * Intent extra keys shared by the start helpers and initSys; a missing retype reads as 0 and a
     * missing cart flag reads as false.
     */
    private final static String GOODSID_KEY="goodsIdKey";
    private final static String GOODSRETYPE_KEY="goodsretypeKey";
    private final static String FROMCAR_KEY="fromcarKey";

    private View backView;
    private View shareView;
    private View viewShoppingCar;
    private TextView numberView;
    private GoodsDetailContract.Presenter goodsPresenter;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsDecFragment goodsDecFragment;
    /**
     * Request code for which a RESULT_OK reply makes onActivityResult re-check the collect state.
     */
    public final static int GOODSDETIAL_REQUESTCODE=100;

    private AreaStore areaStore;
    private HGoodsStore hGoodsStore;
    private GoodsDetailDataSource detailDataSource;
    private CommentDataSource commentDataSource;
    private String goodsId;
    private int retype;
    private CGoodsStore cGoodsStore;
    private ShareDialog mShareDialog;
    private SimpleTabStrip simpleTabStrip;
    private View titleSecond;

    public static void startGoodsDetail(String goodsId,int reType,Activity context) {
        Intent intent=new Intent();
        intent.setClass(context, GoodsDetailActivity.class);
        intent.putExtra(GOODSID_KEY,goodsId);
        intent.putExtra(GOODSRETYPE_KEY,reType);
        context.startActivity(intent);
    }

    /**
     * Puts no retype extra, so initSys reads retype as 0.
     */
    public static void startGoodsDetail(Context context,String goodsId) {
        Intent intent=new Intent();
        intent.setClass(context, GoodsDetailActivity.class);
        intent.putExtra(GOODSID_KEY,goodsId);
        context.startActivity(intent);

    }

    /**
     * Launched for a result under the caller's requestCode, so the caller's onActivityResult hears
     * back when this screen finishes.
     */
    public static void startResultGoodsDetail(Activity context,int requestCode,String goodsId,int reType) {
        Intent intent=new Intent();
        intent.setClass(context, GoodsDetailActivity.class);
        intent.putExtra(GOODSID_KEY,goodsId);
        intent.putExtra(GOODSRETYPE_KEY,reType);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Launched from a Fragment with retype fixed at 0 and the from-cart flag set, so back and the
     * cart icon finish with RESULT_OK, and that result reaches the fragment's onActivityResult
     * under requestCode.
     */
    public static void startGoodsByCar(Fragment fragment,int requestCode,String goodsId) {
        Intent intent=new Intent();
        intent.setClass(fragment.getActivity(), GoodsDetailActivity.class);
        intent.putExtra(GOODSID_KEY,goodsId);
        intent.putExtra(GOODSRETYPE_KEY,0);
        intent.putExtra(FROMCAR_KEY,true);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls here and in initSys, which also
        // looks up the tab strip.
        setContentView(R.layout.activity_goods_detail_p);
        backView = findViewById(R.id.imgback);
        shareView = findViewById(R.id.imgshare);
        viewShoppingCar=findViewById(R.id.viewShoppingCar);
        numberView=(TextView)findViewById(R.id.numberView);
        titleSecond=findViewById(R.id.titleSecond);
        backView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // While the detail fragment is hidden (tab 1 is showing), back first returns to
                // tab 0; only when the detail fragment is visible does it leave the screen.
                if(goodsDetailFragment == null || (!goodsDetailFragment.isVisible())) {
                    simpleTabStrip.setChangePosition(0);
                    refreshView(0);
                } else {
                   // From the cart, finish with RESULT_OK so the launching fragment receives a
                   // result; otherwise the screen simply closes.
                   if(isByCar) {
                       setResult(RESULT_OK);
                       finish();
                   } else {
                       finish();
                   }
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The presenter may not exist yet; a null share bean likewise means no dialog is
                // shown.
                if(goodsPresenter==null) return;

                ShareContentBean  shareContentBean= goodsPresenter.getShareContentBean();
                if(shareContentBean != null) {
                    List<SHARE_MEDIA> sharePlatforms = new ArrayList<SHARE_MEDIA>();
                    // Only the two WeChat targets of the Umeng share SDK are offered.
                    sharePlatforms.add(SHARE_MEDIA.WEIXIN);
                    sharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    mShareDialog = new ShareDialog();
                    mShareDialog.setUserShareContent(shareContentBean);
                    mShareDialog.setSharePlatforms(sharePlatforms);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(mShareDialog, ShareDialog.TAG);
                    // Allowing state loss lets the dialog be added even after the activity state
                    // was saved, at the cost of that add not being restored.
                    ft.commitAllowingStateLoss();
                }
            }
        });

        viewShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from the cart, the cart icon goes back there with RESULT_OK instead of
                // stacking another cart screen.
                if(isByCar) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                ShoppingCarActivity.startShoppingCar(GoodsDetailActivity.this);
            }
        });
        // initSys must run before setNumber, because it creates the cGoodsStore that setNumber
        // reads.
        initSys(getIntent());
        setNumber();
    }


    private void initSys(Intent intent) {
        goodsId=intent.getStringExtra(GOODSID_KEY);
        retype=intent.getIntExtra(GOODSRETYPE_KEY,0);
        // isByCar is declared further down with a default of false and is set only here.
        isByCar=intent.getBooleanExtra(FROMCAR_KEY,false);
        simpleTabStrip=(SimpleTabStrip)findViewById(R.id.tab);
        // Sizes are converted from dp: 14 dp text and a 2 dp indicator.
        simpleTabStrip.setTextSize(DPIUtil.dip2px(14));
        simpleTabStrip.setTextColor(getResources().getColor(R.color.too_app_color_black));
        simpleTabStrip.setIndicatorColor(getResources().getColor(R.color.app_theme_red));
        simpleTabStrip.setIndicatorHeight(DPIUtil.dip2px(2));
        simpleTabStrip.setOnChangeListener(new SimpleTabStrip.ChangeTabListener() {
            @Override
            public void onChange(int position) {
                refreshView(position);
            }
        });
        List<String> strings=new ArrayList<String>();
        strings.add("商品");
        strings.add("详情");
        // Two labels give positions 0 and 1, the indexes refreshView handles; position 0 is
        // selected first.
        simpleTabStrip.refreshTab(strings,0);
        cGoodsStore=new CGoodsStore(getApplicationContext());
        areaStore=new AreaStore(getApplicationContext());
        hGoodsStore=new HGoodsStore(getApplicationContext());
        // Both repositories come from getInstance with the activity's async HTTP pool; the detail
        // source is reused by GoodsDecPresenter in initGoodsDec.
        detailDataSource=GoodsDetailRepository.getInstance(GoodsDetailRemoteDataSource.newIntance(getHttpGroupaAsynPool()), GoodsDetailLocalDataSource.newIntance());
        commentDataSource= CommentRepository.getInstance(CommentRemoteDataSource.newIntance(getHttpGroupaAsynPool()), CommentLocalDataSource.newIntance());
        initGoodsDetail();
    }

    private  void initGoodsDetail() {
        // The fragment's callbacks swap the header: switchFrirst brings back the tab strip and
        // switchSecond shows titleSecond.
        goodsDetailFragment=GoodsDetailFragment.newIntance(new GoodsDetailFragment.GoodsdetialInter() {
            @Override
            public void switchFrirst() {
                goToFirst();
            }

            @Override
            public void switchSecond() {
                goToSecond();
            }
        });
        // The fragment is added to contentFrame before the presenter is built around it.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),goodsDetailFragment,R.id.contentFrame);
        // Besides the data sources, the presenter receives the goodsId and retype read in initSys,
        // plus a callback through which it updates the cart badge or moves the tab strip and the
        // content.
        goodsPresenter=new GoodsDetailPresenter(areaStore,hGoodsStore,detailDataSource,commentDataSource, GoodsCollectRepository.getInstance(GoodsCollectRemoteDataSource.newIntance(getHttpGroupaAsynPool())),goodsId,goodsDetailFragment,retype, new GoodsDetailPresenter.GoodsDetailInter() {
            @Override
            public void notifychangeCar() {
                setNumber();
            }

            @Override
            public void toComment() {
                simpleTabStrip.setChangePosition(2);
                refreshView(2);
            }

            @Override
            public void toDetailDec() {
                simpleTabStrip.setChangePosition(1);
                refreshView(1);
            }
        });
    }


    /**
     * Called from refreshView the first time tab 1 is chosen, so this fragment and its presenter
     * exist only once that tab is opened; the presenter is built over the same detail data source,
     * goodsId and retype.
     */
    private void initGoodsDec(){
        goodsDecFragment=GoodsDecFragment.newIntance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),goodsDecFragment,R.id.contentFrame);
        new GoodsDecPresenter(detailDataSource,goodsId,goodsDecFragment,retype);
    }

    /**
     * Hides each argument that is not null; current callers pass null as the second one.
     */
    private void hideFragemt(Fragment fragment1,Fragment fragment2){
        if(fragment1!=null){
            ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),fragment1);
        };
        if(fragment2!=null){
            ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(),fragment2);
        }
    }

    /**
     * Shows the fragment for the tab index, creating it on first use, and hides the other
     * fragment; any index other than 0 or 1 changes nothing.
     */
    private void refreshView(int index){
        switch (index){
            case 0:
                if(goodsDetailFragment==null){
                    initGoodsDetail();
                }else {
                    ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),goodsDetailFragment);

                }
                hideFragemt(goodsDecFragment,null);
                break;
            case 1:
                if(goodsDecFragment==null){
                    initGoodsDec();
                }else{
                    ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),goodsDecFragment);
                }
                hideFragemt(goodsDetailFragment,null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for GOODSDETIAL_REQUESTCODE that came back RESULT_OK re-checks the collect
        // state.
        if ((requestCode == GOODSDETIAL_REQUESTCODE) && resultCode == RESULT_OK) {
            goodsPresenter.checkCollect();
        }


        // Every result is also forwarded to the share dialog once one has been created.
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a back press is handled here; repeats go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Same rule as the back button: from tab 1, return to tab 0 and consume the key.
            if(goodsDetailFragment == null || (!goodsDetailFragment.isVisible())) {
                simpleTabStrip.setChangePosition(0);
                refreshView(0);
                return true;
            } else if(isByCar) {
                setResult(RESULT_OK);
                finish();
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    private boolean isByCar=false;

    /**
     * Badge rules: a count of 0 hides the badge, 1 to 99 shows the number, and anything above 99
     * shows 99+, so 120 gives 99+.
     */
    private void setNumber(){
        int totalBuyNum =cGoodsStore.getGoodsCount();
        if(totalBuyNum!=0){
            if(totalBuyNum<=99){
                numberView.setText(""+totalBuyNum);
                numberView.setVisibility(View.VISIBLE);
            }else {
                numberView.setText("99+");
                numberView.setVisibility(View.VISIBLE);
            }
        }else {
            numberView.setVisibility(View.GONE);
        }
    }

    /**
     * Serves both as each slide's duration in milliseconds and as the delay before the outgoing
     * header is set to GONE, so the header disappears as its slide ends.
     */
    private final int DURATIONTIME=150;

    private void goToFirst(){
        // Clearing first drops any slide still running from a quick switch the other way.
        simpleTabStrip.clearAnimation();
        simpleTabStrip.setVisibility(View.VISIBLE);
        simpleTabStrip.setAnimation(inFromTopAnimation());
        titleSecond.clearAnimation();
        titleSecond.setAnimation(outToBottomAnimation());
        // titleSecond stays visible while it slides out and is set to GONE only after
        // DURATIONTIME.
        post(new Runnable() {
            @Override
            public void run() {
                titleSecond.setVisibility(View.GONE);
            }
        },DURATIONTIME);
    }

    private void goToSecond(){
        titleSecond.clearAnimation();
        titleSecond.setVisibility(View.VISIBLE);
        titleSecond.setAnimation(inFromBottomAnimation());
        simpleTabStrip.clearAnimation();
        simpleTabStrip.setAnimation(outToTopAnimation());
        // The tab strip stays visible during its slide up and is hidden once the slide has had
        // time to finish.
        post(new Runnable() {
            @Override
            public void run() {
                simpleTabStrip.setVisibility(View.GONE);
            }
        },DURATIONTIME);
    }


    /**
     * All four slides move only vertically, in fractions of the parent's height; this one goes
     * from 1.0 (one parent height below) to 0, its final place, at an accelerating pace.
     */
    private Animation inFromBottomAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(DURATIONTIME);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * The reverse of the slide in: from 0 to 1.0, ending one parent height below.
     */
    private Animation outToBottomAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        inFromRight.setDuration(DURATIONTIME);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * From -1.0, one parent height above, down to 0.
     */
    private Animation inFromTopAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(DURATIONTIME);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * From 0 up to -1.0, ending one parent height above.
     */
    private Animation outToTopAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        inFromRight.setDuration(DURATIONTIME);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

}
