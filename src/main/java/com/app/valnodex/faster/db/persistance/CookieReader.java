package com.app.valnodex.faster.db.persistance;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;

/**
 * Login check of the older screens. Nothing writes the cookie table, so the answer comes from the
 * one login of both versions, SessionManager.
 */
public class CookieReader {

	public CookieReader(DatabaseReader databaseReader) {
	}

	public boolean isVerify() {
		return SessionManager.isAuth();
	}
}
