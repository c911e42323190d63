// Stand-in for com.kwad.framework.filedownloader.util.service.ConnectionCreator of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.util.service;

public interface ConnectionCreator {
    default com.kwad.framework.filedownloader.connection.Connection2 create(java.lang.String p0) throws java.io.IOException { return null; }
}
