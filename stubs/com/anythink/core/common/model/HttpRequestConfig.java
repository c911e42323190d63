// Stand-in for com.anythink.core.common.model.HttpRequestConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class HttpRequestConfig {
    public int method;
    public java.lang.String url;
    public java.lang.String headers;
}
