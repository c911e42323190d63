// Stand-in for CodeConsultRequest from the maker's SDK (com.alipay.scansdk.consult): only the members the app calls.
package com.alipay.scansdk.consult;

public class CodeConsultRequest {
    public String maType;
    public String typeName;
    public String paiType;
    public Object codeType;
    public String maText;
    public Object clientId;
    public Object utdid;
    public Object oaid;
    public String hostAppPkgName;
    public Object productChannel;
    public String productId;
    public Object productVersion;
    public String sceneChannelId;
    public Object scene;
    public Object sign;
    public Object serverUrl;
    public boolean disableCache;
    public Object isCache;
}
