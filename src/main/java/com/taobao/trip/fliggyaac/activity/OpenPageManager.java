package com.taobao.trip.fliggyaac.activity;

import android.os.Bundle;

import com.taobao.trip.eventcenter.OpenPageData;

/**
 * Builds the requests that FliggyEventCenter opens pages with.
 */
public class OpenPageManager {

    public static OpenPageData createOpenPageData(String pageName, Bundle bundle, int requestCode) {
        OpenPageData data = new OpenPageData();
        data.action = OpenPageData.ACTION_OPEN_PAGE;
        data.pageName = pageName;
        data.bundle = bundle;
        data.requestCode = requestCode;
        return data;
    }

    public static OpenPageData buildOpenPageData(String pageName, Bundle bundle, int requestCode) {
        return createOpenPageData(pageName, bundle, requestCode);
    }
}
