/*
 * Reports whether a URL contains one of three fixed hotel detail page paths, matched anywhere as a
 * substring.
 */
package com.zenvelix.android.performance.routeranim;

public class DetailUrlUtil {
    public static boolean isHotelDetailUrl(String url) {
        return url.contains("/trip/hotel/detail/detail.html") ||
                url.contains("/trip/hotel/detail2/index.html") ||
                url.contains("/trip/hotel/detail3/index.html");
    }
}
