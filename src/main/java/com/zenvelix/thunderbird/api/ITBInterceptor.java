package com.zenvelix.thunderbird.api;

import android.content.Context;
import android.content.Intent;

/**
 * Told of each intent handed to ThunderBird, before the page opens.
 */
public interface ITBInterceptor {
    void intercept(Context context, Intent intent);
}
