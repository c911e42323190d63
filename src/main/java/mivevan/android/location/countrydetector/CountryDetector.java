/*
 * Provides one shared instance that reads the user's region status from shared preferences and
 * caches it in a static field, where -1 means not known yet.
 */
package mivevan.android.location.countrydetector;

import android.content.SharedPreferences;

import mivevan.android.appcompat.FSharedPreferences;

public class CountryDetector {

    public static CountryDetector getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Static, so the cached value is shared across all callers.
     */
    private static int cachedRegionStatus = -1;

    private static class Holder {
        private static final CountryDetector INSTANCE = new CountryDetector();
    }

    public int getCountryType() {
        return getRegionStatus();
    }

    public int getRegionStatus() {
        int regionStatus = cachedRegionStatus;
        // If preferences are null or hold no value, the cache stays -1 and the next call reads
        // again.
        if (regionStatus == -1) {
            SharedPreferences sharedPreferences = FSharedPreferences.getSharedPreferences("zenvelix_region_detector");
            if (sharedPreferences != null) {
                regionStatus = sharedPreferences.getInt("zenvelix_common_user_region_status", -1);
            }
        }
        cachedRegionStatus = regionStatus;
        return regionStatus;
    }
}
