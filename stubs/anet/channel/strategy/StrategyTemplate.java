// Stand-in for the ANet network library (anet.channel): the protocols registered per host (kept; the plain HTTP transport does not use them).
package anet.channel.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrategyTemplate {
    private static final StrategyTemplate INSTANCE = new StrategyTemplate();

    private final Map<String, ConnProtocol> protocols = new ConcurrentHashMap<>();

    public static StrategyTemplate getInstance() {
        return INSTANCE;
    }

    public void registerConnProtocol(String host, ConnProtocol protocol) {
        if (host != null && protocol != null) {
            protocols.put(host, protocol);
        }
    }

    public ConnProtocol getConnProtocol(String host) {
        return host == null ? null : protocols.get(host);
    }
}
