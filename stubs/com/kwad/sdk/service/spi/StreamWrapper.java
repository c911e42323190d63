// Stand-in for com.kwad.sdk.service.spi.StreamWrapper of the Kuaishou ad SDK (not served): a service that wraps a download stream (e.g. to count traffic). No such service is registered here.
package com.kwad.sdk.service.spi;

public interface StreamWrapper {
    java.io.InputStream wrapInputStream(java.io.InputStream in);
}
