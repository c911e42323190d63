package com.zenvelix.thunderbird.api;

import android.content.Context;
import android.content.Intent;

/**
 * Finds the prefetch config of the page an intent opens; empty when there is none.
 */
public interface ConfigFactory {
    String provideConfig(Context context, Intent intent);
}
