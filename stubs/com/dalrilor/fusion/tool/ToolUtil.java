// Stand-in for com.dalrilor.fusion.tool.ToolUtil of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.tool;

public class ToolUtil {
    public static java.lang.String decrypt(java.lang.String p0) { return null; }
}
