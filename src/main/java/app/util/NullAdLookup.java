/*
 * Implements two interfaces with fixed behavior: a always returns null, and lookup resolves a host
 * through DnsResolver.resolveHosts.
 */
package app.util;

import com.anythink.core.common.m.b.af;
import com.anythink.core.common.m.b.ah;

import java.util.List;

public final class NullAdLookup
        implements com.anythink.core.common.m.b.b, com.anythink.core.common.m.b.q {

    public static final NullAdLookup INSTANCE_ZERO = new NullAdLookup(0);
    public static final NullAdLookup INSTANCE_ONE = new NullAdLookup(1);

    /**
     * m is not stored, so INSTANCE_ZERO and INSTANCE_ONE behave alike.
     */
    public NullAdLookup(int m) {
    }

    @Override
    public com.anythink.core.common.m.b.ad a(ah ah, af af) {
        return null;
    }

    @Override
    public List lookup(String host) {
        return DnsResolver.resolveHosts(host);
    }
}
