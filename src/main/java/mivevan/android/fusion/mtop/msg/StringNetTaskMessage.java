package mivevan.android.fusion.mtop.msg;

import java.util.Map;

/**
 * A plain HTTP request to a URL, sent by the "file_download" actor, which hands back the body.
 */
public class StringNetTaskMessage extends NetTaskMessage {

    private static final long serialVersionUID = 1L;

    public static final String ACTOR = "file_download";

    public StringNetTaskMessage(String url, Map<String, String> params, Map<String, String> headers, HTTP_TYPE httpType, boolean supportJson) {
        super(ACTOR, String.class);
        setParam("url", url);
        if (params != null) {
            setDynamicParams(params);
            setParam("data", params);
        }
        if (headers != null) {
            getHeaders().putAll(headers);
        }
        setHttpType(httpType);
        setSupportJson(supportJson);
    }
}
