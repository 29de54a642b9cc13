/*
 * Presenter contract whose single entry point is start().
 */
package com.jalvonex.apps.valnodex.utils;

public interface BasePresenter {

    void start();
}
