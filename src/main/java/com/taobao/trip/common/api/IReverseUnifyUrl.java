package com.taobao.trip.common.api;

import android.content.Intent;

/**
 * Turns an intent for a native page back into the unified URL of that page. An activity names
 * its converter in its "reverse_url" meta-data.
 */
public interface IReverseUnifyUrl {

    /** The unified URL for the intent; the page's configured URL is in the "_fli_reverse_url" extra. */
    String convertArguments(Intent intent);
}
