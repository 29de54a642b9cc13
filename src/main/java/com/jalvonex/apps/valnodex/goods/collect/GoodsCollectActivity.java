/*
 * Hosts the collected-goods screen. It reuses the fragment already in the content frame, or adds a
 * new one, and then wires that fragment to a presenter backed by a repository over a remote
 * source. The presenter attaches itself to the fragment, and the fragment's view creation then
 * starts loading the first page.
 */
package com.jalvonex.apps.valnodex.goods.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectRemoteDataSource;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectRepository;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;

/**
 * 我的收藏页面
 */
public class GoodsCollectActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        GoodsCollectFragment collectFragment = (GoodsCollectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (collectFragment == null) {
            collectFragment = GoodsCollectFragment.newIntance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    collectFragment, R.id.contentFrame);
        }

        GoodsCollectRepository repository = GoodsCollectRepository.getInstance(
                GoodsCollectRemoteDataSource.newIntance(getHttpGroupaAsynPool()));
        // Paging starts at page 1 with 10 items per page. The presenter treats this first number
        // as the start page, and that decides when the progress bar and the error view are used.
        int pageNum = 1;
        int pageSize = 10;
        // 构造时会把自身设置给 fragment
        new GoodsCollectPresenter(repository,
                collectFragment, pageNum, pageSize);

    }

    public static  void startMyCollect(Context context){
        Intent intent = new Intent();
        intent.setClass(context, GoodsCollectActivity.class);
        context.startActivity(intent);
    }
}
