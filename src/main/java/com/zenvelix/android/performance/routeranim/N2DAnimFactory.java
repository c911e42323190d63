package com.zenvelix.android.performance.routeranim;

import com.zenvelix.android.performance.routeranim.hotel.HotelDetailAnimProxyImpl;
import com.zenvelix.android.performance.routeranim.vacation.VacationDetailAnimProxyImpl;

/** Picks the list-to-detail transition for a detail page url: the hotel one, else the vacation one. */
public class N2DAnimFactory {
    public static IDetailAnimProxy getAnimProxyByUrl(String url) {
        if (url != null && DetailUrlUtil.isHotelDetailUrl(url)) {
            return new HotelDetailAnimProxyImpl();
        }
        return new VacationDetailAnimProxyImpl();
    }
}
