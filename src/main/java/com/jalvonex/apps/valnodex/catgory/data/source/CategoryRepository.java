/*
 * Combines a remote and a local category source, trying the network first and falling back to the
 * locally saved response. One instance is shared; its sources are fixed by the first getInstance
 * call until destroyInstance clears it.
 */
package com.jalvonex.apps.valnodex.catgory.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;

import java.util.List;

public class CategoryRepository implements CategoryDataSource {

    private final CategoryDataSource mCategoryRemoteDataSource;
    private final CategoryDataSource mCategorysLocalDataSource;
    private static CategoryRepository INSTANCE = null;

    private CategoryRepository(@NonNull CategoryDataSource categorysRemoteDataSource,
                               @NonNull CategoryDataSource categorysLocalDataSource) {
        mCategoryRemoteDataSource = categorysRemoteDataSource;
        mCategorysLocalDataSource = categorysLocalDataSource;
    }

    public static CategoryRepository getInstance(CategoryDataSource tasksRemoteDataSource,
                                                 CategoryDataSource tasksLocalDataSource) {
        if (INSTANCE == null) {
            // Arguments of later calls are ignored while an instance exists.
            INSTANCE = new CategoryRepository(tasksRemoteDataSource, tasksLocalDataSource);
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void getCategoryList(@NonNull final LoadCategorysCallback callback) {

        mCategoryRemoteDataSource.getCategoryList(new LoadCategorysCallback() {
            @Override
            public void onCategorysLoaded(List<CategroyModel> categroyModelList) {
                // The caller gets the list before the raw remote response is handed to the local
                // source for caching.
                callback.onCategorysLoaded(categroyModelList);
                saveCategoryList(mCategoryRemoteDataSource.getResult());
            }

            @Override
            public void onDataNotAvailable() {
                // On remote failure the locally saved copy is tried; only if that also fails does
                // the caller see onDataNotAvailable.
                mCategorysLocalDataSource.getCategoryList(new LoadCategorysCallback() {
                    @Override
                    public void onCategorysLoaded(List<CategroyModel> categroyModelList) {
                        callback.onCategorysLoaded(categroyModelList);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }
                });
            }
        });
    }

    @Override
    public void saveCategoryList(String categroyModels) {
        // Null or empty text is never written, so a blank response cannot replace an earlier saved
        // copy.
        if (!TextUtils.isEmpty(categroyModels)) {
            mCategorysLocalDataSource.saveCategoryList(categroyModels);
        }
    }

    @Override
    public String getResult() {
        // Reads the saved text from the local source, not the last remote response.
        return mCategorysLocalDataSource.getResult();
    }


    @Override
    public void refreshTasks() {

    }
}
