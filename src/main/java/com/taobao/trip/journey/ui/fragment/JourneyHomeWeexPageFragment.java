/*
 * Builds the address of a web page shown inside a tab, then loads and reloads it as the fragment's
 * lifecycle and tab events arrive. onCreate starts a prefetch request and, in debuggable builds
 * only, opens a preferences file that can hold a test link and a refresh flag. onCreateView runs
 * init, which builds mCurrentUrl in layers: an environment-dependent base URL, an optional remote
 * override, an optional stored test link, and finally the fragment's String arguments as query
 * parameters. onResume runs init again and reloads when the refresh flag is set or new arguments
 * arrived through onGotoDataReset. onTabReselected turns two quick reselects into a DoubleClick
 * event sent to the web view.
 */
package com.taobao.trip.journey.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;
import com.taobao.trip.commonbusiness.joinjourney.OnBubberClickListener;
import com.taobao.trip.journey.ui.net.JourneyPrefetchRequest;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;

import java.net.URLEncoder;

public class JourneyHomeWeexPageFragment extends TabWebviewFragment implements OnTabChangeListener,
        OnBubberClickListener {

    public static final String HOME_PRE_URL = "https://pre-fliggyrax.wapa.taobao.com/app/trip/rx-journey-ssr/pages/home?titleBarHidden=2&disableNav=YES&noBack=true&webViewBackgroundColor=f2f3f5";

    public static final String HOME_ONLINE_URL = "https://outfliggys.m.taobao.com/app/trip/rx-journey-ssr/pages/home?titleBarHidden=2&disableNav=YES&noBack=true&webViewBackgroundColor=f2f3f5";

    private static final String WEEX_TAG = "journey_weex";
    private static final String PAGE_NAME = "Page_Journey_Home";
    private static final String SPM_CNT = "181.8127507.0.0";

    private long mLastClickTime = 0;
    private boolean fragmentDataReset = false;

    private static final String KEY_TEST_FILE = "doraemon_testcase_journey";
    private static final String KEY_TEST_REFRESH = KEY_TEST_FILE + "_refresh";
    private static final String KEY_RELEASE_LINK = KEY_TEST_FILE + "_link_release";

    private static final String TAG = JourneyHomeWeexPageFragment.class.getSimpleName();

    private SharedPreferences mSharedPreferences;

    /**
     * Appends every String-valued bundle entry as a query parameter and skips values of other
     * types. For example, {from:"push", count:3} on "...home?x=1" gives "...home?x=1&from=push". A
     * null bundle returns the URL unchanged. An exception while reading the bundle is logged, and
     * the URL is returned with whatever parameters were already added.
     */
    private String processUrl(String url, Bundle bundle) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String) {
                        builder.appendQueryParameter(key, (String) value);
                    }
                }
            } catch (Throwable e) {
                UniApi.c().w(TAG, e);
            }
        }
        return builder.toString();
    }

    /**
     * Clears the refresh flag before reading, so the reload in onResume happens once per flag. A
     * stored URL replaces mCurrentUrl only when it is non-empty. This does nothing when the
     * preferences were not opened in onCreate.
     */
    private void testLinkCheck(String key) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putBoolean(KEY_TEST_REFRESH, false).apply();
            String mayBeTestUrl = mSharedPreferences.getString(key, null);
            mCurrentUrl = TextUtils.isEmpty(mayBeTestUrl) ? mCurrentUrl : mayBeTestUrl;
        }
    }

    /**
     * Each step can override the one before it: base URL by environment, then the fetched value if
     * it starts with "http", then the stored test link, then the arguments appended last.
     */
    public void init() {
        mCurrentUrl = UniApi.b().b() == EnvConstant.PRECAST ? HOME_PRE_URL : HOME_ONLINE_URL;
        String mayBeOnlineUrl = UniApi.a().f("wctrl_alitrip_android_journey", "ssr_url", "");
        if (!TextUtils.isEmpty(mayBeOnlineUrl) && mayBeOnlineUrl.startsWith("http")) {
            mCurrentUrl = mayBeOnlineUrl;
        }

        testLinkCheck(KEY_RELEASE_LINK);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are copied so the encoding below changes only the copy. Without the
            // copy, each later init call from onResume would encode the already-encoded value
            // again.
            bundle = new Bundle(bundle);
            try {
                // The redirect target is URL-encoded in a copy of the arguments, so processUrl
                // appends the encoded form. A null value makes encode throw, and that is only logged.
                if (bundle.containsKey("redirectURL")) {
                    String regURL = bundle.getString("redirectURL");
                    bundle.putString("redirectURL", URLEncoder.encode(regURL, "utf-8"));
                }
            } catch (Exception e) {
                UniApi.c().w(TAG, e);
            }
        }
        mCurrentUrl = processUrl(mCurrentUrl, bundle);
        mIsTitleShow = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before the base class builds the view, so mCurrentUrl is already set at that
        // point.
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result URI is moved into the "onActivityResultData" string extra, and the data is
        // cleared before the intent reaches the base class.
        if (data != null && data.getData() != null) {
            data.putExtra("onActivityResultData", data.getDataString());
            data.setData(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JourneyPrefetchRequest.request();
        // The test preferences are opened only in debuggable builds, so every test-link and
        // refresh check sees null otherwise.
        if (Utils.isDebugable(getActivity())) {
            mSharedPreferences = SharedPreferencesUtils.b(getActivity(), KEY_TEST_FILE);
        }
    }

    @Override
    public void onGotoDataReset(Bundle bundle) {
        super.onGotoDataReset(bundle);
        // A null bundle is ignored. Otherwise the bundle becomes the new arguments, and the flag
        // makes the next onResume rebuild the URL from them.
        if (bundle != null) {
            setArguments(bundle);
            fragmentDataReset = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored refresh flag is checked before the data-reset flag. init clears the refresh
        // flag through testLinkCheck.
        if ((mSharedPreferences != null && mSharedPreferences.getBoolean(KEY_TEST_REFRESH, false))) {
            init();
            loadWebviewUrl(mCurrentUrl);
        } else if (fragmentDataReset) {
            fragmentDataReset = false;
            init();
            loadWebviewUrl(mCurrentUrl);
        }
        try {
            // Status bar styling is reapplied on every resume, and any failure is only logged.
            StatusBarUtils.i(getActivity().getWindow(), true);
        } catch (Exception e) {
            UniApi.c().e(TAG, e.toString());
        }
    }

    @Override
    public void onBubberClick(Bundle bundle) {

    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onTabUnselected() {
        // Clearing the time stops a reselect right after returning to this tab from counting as a
        // second tap.
        mLastClickTime = 0;
    }

    @Override
    public void onTabReselected() {
        // With a timeout of 300, reselects at 1000 and 1200 differ by 200, which is less than 300,
        // so the event fires. The time is stored on every reselect, so a third tap at 1400 fires
        // again.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            getWebView().fireEvent("WV.Journey.DoubleClick", null);
        }
        mLastClickTime = currentTime;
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
        return "page://journey_home";
    }
}
