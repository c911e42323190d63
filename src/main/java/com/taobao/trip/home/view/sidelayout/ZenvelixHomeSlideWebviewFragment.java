/*
 * A web page fragment shown in the home side drawer, with its title bar hidden from construction.
 * Once the base class has built the view, it hooks the web view's JS bridge so that a "goto" call
 * from the page closes the HomeActivity left drawer, and it sends web errors to the logger.
 * skipTrack opts the page out of tracking. onPageShow lets the host tell the page it became
 * visible by firing an event into the web view.
 */
package com.taobao.trip.home.view.sidelayout;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.HomeActivity;

import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.MethodCallback;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.ActWebviewFragment;
import mivevan.android.unicorn.interfaces.IErrorAdapter;

public class ZenvelixHomeSlideWebviewFragment extends ActWebviewFragment implements TrackSkip {

    public ZenvelixHomeSlideWebviewFragment() {
        mIsTitleShow = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The hooks are installed only when the base class created a web view with a bridge
        // manager; otherwise the view is returned without them.
        if (mWebview != null && mWebview.getJsBridgeManager() != null) {
            // Every bridge call is reported as handled by returning true. Only "goto" has an
            // effect, and neither the success nor the failure callback is ever invoked.
            mWebview.getJsBridgeManager().setMethodCallback(new MethodCallback() {
                @Override
                public boolean onCallMethod(String path, JSONObject params, JsCallback successCallback, JsCallback failureCallback) {
                    if ("goto".equals(path)) {
                        closeDrawer();
                    }
                    return true;
                }
            });

            mWebview.setErrorAdapter(new IErrorAdapter() {

                @Override
                public void onError(final String url, String code, final String describe) {
                    UniApi.getLogger().e("ZenvelixHomeSideLayout", "onError: " + url + " " + code + " " + describe);
                }
            });
        }
        return view;
    }


    private void closeDrawer() {
        if (mWebview == null) {
            return;
        }
        // Posting with zero delay defers the close to a later turn of the web view's message queue
        // instead of running it inside the bridge call. The instanceof check also covers a
        // fragment that has since lost its activity.
        mWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).mDrawerLayout.closeDrawer(Gravity.LEFT, false);
                }
            }
        }, 0);
    }

    @Override
    public boolean skipTrack() {
        return true;
    }

    public void onPageShow() {
        // Does nothing before the web view exists, so calling it early is harmless.
        if (mWebview != null) {
            mWebview.fireEvent("WV.HomeNaviBar.MemberPage.Show", null);
        }
    }
}
