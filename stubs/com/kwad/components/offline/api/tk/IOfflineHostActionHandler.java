// Stand-in for com.kwad.components.offline.api.tk.IOfflineHostActionHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

public interface IOfflineHostActionHandler {
}
