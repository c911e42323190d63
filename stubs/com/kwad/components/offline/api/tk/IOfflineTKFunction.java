// Stand-in for com.kwad.components.offline.api.tk.IOfflineTKFunction of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

public interface IOfflineTKFunction {
}
