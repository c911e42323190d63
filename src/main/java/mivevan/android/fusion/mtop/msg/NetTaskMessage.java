package mivevan.android.fusion.mtop.msg;

import mivevan.android.fusion.FusionMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * A message for "networkService": a request with an HTTP method, headers and extra params, whose
 * response is parsed into the output class.
 */
public class NetTaskMessage extends FusionMessage {

    private static final long serialVersionUID = 1L;

    public static final String SERVICE = "networkService";

    public enum HTTP_TYPE {
        HTTP_TYPE_GET, HTTP_TYPE_POST, HTTP_TYPE_PUT, HTTP_TYPE_PATCH, HTTP_TYPE_DELETE
    }

    private HTTP_TYPE httpType = HTTP_TYPE.HTTP_TYPE_GET;
    private final HashMap<String, String> headers = new HashMap<>();
    private Map<String, String> dynamicParams;
    private Class<?> outputClassType;
    private boolean autoLoginRefresh;

    public NetTaskMessage() {
        setService(SERVICE);
    }

    public NetTaskMessage(String actor, Class<?> outputClassType) {
        super(SERVICE, actor);
        this.outputClassType = outputClassType;
    }

    public HTTP_TYPE getHttpType() {
        return httpType;
    }

    public void setHttpType(HTTP_TYPE httpType) {
        this.httpType = httpType;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getDynamicParams() {
        return dynamicParams;
    }

    public void setDynamicParams(Map<String, String> dynamicParams) {
        this.dynamicParams = dynamicParams;
    }

    public Class<?> getOutputClassType() {
        return outputClassType;
    }

    /** Whether a session that has run out is renewed by logging in again before failing. */
    public boolean IsAutoLoginRefresh() {
        return autoLoginRefresh;
    }

    /**
     * Whether the request asks the user to log in before it goes out; a message overrides this
     * with false to be sent without that step.
     */
    public boolean isLoginAhead() {
        return true;
    }

    /**
     * Turns the parsed response into the data handed to the callback; by default the response
     * itself.
     */
    public Object convertToNeedObject(Object object) {
        return object;
    }
}
