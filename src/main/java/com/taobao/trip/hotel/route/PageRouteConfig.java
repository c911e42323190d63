package com.taobao.trip.hotel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * How one kind of hotel url is opened: the factory finds the config by its type, and the route
 * manager hands it the intent to fill and start.
 */
public interface PageRouteConfig {
    String getType();

    void handleRoute(@NonNull Context context, @NonNull Intent intent, @NonNull Uri uri);
}
