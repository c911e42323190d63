/*
 * Makes a split APK's resources reachable by calling the hidden AssetManager.addAssetPath on the
 * app's Resources through SplitReflection.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Adds a split APK's resources and assets to the app's resources.
 */
final class SplitCompatResourcesLoader {

    private SplitCompatResourcesLoader() {
    }

    static void loadResources(Context context, Resources resources, String splitApkPath) throws Exception {
        AssetManager assets = resources.getAssets();
        Object cookie = SplitReflection.findMethod(AssetManager.class, "addAssetPath", String.class)
                .invoke(assets, splitApkPath);
        // addAssetPath returns a cookie; a non-Integer or 0 counts as failure, so the split path
        // is reported in an IllegalStateException.
        if (!(cookie instanceof Integer) || (Integer) cookie == 0) {
            throw new IllegalStateException("cannot add the resources of " + splitApkPath);
        }
    }
}
