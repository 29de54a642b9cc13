/*
 * Fetches user info from a caller-built JSON request string, answering through LoadCallback.
 */
package com.jalvonex.apps.valnodex.dataApi.remote;

public interface IUserApi {
    void getUserInfo(String jsonObject, IBaseApi.LoadCallback callback);
}
