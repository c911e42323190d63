// Stand-in for the MTOP gateway client (mtopsdk): the client's shared state store.
package mtopsdk.xstate;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XState {
    private static final Map<String, String> STATE = new ConcurrentHashMap<>();
    private static volatile Context context;

    private XState() {
    }

    /** Starts the store with the app context. */
    public static void d(Context c) {
        if (c != null && context == null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static String getValue(String key) {
        return key == null ? null : STATE.get(key);
    }

    public static void setValue(String key, String value) {
        if (key != null && value != null) {
            STATE.put(key, value);
        }
    }
}
