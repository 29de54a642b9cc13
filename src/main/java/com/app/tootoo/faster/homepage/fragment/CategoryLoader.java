/*
 * Runs one category query on a background thread for the fragment's LoaderManager. The where
 * clause is fixed at construction, and loading starts immediately.
 */
package com.app.tootoo.faster.homepage.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.db.persistance.CategoryReader;

import java.util.List;

public class CategoryLoader extends AsyncTaskLoader<List<Category>> {

	private final CategoryReader categoryReader;

	/**
	 * The fragment uses this ID for the root list and tests it in onLoadFinished to tell root
	 * results from child results.
	 */
	public static final int LOADER_ROOT = 123;

	private final String whereStr;

	public CategoryLoader(Context context, CategoryReader categoryReader,
			String whereStr) {
		super(context);
		this.categoryReader = categoryReader;
		this.whereStr = whereStr;
		// Starts the query as soon as the loader is constructed.
		forceLoad();
	}

	@Override
	public List<Category> loadInBackground() {
		return categoryReader.getCateFromWhere(whereStr);
	}

}
