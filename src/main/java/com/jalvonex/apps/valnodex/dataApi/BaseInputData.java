/*
 * Contract for request input objects that move between maps, JSON text, JSON objects and request
 * parameters; it extends Cloneable and redeclares clone as public, returning BaseInputData, so
 * callers get a typed copy without a cast.
 */
package com.jalvonex.apps.valnodex.dataApi;

import com.jalvonex.apps.valnodex.utils.RequestParamException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseInputData extends Cloneable {
    public Map<String, Object> toMap();

    public String fromMap(Map<String, Object> params);

    public String toJson() throws JSONException;

    public void fromJson(String data) throws JSONException;

    public JSONObject toJsonObject() throws JSONException;

    public void fromJsonObject(JSONObject data) throws JSONException;

    public void fromRequestParams(Map<String, Object> params) throws RequestParamException;

    public BaseInputData clone() throws CloneNotSupportedException;
}
