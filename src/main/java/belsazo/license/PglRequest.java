/*
 * Stores the settings of a token request: credentials, headers, params, observers and assorted
 * strings. Defaults are -1 for mode and status and 99999 for timeout. PglRequestBuilder sets the
 * credentials and validates them in its constructor. Its setters return this cast to T, so calls
 * can be chained.
 */
package belsazo.license;

import android.text.TextUtils;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PglRequest {
    protected String appKey = "";
    protected Map<String, String> headers;
    /**
     * The raw HashSet holds PglITokenObserver instances added through addObserver. A duplicate
     * observer is stored once.
     */
    protected HashSet observers = new HashSet();
    protected HashMap params = new HashMap();
    protected int mode = -1;
    protected String version = "";
    protected String channel = "";
    protected String scene = "";
    protected int status = -1;
    protected int timeout = 99999;
    protected String extra = "";
    protected String sdkId = "";
    protected String license = "";
    protected String sceneCode = "";
    protected String region = "";


    protected PglRequest() {
        headers = new HashMap<>();
    }


    public interface PglRequestMarker {
    }

    public static abstract class PglRequestBuilder<T extends PglRequestMarker> extends PglRequest
            implements PglRequestMarker {
        public PglRequestBuilder(String sdkId, String license, String appKey, int timeout) {
            super();
            this.sdkId = sdkId;
            this.license = license;
            this.appKey = appKey;
            this.timeout = timeout;
            // Validation runs after the fields are assigned. TextUtils.isEmpty treats null as
            // empty. An sdkId of "0" is rejected along with an empty sdkId, license or appKey.
            if (TextUtils.isEmpty(sdkId) || "0".equals(sdkId) || TextUtils.isEmpty(license)
                    || TextUtils.isEmpty(appKey)) {
                throw new IllegalArgumentException("sdkID or license must be set.");
            }
        }

        /**
         * Sets status to 1, the same as withStatus(1), but it is protected and returns the raw
         * builder type.
         */
        protected final PglRequestBuilder enableSync() {
            status = 1;
            return this;
        }

        public T putParam(String key, String value) {
            params.put(key, value);
            // The unchecked cast always succeeds at runtime because T erases to PglRequestMarker,
            // which this class implements.
            return (T) this;
        }

        public T addObserver(PglITokenObserver observer) {
            observers.add(observer);
            return (T) this;
        }

        public T withStatus(int status) {
            this.status = status;
            return (T) this;
        }

        public T withSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
            return (T) this;
        }

        public T markError(String value) {
            // The condition holds for any non-empty value, which includes "timeout" and "error".
            // An empty value leaves params unchanged, and null throws NullPointerException.
            if (value.equals("timeout") || value.equals("error") || !value.isEmpty()) {
                params.put("", "1");
            }
            return (T) this;
        }
    }

    static String toTrimmedString(Object value) {
        // Trims String inputs and returns "" for null or any other type. For example, "  ab "
        // becomes "ab" and an Integer 5 becomes "".
        return (value == null || !(value instanceof String)) ? "" : ((String) value).trim();
    }
}
