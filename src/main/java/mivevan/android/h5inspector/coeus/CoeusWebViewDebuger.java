/*
 * Sends the bridge calls and resource loads recorded by a DebugHelper to the Coeus
 * remote-debugging channel, and answers its requests for logs and cookies. The constructor
 * registers this object as a handler on the Coeus singleton. setPageInfo stores the current URL
 * and title and announces them. Both request callbacks read that stored URL, so setPageInfo should
 * run first. close sends a closed notice for the URL, unregisters the handler and releases the
 * helper.
 */
package mivevan.android.h5inspector.coeus;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.coeus.CoeusH5ContainerHandler;
import com.taobao.trip.coeus.ZenvelixCoeus;
import com.taobao.trip.coeus.ZenvelixCoeusMessageType;

import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.model.AtsResource;
import mivevan.android.h5inspector.model.Bridge;

import java.text.SimpleDateFormat;

public class CoeusWebViewDebuger implements CoeusH5ContainerHandler.Handler {

    private DebugHelper helper;
    private String url;
    private String title;

    /**
     * Registration happens at construction, so Coeus can call back as soon as the object exists,
     * before any page info is set.
     */
    public CoeusWebViewDebuger(DebugHelper helper) {
        this.helper = helper;
        ZenvelixCoeus.getInstance().addHandler(this);
    }

    /**
     * A new formatter on each call, using the default time zone and locale, with millisecond
     * precision.
     */
    private String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(timestamp);
    }

    private JSONArray buildBridgeLogs() {
        JSONArray array = new JSONArray();
        for (Bridge bridge : helper.bridges) {
            JSONObject json = new JSONObject();
            json.put("scheme", "bridge");
            json.put("plugin", bridge.getName());
            json.put("params", bridge.getParams());
            json.put("result_dict", bridge.getResult());
            json.put("logType", 1);
            json.put("date", formatDate(bridge.getStartTime()));
            json.put("url", "bridge://" + bridge.getName());
            json.put("duration", bridge.getDuration());
            json.put("apiName", bridge.getName());
            array.add(json);
        }
        return array;
    }

    /**
     * Iterates the resource map's values. A cacheState of 1 is sent as type 5 and any other state
     * as type 1, and every resource entry has logType 2.
     */
    private JSONArray buildResourceLogs() {
        JSONArray array = new JSONArray();
        for (AtsResource atsres : helper.resources.values()) {
            JSONObject json = new JSONObject();
            json.put("type", atsres.cacheState == 1 ? 5 : 1);
            json.put("logType", 2);
            json.put("url", atsres.url);
            json.put("response_length", atsres.dataSize);
            json.put("request_header", atsres.requestHeaders);
            json.put("response_header", atsres.responseHeaders);
            json.put("date", formatDate(atsres.startTime));
            array.add(json);
        }
        return array;
    }

    @Override
    public void onLogsReceived(JSONObject data) {
        // Any failure while building or sending is logged and the request gets no reply.
        try {

            String userId = data.getString("userId");
            JSONObject message = new JSONObject();
            JSONObject dataDetail = new JSONObject();
            dataDetail.put("url", url);
            // Title is left out when it is null or empty; url is always set, even to null.
            if (!TextUtils.isEmpty(title)) {
                dataDetail.put("title", title);
            }
            dataDetail.put("bridges", buildBridgeLogs());
            dataDetail.put("resources", buildResourceLogs());
            // Always false for this handler.
            dataDetail.put("isPoplayer", false);

            message.put("userId", userId);
            message.put("logs", dataDetail);
            message.put("deviceInfo", ZenvelixCoeus.getInstance().getUserInfo());
            ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendLogsForURL, message);

        } catch (Throwable e) {
            Log.e("coeus", e.getMessage(), e);
        }
    }

    @Override
    public void onCookieReceived(JSONObject data) {
        try {

            String userId = data.getString("userId");
            JSONArray cookies = new JSONArray();
            String cookie = CookieManager.getInstance().getCookie(url);
            Log.e("coeus", "cookie:" + cookie);
            // Splits on ';' and then on the first '='. For "a=1; b=2=3" this gives name a with
            // value 1 and name " b" with value "2=3": the space is kept and later '=' signs stay
            // in the value.
            String[] arrSplit = cookie.split(";");
            for (int i = 0; i < arrSplit.length; i++) {
                String cookieItem = arrSplit[i];
                int index = cookieItem.indexOf("=");
                // Parts with no '=' or with '=' in first place are skipped.
                if (index > 0) {
                    String name = cookieItem.substring(0, index);
                    String value = cookieItem.substring(index + 1, cookieItem.length());
                    JSONObject cookieJson = new JSONObject();
                    cookieJson.put("name", name);
                    cookieJson.put("value", value);
                    cookies.add(cookieJson);
                }
            }

            JSONObject message = new JSONObject();
            message.put("userId", userId);
            message.put("cookies", cookies);
            ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendCookie, message);

        } catch (Throwable e) {
            Log.e("coeus", e.getMessage(), e);
        }
    }

    public void close() {
        JSONObject jsonClose = new JSONObject();
        jsonClose.put("url", url);
        // The closed flag is sent as the string "1", not as a boolean.
        jsonClose.put("isClosed", "1");
        ZenvelixCoeus.getInstance().sendJson(jsonClose);
        ZenvelixCoeus.getInstance().removeHandler(this);
        // After this, building logs reads a null helper and fails, but the catch in onLogsReceived
        // logs the error.
        helper = null;
    }

    public void setPageInfo(String url, String title) {
        this.url = url;
        this.title = title;
        JSONObject jsonUrl = new JSONObject();
        jsonUrl.put("url", url);
        jsonUrl.put("title", title);
        // Sends the title even when it is empty, unlike onLogsReceived, which leaves an empty
        // title out.
        ZenvelixCoeus.getInstance().sendJson(jsonUrl);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
