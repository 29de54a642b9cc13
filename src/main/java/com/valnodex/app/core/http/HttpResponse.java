package com.valnodex.app.core.http;

import com.jalvonex.apps.valnodex.dataApi.Entity;

/**
 * What a finished request of the older core hands to its OnEndListener: the entity that the parse
 * listener (or Gson, given a class) made of the body. It may be null.
 */
public class HttpResponse {
	private final Entity resultObject;

	public HttpResponse(Entity resultObject) {
		this.resultObject = resultObject;
	}

	public Entity getResultObject() {
		return resultObject;
	}
}
