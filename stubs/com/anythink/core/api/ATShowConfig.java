// Stand-in for com.anythink.core.api.ATShowConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATShowConfig {
    public static class Builder {
        public void b(java.lang.String p0) { }
        public void c(java.lang.String p0) { }
        public com.anythink.core.api.ATShowConfig a() { return null; }
    }
    public java.lang.String getUserId() { return null; }
    public java.lang.String getUserData() { return null; }
}
