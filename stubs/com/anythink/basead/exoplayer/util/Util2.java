// Stand-in for com.anythink.basead.exoplayer.util.Util2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.exoplayer.util;

public class Util2 {
    public static int SDK_INT;
}
