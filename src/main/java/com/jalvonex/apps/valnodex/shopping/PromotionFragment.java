/*
 * Shows cart promotion choices in an ExpandableListView through PromotionAdapter, delegating the
 * work to a PromotionToControlListener. The listener is given to the adapter when the view is
 * built, and PromotionActivity reads it back through getControlListener when its complete item is
 * tapped. The fragment itself is also handed to PromotionService when that listener is built.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.common.ControlToUpdataFragmentListener;
import com.jalvonex.apps.valnodex.order.common.PromotionToControlListener;
import com.jalvonex.apps.valnodex.shopping.data.PromotionService;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;

public class PromotionFragment extends Fragment implements ControlToUpdataFragmentListener {

    private ExpandableListView promotionListview;
    private PromotionToControlListener controlListener;
    private PromotionAdapter promotionAdapter;
    private View fragmentview;

    /**
     * The listener is built from the launching Intent. A fragment created any other way keeps
     * controlListener null until setControlListener, which PromotionActivity calls for a restored
     * one.
     */
    public static PromotionFragment newIntance(Intent intent) {
        PromotionFragment promotionFragment = new PromotionFragment();
        promotionFragment.setControlListener(new PromotionService(intent, promotionFragment));
        return promotionFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        fragmentview = inflater.inflate(R.layout.fragment_promotion, container, false);
        promotionListview = (ExpandableListView) fragmentview.findViewById(R.id.expandablelistview);
        // The adapter receives the listener held at this moment, so setControlListener must run
        // before the view is created; a later change does not reach an adapter already built.
        promotionAdapter = new PromotionAdapter(this, controlListener);
        promotionListview.setAdapter(promotionAdapter);

        return fragmentview;
    }

    public PromotionToControlListener getControlListener() {
        return controlListener;
    }

    public void setControlListener(PromotionToControlListener controlListener) {
        this.controlListener = controlListener;
    }

    @Override
    public void onRefreshView(ShoppingCarViewBean shoppingCarViewBean) {

    }

    @Override
    public void onCancelAll() {

    }
}
