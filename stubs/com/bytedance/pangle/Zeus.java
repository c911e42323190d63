// Stand-in for com.bytedance.pangle.Zeus of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.pangle;

public class Zeus {
    public static com.bytedance.pangle.plugin.Plugin getPlugin(java.lang.String p0) { return null; }
    public static com.bytedance.pangle.plugin.Plugin getPlugin(java.lang.String p0, boolean p1) { return null; }
    public static java.lang.Object loadPlugin(java.lang.String p0) { return null; }
    public static boolean isPluginLoaded(java.lang.String p0) { return false; }
    public static boolean isPluginInstalled(java.lang.String p0) { return false; }
    public static void unInstallPlugin(java.lang.String p0) { }
}
