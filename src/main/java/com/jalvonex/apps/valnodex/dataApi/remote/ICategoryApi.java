/*
 * Loads and saves the category list as a JSON string; a loader receives either that text or a
 * no-data signal.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

public interface ICategoryApi {
    String CATEGORY_LOCAL_KEY = "categoryLocalKey";

    interface LoadCategorysCallback {

        void onCategorysLoaded(String jCat);

        void onDataNotAvailable();
    }

    void getCategoryList(LoadCategorysCallback loadCallback);

    void saveCategoryList(String json);


}
