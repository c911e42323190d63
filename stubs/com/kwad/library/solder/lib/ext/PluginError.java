// Stand-in for com.kwad.library.solder.lib.ext.PluginError of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.ext;

public class PluginError {
    public static class LoadError extends java.lang.Throwable {
        public LoadError(java.io.IOException p0, int p1) { }
        public LoadError(java.lang.Throwable p0, int p1) { }
        public LoadError(java.lang.Exception p0, int p1) { }
    }
    public <R> R getCode() { return null; }
}
