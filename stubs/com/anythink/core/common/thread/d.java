// Stand-in for com.anythink.core.common.thread.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.thread;

public class d {
    public void a() {}
}
