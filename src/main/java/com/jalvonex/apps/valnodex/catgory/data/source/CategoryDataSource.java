/*
 * Contract shared by the repository and its remote and local sources: lists are delivered through
 * LoadCategorysCallback, and the raw response text is saved and read back as a string.
 */
package com.jalvonex.apps.valnodex.catgory.data.source;

import android.support.annotation.NonNull;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;

import java.util.List;

public interface CategoryDataSource {

    interface LoadCategorysCallback {

        void onCategorysLoaded(List<CategroyModel> categroyList);

        void onDataNotAvailable();

    }


    String getResult();

    void getCategoryList(@NonNull LoadCategorysCallback callback);

    void saveCategoryList(String categroyList);

    void refreshTasks();



    //本地key
    String CATEGORY_LOCAL_KEY = "categoryLocalKey";

}
