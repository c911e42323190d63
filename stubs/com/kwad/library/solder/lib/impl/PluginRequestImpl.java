// Stand-in for com.kwad.library.solder.lib.impl.PluginRequestImpl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.impl;

public class PluginRequestImpl {
    public <R> R getState() { return null; }
    public java.lang.Object getRetryCount() { return null; }
    public <R> R getPluginManager() { return null; }
}
