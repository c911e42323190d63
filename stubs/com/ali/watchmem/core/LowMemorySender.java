// Stand-in for LowMemorySender from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

import android.util.Log;

/** Reports a low-memory level. No report service is here: the report goes to the log only. */
public class LowMemorySender {
    public static void send(String name, WatchmemLevel level) {
        Log.w("Watchmem", "low memory (" + name + "): " + level);
    }
}
