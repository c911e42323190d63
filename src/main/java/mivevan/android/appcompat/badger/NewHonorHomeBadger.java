package mivevan.android.appcompat.badger;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import mivevan.android.uniapi.UniApi;

import java.util.Collections;
import java.util.List;

/**
 * The app icon badge on Honor's own launcher, set through the launcher's badge provider.
 */
public class NewHonorHomeBadger {
    private static final Uri BADGE_URI = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");

    public static List<String> getSupportedLauncherPackages() {
        return Collections.singletonList("com.hihonor.android.launcher");
    }

    /** Shows count on the icon of componentName (0 removes the badge); false when the launcher refused. */
    public static boolean applyCount(Context context, ComponentName componentName, int count) {
        if (componentName == null) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putString("package", context.getPackageName());
        extras.putString("class", componentName.getClassName());
        extras.putInt("badgenumber", count);
        try {
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extras);
            return true;
        } catch (Exception e) {
            UniApi.getLogger().w("NewHonorHomeBadger", e);
            return false;
        }
    }
}
