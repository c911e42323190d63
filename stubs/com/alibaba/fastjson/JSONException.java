// Stand-in for the fastjson library (com.alibaba.fastjson): the error thrown for text that is not JSON or does not map.
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException() {
        super();
    }

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
