package com.anythink.core.common.consent;

import android.content.SharedPreferences;
import android.text.TextUtils;

final class ConsentManager$1 implements Runnable {
    @Override
    public final void run() {
        SharedPreferences preferences = ConsentPreferences.getPreferences(null).sharedPreferences;
        // Null preferences give an empty string, the same as an absent TC key.
        String string = preferences != null ? preferences.getString("IABTCF_TCString", "") : "";
        // A stored TC string reports dismissal with code 101 and no listener.
        if (!TextUtils.isEmpty(string)) {
            ConsentManager.notifyDismissed(null, null, "", 101);
            throw null;
        }
        throw null;
    }
}
