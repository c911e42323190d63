package com.zenvelix.thunderbird.api;

import android.content.Intent;

/**
 * Sends the requests a prefetch config names, ahead of the page that will use them.
 */
public interface Prefetcher {
    void prefetch(String config, Intent intent);
}
