/*
 * Loads a list of categories on a background thread by handing a stored filter string to a
 * CategoryReader, and starts loading as soon as the loader is built.
 */
package com.app.tootoo.faster.db.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.db.persistance.CategoryReader;

import java.util.List;

public class CategoryLoader extends AsyncTaskLoader<List<Category>>{

	public static final int LOADER_ROOT = 123;
	
	private final CategoryReader	categoryReader ;
	private final String whereStr;
	
	public CategoryLoader(Context context, CategoryReader categoryReader,String whereStr) {
		super(context);
		this.categoryReader = categoryReader ;
		this.whereStr = whereStr ;
		// The load is forced from the constructor, so work begins on creation rather than waiting
		// for a start call from the loader framework.
		forceLoad();
	}

	@Override
	public List<Category> loadInBackground() {
		
		return categoryReader.getCateFromWhere(whereStr);
	}


}
