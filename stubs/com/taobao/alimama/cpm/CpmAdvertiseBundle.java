// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): the ads of one request by position id, with when they were fetched and how long they stay valid.
package com.taobao.alimama.cpm;

import java.util.HashMap;
import java.util.Map;

public class CpmAdvertiseBundle implements Cloneable {
    public Map<String, CpmAdvertise> advertises = new HashMap<>();
    public String userNick;
    public long timeStamp;
    public long cacheTimeInMillis;

    /** A copy with its own map of the same ads. */
    @Override
    public CpmAdvertiseBundle clone() {
        try {
            CpmAdvertiseBundle copy = (CpmAdvertiseBundle) super.clone();
            copy.advertises = advertises == null ? null : new HashMap<>(advertises);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
