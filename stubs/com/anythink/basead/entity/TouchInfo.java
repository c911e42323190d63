// Stand-in for com.anythink.basead.entity.TouchInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.entity;

public class TouchInfo {
    public TouchInfo(java.lang.String p0, java.lang.String p1) { }
}
