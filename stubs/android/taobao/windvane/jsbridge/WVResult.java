// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): the JSON answer of a plugin call.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String PARAM_ERR = "HY_PARAM_ERR";

    private String mResult = FAIL;
    private JSONObject mData = new JSONObject();

    public WVResult() {
    }

    public WVResult(String result) {
        mResult = result;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public void setSuccess() {
        mResult = SUCCESS;
    }

    public void setData(JSONObject data) {
        mData = data != null ? data : new JSONObject();
    }

    public void addData(String key, Object value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            // a key is never null here; a non-finite number is left out
        }
    }

    public void addData(String key, String value) {
        addData(key, (Object) value);
    }

    public String toJsonString() {
        try {
            JSONObject out = new JSONObject(mData.toString());
            out.put("ret", mResult);
            return out.toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + mResult + "\"}";
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
