// Stand-in for the MTOP gateway client (mtopsdk): device identifiers; none are readable here, so each answers null.
package mtopsdk.xstate.util;

import android.content.Context;

public final class PhoneInfo {
    private PhoneInfo() {
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImsi(Context context) {
        return null;
    }

    public static String getSerialNum() {
        return null;
    }
}
