/*
 * Defines the error codes FCache reports and turns a code and message into a JSON object with
 * errorCode and errorMsg keys.
 */
package mivevan.android.fcache;

import com.alibaba.fastjson.JSONObject;

import app.util.JsonObjectFactory;

public class FCacheError {
    /**
     * Each constant's errorCode is the same as its own name and errorMsg is a human-readable
     * description; toJson passes both to toErrorJson.
     */
    public enum ErrorType {
        FCACHE_NOT_FOUND_ABCJSON_ERROR("FCACHE_NOT_FOUND_ABCJSON_ERROR", "abc.json不存在"),
        FCACHE_LOAD_WEBVIEW_NO_FILE_EXT_ERROR("FCACHE_LOAD_WEBVIEW_NO_FILE_EXT_ERROR", "webview调用的无后缀url，mimetype只能为text/html"),
        FCACHE_LOAD_WEEX_NO_FILE_EXT_ERROR("FCACHE_LOAD_WEEX_NO_FILE_EXT_ERROR", "weex调用的无后缀url，mimetype只能为application/javascript"),
        FCACHE_LOAD_WEBVIEW_FILE_EXT_ERROR("FCACHE_LOAD_WEBVIEW_FILE_EXT_ERROR", "url有后缀，MimeType映射不一致，webview只能调用mimetype为text/html"),
        FCACHE_LOAD_WEEX_FILE_EXT_ERROR("FCACHE_LOAD_WEEX_FILE_EXT_ERROR", "url有后缀，MimeType映射不一致，weex只能调用mimetype为application/javascript"),
        FCACHE_LOAD_APP_ERROR("FCACHE_LOAD_APP_ERROR", "FCache加载小程序失败"),
        FCACHE_TIMEOUT_ERROR("FCACHE_TIMEOUT_ERROR", "FCache加载小程序超时");

        public String errorCode;
        public String errorMsg;

        ErrorType(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public JSONObject toJson() {
            return toErrorJson(this.errorCode, this.errorMsg);
        }
    }

    /**
     * Used both by the enum and by callers with their own codes, so every error JSON built here
     * has the same two keys.
     */
    public static JSONObject toErrorJson(String errorCode, String errorMsg) {
        return JsonObjectFactory.createTwoEntryJson("errorCode", errorCode, "errorMsg", errorMsg);
    }
}
