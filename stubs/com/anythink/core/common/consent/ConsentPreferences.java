// Stand-in for com.anythink.core.common.consent.ConsentPreferences of the TopOn (AnyThink) ad SDK (not served): the preferences where consent strings (IAB TCF) are stored, the app's default ones.
package com.anythink.core.common.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentPreferences {
    public SharedPreferences sharedPreferences;

    public static ConsentPreferences getPreferences(Context context) {
        ConsentPreferences p = new ConsentPreferences();
        p.sharedPreferences = context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
        return p;
    }
}
