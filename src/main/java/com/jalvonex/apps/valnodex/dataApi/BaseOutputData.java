/*
 * Contract for reply objects that move between maps, JSON text and JSON objects; unlike the input
 * contract it has no request-parameter or clone methods.
 */
package com.jalvonex.apps.valnodex.dataApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseOutputData {
    public Map<String, Object> toMap();

    public String fromMap(Map<String, Object> data);

    public String toJson() throws JSONException;

    public void fromJson(String data) throws JSONException;

    public JSONObject toJsonObject() throws JSONException;

    public void fromJsonObject(JSONObject data) throws JSONException;
}
