/*
 * Shared two-way callback used by most remote API interfaces here.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

/**
 * 基础接口
 */
public interface IBaseApi {

    interface LoadCallback {

        void onSuccess(String callback);

        void onError(String errorMsg);
    }
}
