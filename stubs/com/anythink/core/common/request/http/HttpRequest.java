// Stand-in for com.anythink.core.common.request.http.HttpRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http;

public class HttpRequest {
    public static class Builder {
        public void method(java.lang.String p0) { }
        public void contentType(java.lang.String p0) { }
        public void headers(java.util.Map p0) { }
        public java.lang.Object build() { return null; }
        public void url(java.lang.Object p0) { }
        public void body(byte[] p0) { }
    }
}
