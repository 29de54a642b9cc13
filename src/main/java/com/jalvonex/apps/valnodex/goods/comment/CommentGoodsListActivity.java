/*
 * Hosts a two-tab pager for the user's goods comments. A tab strip is bound to a ViewPager whose
 * adapter builds one GoodsComFragment per tab on demand, and wires each fragment to its own
 * GoodsCommentPresenter over the activity's HTTP pool. The two tabs differ only in the last
 * presenter argument: "0" for the first tab and "1" for the second. Page analytics open in
 * onResume and close in onPause, so each visible stretch counts as one page session.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.comment.data.source.GoodsCommentRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.comment.data.source.GoodsCommentRepository;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class CommentGoodsListActivity extends MyBaseActivity {

    /**
     * Tab titles. The array length of 2 is the page count, and indices 0 and 1 match the positions
     * getItem handles.
     */
    private String[] tabstrs = {"待评价", "已评价"};

    //创建一个ViewPager对象
    private ViewPager mViewPager;

    //Tab导航栏
    private PagerSlidingTabStrip pagerSlidingTabStrip;

    //导航Activity对应的FragmentPagerAdapter适配器对象
    private TabFragmentPagerAdapter mAdapter;

    /**
     * Per-tab fragments, created at most once by getItem. Each stays null until the pager first
     * asks for its position.
     */
    private GoodsComFragment noCommentFragment;
    private GoodsComFragment commentFragment;

    /**
     * Opens the screen with no extras; nothing is read from this Intent.
     */
    public static void startMyComment(Context context){
        Intent intent=new Intent();
        intent.setClass(context, CommentGoodsListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);

        createNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的评价");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的评价");
        MobclickAgent.onPause(this);
    }

    private void createNavigation(){
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerSlidingTabStrip.setShouldExpand(true);
        // tab字体大小
        pagerSlidingTabStrip.setTextSize(DPIUtil.dip2px(14));
        // tab字体颜色
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.too_app_color_black));
        // tab底部游标颜色
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.app_theme_red));
        //Tab底部游标高度
        pagerSlidingTabStrip.setIndicatorHeight(DPIUtil.dip2px(2));

        //通过findViewById方式获得一个ViewPager对象
        mViewPager = (ViewPager) findViewById(R.id.pager);
        //创建自定义的TabFragmentPagerAdapter对象
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setViewPager, because the strip reads the page count and
        // titles from the pager's adapter when it is bound.
        mViewPager.setAdapter(mAdapter);
        pagerSlidingTabStrip.setViewPager(mViewPager);
    }

    /**
     * Calling super lets the activity route results of requests started by a fragment, such as the
     * submit screen, back to that fragment's onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //自定义TabFragmentPagerAdapter继承FragmentPagerAdapter，它是导航Activity的适配器对象
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //获得指定位置的Fragment
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment for it yet,
            // and the null checks keep each tab on one instance. getCount returns 2, so only
            // positions 0 and 1 arrive here.
            Fragment fragment = null;
            if(position == 0){
                if(noCommentFragment == null){
                    noCommentFragment = GoodsComFragment.newNoIntacne();
                    // The presenter is not kept here. The fragment gets a presenter only through
                    // setPresenter, and its lazyLoad does nothing while that is null.
                    new GoodsCommentPresenter(GoodsCommentRepository.newIntance(GoodsCommentRemoteDataSource.newIntance(getHttpGroupaAsynPool())),noCommentFragment,1,10,"0");
                }
                fragment = noCommentFragment;
            }else if(position == 1){
                if(commentFragment == null){
                    commentFragment = GoodsComFragment.newHasIntacne();
                    new GoodsCommentPresenter(GoodsCommentRepository.newIntance(GoodsCommentRemoteDataSource.newIntance(getHttpGroupaAsynPool())),commentFragment,1,10,"1");
                }
                fragment = commentFragment;
            }
            return fragment;
        }

        //获得Fragment的个数
        @Override
        public int getCount() {
            return tabstrs.length;
        }

        //获得表标题
        @Override
        public CharSequence getPageTitle(int position) {
            return tabstrs[position];
        }
    }

}
