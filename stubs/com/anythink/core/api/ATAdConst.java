// Stand-in for com.anythink.core.api.ATAdConst of the TopOn (AnyThink) ad SDK (not served): the SDK's constants that the code names.
package com.anythink.core.api;

public class ATAdConst {
    /** The currency of a bid price. */
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
