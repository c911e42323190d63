// Stand-in for FBDocument$15 from the maker's SDK (com.flybird): only the members the app calls.
package com.flybird;

import android.content.DialogInterface;

/**
 * The dialog-button callbacks of a flybird (birdnest) document. No birdnest template engine is
 * here, so no document is waiting for the button: the clicks change nothing.
 */
public class FBDocument$15 {
    public static void a(FBDocument$15 document, long tag, DialogInterface dialog, int which) {
    }

    public static void b(FBDocument$15 document, long tag, DialogInterface dialog, int which) {
    }
}
