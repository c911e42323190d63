// Stand-in for com.anythink.core.api.ATAdRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATAdRequest {
    public java.lang.Object getExtraInfo() { return null; }
}
