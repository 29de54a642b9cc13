/*
 * Base for list headers built from one data entity. fillView checks and stores the entity, then
 * calls the subclass's getView to inflate and attach the header; getHeadView returns that view.
 * goPageByPageType gives subclasses one shared way to open a page from click data.
 */
package com.jalvonex.apps.valnodex.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jalvonex.apps.valnodex.utils.DataUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.IntentCommon;

import java.util.List;

public abstract class HeaderViewInterface<T> {
    protected LayoutInflater mInflate;
    protected Activity mContext;          //上下文
    protected T mEntity;


    public HeaderViewInterface(Activity context) {
        if (context != null) {
            mContext = context;
            mInflate = LayoutInflater.from(context);
        }
    }

    /**
     * Returns false for null or an empty List and true otherwise, even when getView is skipped
     * because the constructor got no Activity.
     */
    public boolean fillView(T entity, ListView listView) {
        if (entity == null) {
            return false;
        } else if (entity instanceof List) {
            if (((List) entity).size() == 0) return false;
        }
        mEntity = entity;
        if (mContext != null && mInflate != null)
            getView(entity, listView);
        return true;
    }

    protected abstract void getView(T entity, ListView listView);

    /**
     * Any exception while opening the page is caught and DialogUtils.exUpgrade is shown instead.
     */
    protected void goPageByPageType(String data) {
        String pageType = DataUtils.dataByFilter(data);
        try {
            IntentCommon.startIntentCommon(mContext, pageType);
        } catch (Exception e) {
            DialogUtils.exUpgrade(mContext);
        }

    }

    public abstract View getHeadView();
}
