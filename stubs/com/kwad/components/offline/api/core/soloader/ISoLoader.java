// Stand-in for com.kwad.components.offline.api.core.soloader.ISoLoader of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.soloader;

public interface ISoLoader {
}
