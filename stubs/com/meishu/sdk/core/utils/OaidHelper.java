// Stand-in for com.meishu.sdk.core.utils.OaidHelper of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class OaidHelper {
    public interface OaidListener {
        default void onOaidReceived(java.lang.String p0) { }
    }
}
