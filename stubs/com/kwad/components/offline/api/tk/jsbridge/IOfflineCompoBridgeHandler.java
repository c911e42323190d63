// Stand-in for com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk.jsbridge;

public interface IOfflineCompoBridgeHandler {
}
