// Stand-in for CodeConsultRequest from the maker's SDK (com.alipay.scansdk.consult): only the members the app calls.
package com.alipay.scansdk.consult;

public class CodeConsultRequest {
    public Object maType;
    public String typeName;
    public Object paiType;
    public Object codeType;
    public Object maText;
    public Object clientId;
    public Object utdid;
    public Object oaid;
    public Object hostAppPkgName;
    public Object productChannel;
    public Object productId;
    public Object productVersion;
    public Object sceneChannelId;
    public Object scene;
    public Object sign;
    public Object serverUrl;
    public boolean disableCache;
    public Object isCache;
}
