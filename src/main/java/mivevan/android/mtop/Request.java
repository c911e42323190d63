/*
 * Wraps a body object, a header map the caller can change, and an HTTP method that is always POST;
 * instances come only from create.
 */
package mivevan.android.mtop;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Request Base.
 */
public class Request {
    /**
     * getHeaders returns this same map, so callers add headers by changing it. buildMessage copies
     * the headers when the task is built.
     */
    private final Map<String,String> headers = new HashMap<>();
    private Object body;
    private HttpMethod method = HttpMethod.POST;

    private Request(){

    }

    public static Request create(@NonNull Object data){
        Request request = new Request();
        request.body = data;
        return request;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Object getBody() {
        return body;
    }
}
