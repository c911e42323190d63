// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): named pools of calls held back (e.g. for an anti-attack check) until they are sent again or dropped.
package com.taobao.tao.remotebusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import mtopsdk.mtop.intf.Mtop;

public class RequestPoolManager {
    private static final Map<String, RequestPoolManager> POOLS = new ConcurrentHashMap<>();

    private final List<MtopBusiness> requests = new ArrayList<>();

    public static RequestPoolManager getPool(String name) {
        return POOLS.computeIfAbsent(name, n -> new RequestPoolManager());
    }

    public void addToRequestPool(Mtop mtop, String userInfo, MtopBusiness business) {
        synchronized (requests) {
            if (business != null && !requests.contains(business)) {
                requests.add(business);
            }
        }
    }

    /** Takes the call out of the pool and sends it again. */
    public void retryRequest(Mtop mtop, String userInfo, MtopBusiness business) {
        boolean held;
        synchronized (requests) {
            held = requests.remove(business);
        }
        if (held) {
            business.retryRequest();
        }
    }

    public void removeRequest(Mtop mtop, String userInfo, MtopBusiness business) {
        synchronized (requests) {
            requests.remove(business);
        }
    }
}
