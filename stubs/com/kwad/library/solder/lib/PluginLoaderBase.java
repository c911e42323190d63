// Stand-in for com.kwad.library.solder.lib.PluginLoaderBase of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib;

public class PluginLoaderBase {
    public PluginLoaderBase(java.lang.String p0) { }
    public void load(android.content.Context p0, java.lang.String p1) throws com.kwad.library.solder.lib.ext.PluginError.LoadError {}
    protected java.io.File soLibDir;
    /** What the plugin was configured with: its class loader and the md5 of each library. */
    public static class PluginConfig {
        public java.lang.ClassLoader classLoader;
        public final java.util.Map<java.lang.String, java.lang.String> md5s = new java.util.HashMap<>();
    }
    protected PluginConfig pluginConfig;
}
