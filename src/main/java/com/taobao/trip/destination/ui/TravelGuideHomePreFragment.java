/*
 * Shows the destination home page in a web-view tab, picking a staging or production page address
 * by the current environment. init sets that address and hides the title bar; it runs when the
 * view is created and again on each resume. Each resume reloads the page and then adjusts the
 * status bar. Activity results and reset data are reworked before or after the parent handles
 * them.
 */
package com.taobao.trip.destination.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;

/**
 * 目的地首页，提前渲染，webview tab
 */
public class TravelGuideHomePreFragment extends TabWebviewFragment implements OnTabChangeListener, ITravelGuideFragment {

    public final static String JOURNEY_PRE_URL = "https://outfliggys.wapa.taobao.com/app/trip/rx-dest-trip-world/pages/home?disableNav=YES&titleBarHidden=2&from=tab&_fli_preload_from=bridge";
    public final static String JOURNEY_ONLINE_URL = "https://outfliggys.m.taobao.com/app/trip/rx-dest-trip-world/pages/home?disableNav=YES&titleBarHidden=2&from=tab&_fli_preload_from=bridge";

    private static final String TAG = "TravelGuideHomeFragment";
    private static final String PAGE_NAME = "Destination_tab_home";
    private static final String SPM_CNT = "181.9406239.0.0";


    public TravelGuideHomePreFragment() {
        super();
    }

    public void init() {
        // Only the PRECAST environment selects JOURNEY_PRE_URL; every other environment value
        // falls through to JOURNEY_ONLINE_URL.
        mCurrentUrl = UniApi.b().b() == EnvConstant.PRECAST ? JOURNEY_PRE_URL : JOURNEY_ONLINE_URL;
        mIsTitleShow = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        FrameLayout frameLayout = new FrameLayout(getContext());
        // The parent's web view becomes the only child of a new FrameLayout, so the returned root
        // is this wrapper, not the parent's view.
        frameLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getPageSpmCnt() {
        return SPM_CNT;
    }

    @Override
    public String getPageUrl() {
        return "page://destination_tab_home";
    }

    @Override
    public void onTabSelected() {

    }


    @Override
    public void onTabUnselected() {

    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将 data URI 转存为 extra 后再交给父类处理
        if (data != null && data.getData() != null) {
            // The URI string is kept under the extra key "onActivityResultData" and then cleared,
            // so the parent receives an intent with no data URI.
            data.putExtra("onActivityResultData", data.getDataString());
            data.setData(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGotoDataReset(Bundle extras) {
        super.onGotoDataReset(extras);
        // Null extras leave the current arguments in place.
        if (extras != null) setArguments(extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling init again recomputes the URL, so every return to the foreground rechecks the
        // environment before reloading.
        init();
        loadWebviewUrl(mCurrentUrl);
        try {
            // If getActivity() returns null after detach, the exception is caught and logged under
            // TAG instead of crashing the resume.
            StatusBarUtils.i(getActivity().getWindow(), true);
        } catch (Exception e) {
            UniApi.c().e(TAG, e.toString());
        }
    }


}
