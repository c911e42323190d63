// Stand-in for the MTOP gateway client (mtopsdk): the transport settings of one gateway call.
package mtopsdk.mtop.common;

import java.util.HashMap;
import java.util.Map;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopNetworkProp {
    public MethodEnum method = MethodEnum.GET;
    public ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    public JsonTypeEnum jsonType;
    public Map<String, String> requestHeaders;
    public Map<String, String> queryParameterMap;
    public String ttid;
    public String customDomain;
    public int retryTimes;
    public int connTimeout = 10000;
    public int socketTimeout = 15000;
    public int bizId;
    public boolean wuaFlag;
    public Object reqContext;

    public void setMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public Map<String, String> getRequestHeaders() {
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        return requestHeaders;
    }
}
