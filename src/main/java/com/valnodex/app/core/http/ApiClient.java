/*
 * Sends the app's API requests through HttpRequest and turns the JSON replies into Entity objects.
 * It also downloads a URL into a file using the stored session cookies. getDataByAutoType reads
 * the request's parameter map, may point the call at a local JSON file, and adds version, device
 * and channel data to req_str before SecurityUtil and SessionManager adjust the parameters and
 * token and a GET or POST is sent. Both paths send the SessionManager cookies, clear them when the
 * body signals failure, and store new ones on a successful reply. Timeouts and connection failures
 * are reported on the UI thread through resetPage and showExp, then rethrown as AppException.
 */
package com.valnodex.app.core.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.valnodex.exceptions.AppException;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.valnodex.app.core.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.jalvonex.apps.valnodex.utils.IOUtil;
import com.valnodex.app.core.utils.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Downloads finalUrl into imageFile with the session cookies and hands sc to IOUtil.readAsFile
     * so the copy can be stopped. A non-2xx status becomes AppException.http with that code, and
     * no file is opened.
     */
    public static void getImageFileByNetUrl(String finalUrl, File imageFile, HttpGroup.StopController sc) throws AppException {
        HttpRequest request = HttpRequest.get(finalUrl);
        request.header("Cookie", SessionManager.getCookies());
        if (request.ok()) {
            // The reply is buffered and its cookies are saved before the copy starts. If opening
            // or copying fails, the partial file is deleted and the cause is wrapped as an I/O
            // AppException.
            InputStream ins = request.buffer();
            SessionManager.addCookies(request);
            OutputStream os;
            try {
                os = new FileOutputStream(imageFile);
                IOUtil.readAsFile(ins, os, null, sc);
            } catch (Exception e) {
                imageFile.delete();
                throw AppException.io(e);
            }
        } else {
            throw AppException.http(request.code());
        }
    }

    /**
     * 根据自定义类型（Entity）自动返回返回的对象类型
     * 
     * @param httpRequest
     * @return
     * @throws AppException
     */
    public static Entity getDataByAutoType(final HttpGroup.HttpRequest httpRequest) throws AppException {
        // Stays null when httpRequest or its setting is null, so the caller gets null rather than
        // an exception.
        Entity entity = null;
        if (httpRequest != null && httpRequest.getHttpSetting() != null) {
            HttpRequest request;
            final Map<String, Object> map = httpRequest.getHttpSetting().getParamMaps();
            // Local mode needs both a "local" parameter and Constant.DEBUG. The URL becomes
            // LOCAL_URL plus method, an optional "/" plus dataArg, and ".json", and the call is
            // forced to GET. For example, method "list" with dataArg "2" gives LOCAL_URL +
            // "list/2.json".
            boolean localFlag = map.get("local") != null && Constant.DEBUG;
            if (localFlag) {
                boolean withJsonArg = map.get("dataArg") != null && Constant.DEBUG;
                if (withJsonArg) {
                    httpRequest.getHttpSetting().setFinalUrl(Constant.LOCAL_URL + map.get("method") + "/" + map.get("dataArg") + ".json");
                } else {
                    httpRequest.getHttpSetting().setFinalUrl(Constant.LOCAL_URL + map.get("method") + ".json");
                }
                httpRequest.getHttpSetting().setPost(false);
            }
            // Any non-null "r" value marks the call as forwarded. Below, that decides whether r, t
            // and vcode go into the POST query string.
            boolean forwardPhp = map.get("r") != null ? true : false;
            String req_str = "";
            if (map.get("req_str") != null) {
                req_str = map.get("req_str").toString();
            }
            // Only a req_str that parses as a JSON object is extended and written back into the
            // map. A parse failure here is outside both try blocks, so it leaves the method
            // unwrapped. A failure inside the try is printed, and req_str keeps its original text.
            if (!"".equals(req_str)) {
                JsonParser jsonParser = new JsonParser();
                JsonElement json = jsonParser.parse(req_str);
                if (json.isJsonObject()) {
                    final JsonObject jsonObjec = json.getAsJsonObject();
                    try {
                        jsonObjec.add("version", new JsonPrimitive(
                                        Utils.getVersionName(AppContext.getInstance())));
                        TelephonyManager tm = (TelephonyManager) AppContext.getInstance()
                                        .getSystemService(Context.TELEPHONY_SERVICE);
                        String cellId = tm.getDeviceId();
                        if (cellId != null) {
                            jsonObjec.add("deviceID", new JsonPrimitive(cellId));
                        }
                        jsonObjec.add("channel", new JsonPrimitive(Utils.getMetaValue(AppContext.getInstance(),
                                        "UMENG_CHANNEL")));
                        map.put("req_str", jsonObjec.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The enriched req_str is already in the map at this point, so processParam and
            // addToken see the added fields.
            SecurityUtil.processParam(httpRequest.getHttpSetting().getParamMaps());
            SessionManager.addToken(httpRequest);
            try {
                // In the Gson fallback, entityClass takes precedence and entityType is used only
                // when it is null.
                Class<?> entityClass = httpRequest.getHttpSetting().getCurrentEntity();
                Type entityType = httpRequest.getHttpSetting().getCurrentType();
                if (!httpRequest.getHttpSetting().isPost()) {
                    // On GET, scope is put into the setting's own map, so the caller's parameters
                    // still hold it afterwards. The true flag makes HttpRequest URL-encode the
                    // parameters into the query.
                    httpRequest.getHttpSetting().getParamMaps().put("scope", "11202");
                    if (forwardPhp && Constant.DEBUG) {
                        request = HttpRequest.get(httpRequest.getHttpSetting().getFinalUrl(),
                                        httpRequest.getHttpSetting().getParamMaps(), true);
                    } else {
                        request = HttpRequest.get(httpRequest.getHttpSetting().getFinalUrl(),
                                        httpRequest.getHttpSetting().getParamMaps(), true);
                    }
                    request.connectTimeout(Constant.HTTP_TIMEOUT);
                    request.readTimeout(Constant.HTTP_TIMEOUT);
                    request.header("Cookie", SessionManager.getCookies());
                    // body() reads the reply whatever its status, and everything before the first
                    // "{" is dropped. For example, "xx{...}" becomes "{...}". With no brace,
                    // indexOf gives -1 and substring throws, which the catch below wraps as a
                    // network AppException.
                    String body = request.body();
                    body = body.substring(body.indexOf("{"));
                    // Failure markers in the body clear the cookies on every reply, while new
                    // cookies are stored only when the status is ok().
                    SessionManager.clearCookiesIfFailure(body);
                    if (request.ok()) {
                        SessionManager.addCookies(request);
                    }
                    // The setting's onParse hook gets the first try, and Gson parses the body only
                    // when the hook returns null.
                    entity = httpRequest.getHttpSetting().onParse(body);
                    if (entity == null) {
                        entity = new Gson().fromJson(
                                        new JsonReader(new InputStreamReader(new ByteArrayInputStream(body.getBytes()), "UTF-8")),
                                        entityClass != null ? entityClass : entityType);
                    }
                } else {
                    Map<String, Object> params = httpRequest.getHttpSetting().getParamMaps();
                    // Copies the parameters into a string form map, leaving out r, t and vcode and
                    // turning null values into "". The LinkedHashMap keeps the original key order.
                    Iterator<String> ik = params.keySet().iterator();
                    Map<String, String> pars = new LinkedHashMap<String, String>();
                    String url = "";
                    // PHP-forwarded calls carry r, t and vcode in the query string instead of the form
                    if (forwardPhp) {
                        url = httpRequest.getHttpSetting().getFinalUrl() + "?r=" + params.get("r") + "&t="
                                        + params.get("t") + "&vcode=" + params.get("vcode");

                    } else {
                        url = httpRequest.getHttpSetting().getFinalUrl();
                    }
                    while (ik.hasNext()) {
                        String key = ik.next();
                        if (!"r".equals(key) && !"t".equals(key) && !"vcode".equals(key)) {
                            pars.put(key, params.get(key) == null ? "" : params.get(key).toString());
                        }
                    }
                    // Unlike the GET path, scope goes only into this form copy, so the setting's
                    // map is left unchanged.
                    pars.put("scope", "11202");
                    if (forwardPhp) {
                        // With a parameter map, post() also appends pars to the URL query, so
                        // forwarded calls send them in the query as well as in the form body.
                        request = HttpRequest.post(url, pars, true);
                    } else {
                        request = HttpRequest.post(url, true);
                    }
                    request.connectTimeout(Constant.HTTP_TIMEOUT);
                    request.readTimeout(Constant.HTTP_TIMEOUT);
                    request.header("Cookie", SessionManager.getCookies());
                    // form(pars) writes the URL-encoded body before body() reads the reply.
                    String body = request.form(pars).body();
                    body = body.substring(body.indexOf("{"));
                    SessionManager.clearCookiesIfFailure(body);
                    if (request.ok()) {
                        SessionManager.addCookies(request);
                    }
                    entity = httpRequest.getHttpSetting().onParse(body);
                    if (entity == null) {
                        entity = new Gson().fromJson(
                                        new JsonReader(new InputStreamReader(new ByteArrayInputStream(body.getBytes()), "UTF-8")),
                                        entityClass != null ? entityClass : entityType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An AppException passes through unchanged. Every other exception ends at the
                // network AppException below, after any UI notice has been posted.
                if (e instanceof AppException) {
                    throw (AppException) e;
                }
                // The cause is recognised by its class name inside the HttpRequestException
                // message. Timeouts get error code 1, and connect or unknown-host failures get
                // code 5.
                if (e instanceof HttpRequest.HttpRequestException) {
                    if (e.getMessage().contains("SocketTimeoutException")) {
                        try {
                            final HttpError httpError = new HttpError(e);
                            httpError.setErrorCode(1);
                            // The work is only posted, so the throw below happens without waiting
                            // for onError or the toast to run.
                            AppContext.getInstance().runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    resetPage();
                                    // onError receives the HttpError before the toast is shown,
                                    // and both are guarded by the same null checks as the outer
                                    // method.
                                    if (httpRequest != null && httpRequest.getHttpSetting() != null) {
                                        httpRequest.getHttpSetting().onError(httpError);
                                    }
                                    if (httpRequest != null && httpRequest.getHttpSetting() != null) {
                                        showExp("   网络不稳定！");
                                    }
                                }
                            });
                        } catch (Exception e1) {
                        }
                    } else if (e.getMessage().contains("ConnectException") || e.getMessage().contains("UnknownHostException")) {
                        try {
                            final HttpError httpError = new HttpError(e);
                            httpError.setErrorCode(5);
                            AppContext.getInstance().runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    resetPage();
                                    if (httpRequest != null && httpRequest.getHttpSetting() != null) {
                                        httpRequest.getHttpSetting().onError(httpError);
                                    }
                                    if (httpRequest != null && httpRequest.getHttpSetting() != null) {
                                        showExp("   请检查网络！");
                                    }
                                }
                            });
                        } catch (Exception e2) {
                        }
                    }
                }
                throw AppException.network(e);
            }
        }
        return entity;
    }

    /**
     * Acts on the current BaseActivity only when there is one. It dismisses its progress dialog
     * and ends the refresh on either pull-to-refresh frame found in it. The instanceof checks skip
     * views of any other type.
     */
    private static void resetPage() {
        BaseActivity ba = AppContext.getInstance().getBaseActivity();
        if (ba != null) {
            ba.dismissProgressDialog();
            View refreshView = ba.findViewById(R.id.rotate_header_list_view_frame);
            View refreshViewBuycar = ba.findViewById(R.id.rotate_header_list_view_frame_buycar);
            if (refreshView != null && refreshView instanceof PtrClassicFrameLayout) {
                ((PtrClassicFrameLayout) refreshView).refreshComplete();
            }
            if (refreshViewBuycar != null && refreshViewBuycar instanceof PtrClassicFrameLayout) {
                ((PtrClassicFrameLayout) refreshViewBuycar).refreshComplete();
            }
        }
    }

    /**
     * Shows a centred, long toast with the network icon inserted at index 0, so the icon sits left
     * of the text once the layout is horizontal. It touches views, which is why callers post it
     * through runOnUIThread.
     */
    private static void showExp(String errorMsg) {

        Toast toast = Toast.makeText(AppContext.getInstance(), errorMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout layout = (LinearLayout) toast.getView();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView image_code_project = new ImageView(AppContext.getInstance());
        image_code_project.setImageResource(R.drawable.net_exp_icon);
        layout.addView(image_code_project, 0);
        toast.show();
    }
}
