// Stand-in for com.anythink.core.common.request.MapBuilder of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class MapBuilder {
    public static java.util.Map of(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { return null; }
}
