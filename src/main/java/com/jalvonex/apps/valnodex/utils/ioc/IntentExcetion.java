package com.jalvonex.apps.valnodex.utils.ioc;

/**
 * Thrown when page data asks for no page (page type -1).
 */
public class IntentExcetion extends Exception {

	private static final long serialVersionUID = 1L;

}
