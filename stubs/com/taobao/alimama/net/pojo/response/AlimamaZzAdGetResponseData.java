// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.pojo.response): only the members the app calls; no service behind it.
package com.taobao.alimama.net.pojo.response;

public class AlimamaZzAdGetResponseData {
    public java.util.List<AlimamaZzAd> model;
}
