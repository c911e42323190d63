/*
 * Log receiver; CommercialLogger passes each event's tag and toString text to onLog.
 */
package com.kwai.adclient.kscommerciallogger.callback;

import androidx.annotation.NonNull;

public interface LogCallback {
    void onLog(@NonNull String tag, @NonNull String message);
}
