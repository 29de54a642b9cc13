/*
 * Turns the raw category response JSON into CategroyModel objects with Gson. Only the first entry
 * of the top-level content array is read, and each element of its img array becomes one model, in
 * array order.
 */
package com.jalvonex.apps.valnodex.catgory.data.source;

import com.jalvonex.apps.valnodex.catgory.data.CategroyModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class CategoryMakeFlow {

    private static CategoryMakeFlow makeFlow;

    private CategoryMakeFlow() {
    }

    /**
     * Lazily creates one shared instance, with a second null check inside the lock.
     */
    public static CategoryMakeFlow newIntance() {
        if (makeFlow == null) {
            synchronized (CategoryMakeFlow.class) {
                if (makeFlow == null) {
                    makeFlow = new CategoryMakeFlow();
                }
            }
        }
        return makeFlow;
    }

    public List<CategroyModel> makeFlow(String result) throws Exception {

        List<CategroyModel> categroyModelArrayList = new ArrayList<>();
        JsonParser mJsonParser = new JsonParser();
        JsonElement mJsonElement = mJsonParser.parse(result);
        JsonObject mJsonObject = mJsonElement.getAsJsonObject();
        JsonArray mJsonContent = mJsonObject.get("content").getAsJsonArray();
        JsonObject mJsonObj;
        JsonArray mJsonImg;

        // An empty content array, or an empty img array below, yields an empty list instead of an
        // error; a missing content or img key throws instead.
        if (mJsonContent.size() > 0) {
            mJsonObj = mJsonContent.get(0).getAsJsonObject();
            mJsonImg = mJsonObj.get("img").getAsJsonArray();
            JsonObject mJsonSonObj;
            if (mJsonImg.size() > 0) {
                for (int j = 0; j < mJsonImg.size(); j++) {
                    String imagePath = "";
                    String name = "";
                    String catIds = "";
                    mJsonSonObj = mJsonImg.get(j).getAsJsonObject();
                    // Each key must be present, since a missing one makes get return null and this
                    // call throw; an explicit JSON null keeps the empty-string default.
                    if (!mJsonSonObj.get("initsrc").isJsonNull()) {
                        imagePath = mJsonSonObj.get("initsrc").getAsString();
                    }
                    if (!mJsonSonObj.get("name").isJsonNull()) {
                        name = mJsonSonObj.get("name").getAsString();
                    }

                    if (!mJsonSonObj.get("PAGE_KEY").isJsonNull()) {
                        // PAGE_KEY holds JSON text whose nested objects may be quoted; the
                        // replacements unquote them, e.g. {"catIds":"5","q":"{"a":1}"} becomes
                        // {"catIds":"5","q":{"a":1}}, which then parses so catIds reads "5".
                        String replace = mJsonSonObj.get("PAGE_KEY").getAsString().replace("\"{", "{").replace("}\"", "}");

                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(replace);
                        catIds = jsonElement.getAsJsonObject().get("catIds").getAsString();

                    }
                    CategroyModel categroyModel = new CategroyModel(imagePath, name, catIds);

                    categroyModelArrayList.add(categroyModel);
                }
            }
        }

        return categroyModelArrayList;
    }


}
