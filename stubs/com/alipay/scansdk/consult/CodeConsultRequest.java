// Stand-in for CodeConsultRequest from the maker's SDK (com.alipay.scansdk.consult): only the members the app calls.
package com.alipay.scansdk.consult;

public class CodeConsultRequest {
    public String maType;
    public String typeName;
    public String paiType;
    public String codeType;
    public String maText;
    public String clientId;
    public String utdid;
    public String oaid;
    public String hostAppPkgName;
    public String productChannel;
    public String productId;
    public String productVersion;
    public String sceneChannelId;
    public String scene;
    public String sign;
    public String serverUrl;
    public boolean disableCache;
    public boolean isCache;
}
