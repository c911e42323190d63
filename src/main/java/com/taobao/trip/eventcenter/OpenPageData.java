package com.taobao.trip.eventcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import mivevan.android.router.Anim;

/**
 * A request to open a page (or a system intent) for a result, and, once the page closes, the
 * result that came back.
 */
public class OpenPageData {

    /** Opens the page named by pageName through the navigator. */
    public static final int ACTION_OPEN_PAGE = 3;
    /** Starts a system intent built from intentAction and intentUri. */
    public static final int ACTION_START_INTENT = 4;

    public int action = ACTION_OPEN_PAGE;
    public String pageName;
    public Bundle bundle;
    public int requestCode;
    public Anim anim;
    public String intentAction;
    public Uri intentUri;

    /** Filled in when the opened page returns. */
    public int resultCode;
    public Intent intent;
}
