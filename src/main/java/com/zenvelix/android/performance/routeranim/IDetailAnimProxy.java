package com.zenvelix.android.performance.routeranim;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * The transition from a list card to a detail page: the list side puts the card's place and
 * picture into the page's args; the detail side grows its preview from there and shrinks back
 * on exit.
 */
public interface IDetailAnimProxy {
    /** Adds the clicked card's position, size and image to the detail page's args. */
    void fillAnimArgsDx(Bundle animArgs, DXRuntimeContext dxRuntimeContext);

    void enableTranslucentTheme(Activity activity, Bundle args);

    void init(Activity activity, Bundle args, DetailEnterAnimCallBack enterCallBack);

    /** How far the real detail page has loaded. */
    void setDetailLoadStatus(int status);

    void startExitAnim(Activity activity, DetailExitAnimCallBack callBack);
}
