// Stand-in for com.dalrilor.fusion.tool.SystemUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.tool;

public class SystemUtil {
    public static boolean isLimitExempt() { return false; }
}
