// Stand-in for com.kwad.library.solder.lib.impl.PluginRequestImpl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.impl;

public class PluginRequestImpl extends com.kwad.library.solder.lib.api.PluginRequest {
    /** The plugin loader this request runs in, with its download thread pool. */
    public static class PluginManager {
        public static class ThreadPoolConfig {
            public int getCoreSize() { return 0; }
        }
        private final ThreadPoolConfig threadPoolConfig = new ThreadPoolConfig();
        public ThreadPoolConfig getThreadPoolConfig() { return threadPoolConfig; }
    }
    private final PluginManager pluginManager = new PluginManager();
    private int state;
    private int retryCount;
    public int getState() { return state; }
    public int getRetryCount() { return retryCount; }
    public PluginManager getPluginManager() { return pluginManager; }
}
