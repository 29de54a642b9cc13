/*
 * Hosts the comment list for one goods item, which arrives as id, title and picture path in intent
 * extras. It places or reuses the list fragment in the content frame and wires a presenter to it,
 * with a repository built from remote and local comment sources. A menu item with id 0 opens the
 * comment submit screen for the same goods and is visible only while canComment is true. Resume
 * and pause report page start and end to MobclickAgent.
 */
package com.jalvonex.apps.valnodex.comment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.comment.data.source.CommentLocalDataSource;
import com.jalvonex.apps.valnodex.comment.data.source.CommentRemoteDataSource;
import com.jalvonex.apps.valnodex.comment.data.source.CommentRepository;
import com.jalvonex.apps.valnodex.goods.comment.CommentSubmitActivity;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

public class CommentListActivity extends MyBaseActivity {
    /**
     * Drives the menu item's visibility; onCreate resets it to false.
     */
    private boolean canComment;
    /**
     * These extra keys are shared by startProductComment and onCreate, so both sides must use the
     * same strings.
     */
    private static final String GOODS_ID_KEY = "goodsId";
    private static final String GOODS_TITLE_KEY = "goodsTitle";
    private static final String GOODS_PIC_PATH_KEY = "goodsPicPath";
    private String goodsId;
    private String goodsTitle;
    private String goodsPicPath;

    /**
     * Starting the activity without these extras leaves goodsId, goodsTitle and goodsPicPath null,
     * because getStringExtra returns null for a missing key.
     */
    public static void startProductComment(Context context, String goodsId,String goodsTitile,
                                           String picPath) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(GOODS_ID_KEY, goodsId);
        intent.putExtra(GOODS_TITLE_KEY, goodsTitile);
        intent.putExtra(GOODS_PIC_PATH_KEY, picPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canComment=false;
        setContentView(R.layout.activity_commentlist);
        goodsId = getIntent().getStringExtra(GOODS_ID_KEY);
        goodsTitle = getIntent().getStringExtra(GOODS_TITLE_KEY);
        goodsPicPath = getIntent().getStringExtra(GOODS_PIC_PATH_KEY);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of a second one being added to the same frame.
        CommentListFragment supportFragment = (CommentListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (supportFragment == null) {
            supportFragment = CommentListFragment.newIntance();
           ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),supportFragment,R.id.contentFrame);
        }
        // A presenter is created on every onCreate, including after recreation, around the
        // possibly reused fragment; the new object is not kept in a field here.
        new CommentListPresenter(goodsId,CommentRepository.getInstance(
                CommentRemoteDataSource.newIntance(getHttpGroupaAsynPool()),
                CommentLocalDataSource.newIntance()),supportFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The arguments are group 0, item id 0 and order 1. Id 0 is what onPrepareOptionsMenu
        // looks up and what onOptionsItemSelected switches on.
        MenuItem item = menu.add(0, 0,
                1, R.string.label_to_comment);
        item.setVisible(canComment);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // canComment is reapplied each time the menu is prepared, so visibility follows the flag
        // after the menu is invalidated.
        menu.findItem(0).setVisible(canComment);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case 0:// 评论
                // Opens the submit screen with the goods data read from the launch intent;
                // returning true marks the click as handled.
                CommentSubmitActivity.startCommetSubmit(this, goodsId, goodsTitle,
                        goodsPicPath);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause, so the two are recorded as one page.
        MobclickAgent.onPageStart("商品评论");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品评论");
        MobclickAgent.onPause(this);

    }
}
