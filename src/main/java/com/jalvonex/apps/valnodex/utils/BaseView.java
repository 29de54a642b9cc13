/*
 * View contract through which a view receives its presenter.
 */
package com.jalvonex.apps.valnodex.utils;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
