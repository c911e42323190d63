// Stand-in for the ARUP file-upload SDK (com.uploader): the SDK's log sink, written to android.util.Log.
package com.uploader.implement;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "uploader" : tag, message == null ? "" : message);
    }
}
