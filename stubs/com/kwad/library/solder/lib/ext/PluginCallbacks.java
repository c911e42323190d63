// Stand-in for com.kwad.library.solder.lib.ext.PluginCallbacks of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.ext;

public class PluginCallbacks {
    public static class SimpleListener {
        public void onFailed(com.kwad.library.solder.lib.api.PluginRequest p0, com.kwad.library.solder.lib.ext.PluginError p1) {}
        public void onLoaded(com.kwad.library.solder.lib.api.PluginRequest p0, com.kwad.library.solder.lib.api.Plugin p1) {}
        public void onUpdated(com.kwad.library.solder.lib.api.PluginRequest p0) {}
        public void onRetry(com.kwad.library.solder.lib.api.PluginRequest p0) {}
        public void onStart(com.kwad.library.solder.lib.api.PluginRequest p0) {}
    }
}
