/*
 * Resolves a host name to all of its addresses as a list, turning null input and a
 * NullPointerException from the resolver into UnknownHostException.
 */
package app.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {
    static {
        // Reading this field forces that class to initialize when this class loads.
        com.anythink.core.common.m.b.q instance = com.anythink.core.common.m.b.q.b;
    }

    /**
     * Declared without throws, yet UnknownHostException still escapes through sneakyThrow, so
     * callers can catch it only as Exception or Throwable.
     */
    public static List lookupHosts(String host) {
        try {
            if (host == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    return Arrays.asList(InetAddress.getAllByName(host));
                } catch (NullPointerException e) {
                    // Keeps the resolver's exception as the cause for diagnosis.
                    UnknownHostException x = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
                    x.initCause(e);
                    throw x;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List resolveHosts(String hostname) {
        return lookupHosts(hostname);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
