// Stand-in for the UTDID device-id SDK (com.ta.utdid2): a random id made on first use and kept in the app's preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.SecureRandom;

public class UTUtdid {
    private static final String PREFS = "utdid_standin";
    private static final String KEY = "utdid";
    private static volatile UTUtdid instance;

    private final Context context;
    private volatile String utdid;

    private UTUtdid(Context context) {
        this.context = context;
    }

    public static UTUtdid i(Context context) {
        if (instance == null) {
            synchronized (UTUtdid.class) {
                if (instance == null && context != null) {
                    instance = new UTUtdid(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** The device id; null without a context to keep it in. */
    public synchronized String g() {
        if (utdid == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored == null) {
                byte[] bytes = new byte[18];
                new SecureRandom().nextBytes(bytes);
                stored = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
                prefs.edit().putString(KEY, stored).apply();
            }
            utdid = stored;
        }
        return utdid;
    }
}
