/*
 * Static helpers shared by both adapters: one pulls the slot id out of the server extras, the
 * other logs a load error and hands it to a bidding listener.
 */
package cn.evvitra.ad.topon.adapter;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;

public final class BiddingHelper {
    /**
     * A String value is returned as is and any other non-null value goes through toString, so an
     * Integer 1024 gives "1024"; a missing key, a null map or any exception gives "".
     */
    public static String extractSlotId(Map serverExtra) {
        try {
            Object obj = serverExtra.get("slot_id");
            if (obj instanceof String) {
                return (String) obj;
            } else if (obj != null) {
                return obj.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The message is always logged; with a null listener nothing else happens.
     */
    public static void reportLoadError(ATBiddingListener biddingListener, String msg) {
        LogEvvitra.e("onAdLoadErrorCalled() isC2SBidding = true errorMsg = " + msg);
        if (biddingListener != null) {
            biddingListener.b(ATBiddingResult.f(msg), null);
        }
    }
}
