package com.jalvonex.apps.valnodex.utils.ioc;

/**
 * Thrown when a page type has no screen in this version of the app.
 */
public class PageNotFoundExcetion extends Exception {

	private static final long serialVersionUID = 1L;

}
