// Stand-in for the MTOP gateway client (mtopsdk): clock and session helpers of the default client instance.
package mtopsdk.mtop.global;

import mtopsdk.mtop.intf.Mtop;

public final class SDKUtils {
    private SDKUtils() {
    }

    /** No gateway clock offset is learned here, so this is the device time. */
    public static long getCorrectionTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCorrectionTime() {
        return getCorrectionTimeMillis() / 1000L;
    }

    public static void registerSessionInfo(String sid, String userId, String extra) {
        Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, (android.content.Context) null).registerSessionInfo(sid, userId);
    }
}
