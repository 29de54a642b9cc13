/*
 * Loads the shopping cart items on a background thread by asking the supplied ShoppingCarReader,
 * and starts that load as soon as the loader is constructed.
 */
package com.app.tootoo.faster.db.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import cn.valnodex.bean.domain.ShoppingCarItem;

import com.app.valnodex.faster.db.persistance.ShoppingCarReader;

import java.util.List;

public class ShoppingCarLoader extends AsyncTaskLoader<List<ShoppingCarItem>> {

    public static final int LOADER_ROOT = 456;

    private final ShoppingCarReader reader;

    public ShoppingCarLoader(Context context, ShoppingCarReader reader) {
        super(context);
        this.reader = reader;
        // Starts the load right away, so the loader delivers results without a separate
        // startLoading call.
        forceLoad();
    }

    @Override
    public List<ShoppingCarItem> loadInBackground() {
        return reader.getShppingCarFrom();
    }
}
