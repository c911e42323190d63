// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.response): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.response;

/** A request's result: a, the result code; b, the error message; c, the data. */
public class NetResponse {
    public String a;
    public String b;
    public Object c;
}
