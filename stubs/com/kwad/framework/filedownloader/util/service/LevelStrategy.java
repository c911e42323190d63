// Stand-in for com.kwad.framework.filedownloader.util.service.LevelStrategy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.util.service;

public interface LevelStrategy {
    default int getLevel(long p0) { return 0; }
}
