// Stand-in for com.anythink.core.common.util.AdInfoUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdInfoUtils {
    public static java.lang.String getDownloadKey(com.anythink.core.common.model.BaseAdInfo p0) { return null; }
}
