/*
 * Shows a web page as a home tab by extending TabWebviewFragment and wrapping its view in an
 * H5TabRootLayout. Tracking values come from the superclass first and fall back to the defaults
 * given to setDefaultSpm, which stay empty strings until it is called. Resume and pause tell the
 * page whether it is visible and write that state to the same H5AIAskTabPageVisible cache key the
 * ask tab fragment uses.
 */
package com.taobao.trip.home.innertab.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.dynamic.h5.H5TabRootLayout;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.getit.GetIt;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;
import mivevan.android.unicorn.util.H5Utils;

public class TabHomeH5Fragment extends TabWebviewFragment implements HomeTabInterface, TrackSkip {
    private String mDefaultSpmCnt = "";
    private String mDefaultSpmUrl = "";
    private long urcDisableEventTime = 0;
    private boolean needToReloadUrl = false;

    public TabHomeH5Fragment(String url, boolean i) {
        super(url, i);
    }

    @Nullable
    @Override
    public View getListView() {
        return null;
    }

    /**
     * When the superclass has no page name, the default URL is passed through
     * H5Utils.getUrlWithoutQuery instead; before setDefaultSpm runs, that default is an empty
     * string.
     */
    @Override
    public String getPageName() {
        String pageName = super.getPageName();
        return TextUtils.isEmpty(pageName) ? H5Utils.getUrlWithoutQuery(this.mDefaultSpmUrl) : pageName;
    }

    @Override
    public String getPageSpmCnt() {
        // An empty superclass value falls back to the default count, which is itself empty until
        // setDefaultSpm runs.
        String pageSpmCnt = super.getPageSpmCnt();
        return TextUtils.isEmpty(pageSpmCnt) ? this.mDefaultSpmCnt : pageSpmCnt;
    }

    @Override
    public String getPageUrl() {
        String pageUrl = super.getPageUrl();
        return TextUtils.isEmpty(pageUrl) ? this.mDefaultSpmUrl : pageUrl;
    }

    @Override
    public boolean isChildScrollToTop() {
        return false;
    }

    @Override
    public boolean isImmersedTitlebar() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same wrapping as the ask tab: the superclass view goes inside an H5TabRootLayout and the
        // web view is marked as nested in a ViewPager2.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout rootView = new H5TabRootLayout(getContext());
        rootView.addView(view);
        if (mWebview != null) {
            mWebview.setNestedViewPager2(true);
        }
        return rootView;
    }

    @Override
    public void onError(String errorCode, String errorMessage, String failingUrl) {
        // Logs the error code, message and failing URL joined with no separators before the
        // superclass handles the error.
        UniApi.getLogger().d("MemberTabWebviewFragment", "onError" + errorCode + errorMessage + failingUrl);
        super.onError(errorCode, errorMessage, failingUrl);
    }

    @Override
    public void onResume() {
        // Posts the visible event to the page and sets the shared cache flag to true; onPause
        // writes false.
        super.onResume();
        if (mWebview != null) {
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    mWebview.fireEvent("WV.HomeTab.PageVisible", "{visible: true}");
                }
            });
        }
        // 设置 Tab 页对应的 KVcache key = "H5AIAskTabPageVisible", value = "true"
        GetIt.get(KVCache.class).setKeyValue("H5AIAskTabPageVisible", "true");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    mWebview.fireEvent("WV.HomeTab.PageVisible", "{visible: false}");
                }
            });
        }
        // 设置 Tab 页对应的 KVcache key = "H5AIAskTabPageVisible", value = "false"
        GetIt.get(KVCache.class).setKeyValue("H5AIAskTabPageVisible", "false");
    }

    /**
     * Must run before tracking values are read to have any effect, because the getters use these
     * values only when the superclass returns an empty string.
     */
    public void setDefaultSpm(String spmcnt, String url) {
        this.mDefaultSpmCnt = spmcnt;
        this.mDefaultSpmUrl = url;
    }

    /**
     * Page tracking is skipped whenever tracking is switched off in TabUIManager.
     */
    @Override
    public boolean skipTrack() {
        return !TabUIManager.trackEnabled;
    }
}
