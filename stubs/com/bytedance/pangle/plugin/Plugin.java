// Stand-in for com.bytedance.pangle.plugin.Plugin of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.pangle.plugin;

public class Plugin {
    public int getInstalledMaxVer() { return 0; }
    public java.lang.Object getApiVersionCode() { return null; }
    public java.lang.Object getInternalVersionCode() { return null; }
    public java.lang.Object getVersion() { return null; }
    public java.lang.Object getJsonConfig() { return null; }
    public java.lang.Object mClassLoader;
}
