package mivevan.android.fcache;

import android.util.Log;

/**
 * Diff updates of offline packages (applying a binary patch to the installed package through the
 * IApplyPatch service). The native patch service is not part of this build (a stand-in, named in
 * the README), so init only notes that packages update by whole downloads.
 */
public final class PatchManager {

    private static volatile boolean sInitialized;

    private PatchManager() {
    }

    public static void init() {
        if (!sInitialized) {
            sInitialized = true;
            Log.i("Mivevan.FCachePatch", "no patch service: packages update by whole downloads");
        }
    }
}
