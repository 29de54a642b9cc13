/*
 * Parses a version-list response string into a list of Version objects plus success and error
 * state. setContent checks in order for null input, then an err_msg field, then a code field that
 * must equal "0" before info.versionList is read with Gson. getJsonStr does each key lookup.
 * rethrow lets a checked JSONException leave setContent without a throws clause.
 */
package cn.valnodex.bean.old;

import com.jalvonex.apps.valnodex.dataApi.Entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionOutput extends Entity {
    Gson gson = new Gson();

    private List<Version> versions = new ArrayList<Version>();

    //解析固定格式的json
    private String getJsonStr(String JsonStr, String name) {

        String str = null;
        try {
            JSONObject jsonObject = new JSONObject(JsonStr);

            if (jsonObject.has(name)) {
                str = jsonObject.getString(name);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void setContent(String result) {

        if (result == null) {
            setSuccess(false);
            setErrorMsg("无返回数据");
            return;
        }
        // A plain substring test, so the text err_msg anywhere in the body, even inside a value,
        // takes this branch.
        if (result.contains("err_msg")) {
            String errMsg;
            try {
                errMsg = new JSONObject(result).getString("err_msg");
                setSuccess(false);
                setErrorMsg(errMsg);
            } catch (JSONException e) {
                // 解析异常不经声明直接抛出
                throw rethrow(e);
            }

        } else {
            // A missing code gives null, which fails the "0" check and falls into the failure
            // branch.
            String code = getJsonStr(result, "code");
            if ("0".equals(code)) {
                // 成功时 info 中含 versionList
                setSuccess(true);
                // Each step reparses a nested string, so info must itself be a JSON object string
                // that holds versionList.
                String info = getJsonStr(result, "info");
                String versionList = getJsonStr(info, "versionList");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Version objects.
                Type listType = new TypeToken<ArrayList<Version>>() {
                }.getType();
                ArrayList<Version> arrVersionListTmp = gson.fromJson(versionList, listType);
                this.setVersions(arrVersionListTmp);


            } else {
                setSuccess(false);
                setErrorMsg("解析失败");
            }
        }

    }

    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }

    public List<Version> getVersions() {
        return versions;
    }

    private boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
