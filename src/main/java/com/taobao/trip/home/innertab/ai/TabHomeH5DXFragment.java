/*
 * Hosts the AI ask page as a home tab on top of AIAskH5DXFragment, and waits to load the URL until
 * the ask tab is selected unless pre-rendering is on. The constructor reads config switches and
 * may register a local broadcast receiver; its resource events set a pending-reload flag that
 * onResume acts on. It also subscribes to home event-bus messages that show or hide the page's
 * title right icon. Tab selection, onViewCreated and onDestroy share hasLoadUrl, so initData runs
 * at most once until onDestroy clears it. Resume and pause tell the page whether it is visible and
 * mirror that in a key-value cache entry.
 */
package com.taobao.trip.home.innertab.ai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.AIAskH5DXFragment;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyRunnable;
import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.dynamic.h5.H5TabRootLayout;
import com.taobao.trip.home.ut.PageNameGeter;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.ResourceManager;

import java.util.Arrays;

public class TabHomeH5DXFragment extends AIAskH5DXFragment implements HomeTabInterface, TrackSkip, TabUIManager.TabSelectedListener {
    /**
     * Set together with needToReloadUrl by the receiver; onResume reloads only once more than
     * 120000 ms have passed since this time.
     */
    private long urcDisableEventTime = 0;
    private boolean needToReloadUrl = false;
    /**
     * True once the load path has run, either through the preloaded onViewCreated or through
     * initData on tab selection; onDestroy resets it.
     */
    private boolean hasLoadUrl = false;
    /**
     * Read from config in the constructor; actionTabSelected also turns it on when the tab is
     * selected before the web view exists, so that onViewCreated then runs the superclass setup.
     */
    private boolean mPreloadUrlSwitch = false;
    /**
     * Last right-icon visibility sent to the page; because it starts true, a show message is
     * ignored until a hide message has come first.
     */
    private boolean mIsShow = true;

    public TabHomeH5DXFragment() {

    }

    /**
     * Registered only when the aiAskUrcEventReloadUrl switch is on. A disable event marks a reload
     * only if its url extra contains the current URL, for example the current URL with a query
     * string appended; an update event always marks one. The reload itself waits for onResume.
     */
    private BroadcastReceiver webViewEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("URCPageDisabledEvent".equals(action)) {
                String url = intent.getStringExtra("url");
                // With either URL missing no match can be judged, so the event is dropped.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mCurrentUrl)) {
                    return;
                }
                if (url.contains(mCurrentUrl)) {
                    //如果下线URL包含当前WebView的URL，会reload
                    needToReloadUrl = true;
                    urcDisableEventTime = System.currentTimeMillis();
                }
            }

            if ("URCPageUpdateEvent".equals(action)) {
                //更新事件不判断URL，直接标记需要刷新
                needToReloadUrl = true;
                urcDisableEventTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Reads three config switches, each defaulting to false: event subscription, re-downloading
     * the open URL's cached resources, and pre-rendering. Registering as a tab listener here means
     * tab selection is heard even before the view exists.
     */
    public TabHomeH5DXFragment(String openUrl, boolean f) {
        super(openUrl, f);
        //ai-ask 订阅下线事件开关
        boolean subscribeEventSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "aiAskUrcEventReloadUrl", false);
        boolean update = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "aiAskUpdateUrcCache", false);
        this.mPreloadUrlSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "aiAskFragmentPreRender", false);

        if (subscribeEventSwitch) {
            IntentFilter filter = new IntentFilter("URCPageDisabledEvent");
            filter.addAction("URCPageUpdateEvent");
            LocalBroadcastManager.getInstance(StaticContext.context()).registerReceiver(webViewEventReceiver, filter);
        }
        if (update) {
            ResourceManager.getInstance().downloadNextPage(Arrays.asList(openUrl), "native", true);
        }
        TabUIManager.getInstance().registerListener(this);


        // mIsShow is flipped before the web view check, so a message that arrives while mWebview
        // is null still changes the state and is never sent later; the page event is posted
        // through the web view's message queue.
        HomeTinyEventBus.getInstance().register("aiask_show_right_icon", new HomeTinyRunnable() {
            @Override
            public void run(Object data) {
                if (mIsShow) {
                    return;
                }
                mIsShow = true;
                if (mWebview != null) {

                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("visible", true);
                            mWebview.fireEvent("WV.HomeTab.TitleRightIcon.Visible", jsonObject.toJSONString());
                        }
                    });
                    UniApi.getLogger().d("TabHomeH5DXFragment", "EVENT_AIASK_SHOW_RIGHT_ICON");
                }


            }
        });

        // Mirror of the show handler: only a change from shown to hidden sends visible false to
        // the page.
        HomeTinyEventBus.getInstance().register("aiask_hide_right_icon", new HomeTinyRunnable() {
            @Override
            public void run(Object data) {
                if (!mIsShow) {
                    return;
                }
                mIsShow = false;
                if (mWebview != null) {

                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("visible", false);
                            mWebview.fireEvent("WV.HomeTab.TitleRightIcon.Visible", jsonObject.toJSONString());
                        }
                    });
                    UniApi.getLogger().d("TabHomeH5DXFragment", "EVENT_AIASK_HIDE_RIGHT_ICON");
                }
            }
        });

    }

    @Nullable
    @Override
    public View getListView() {
        return null;
    }

    @Override
    public boolean isChildScrollToTop() {
        return false;
    }

    @Override
    public String getPageSpmCnt() {
        return "181.43989875.0.0";
    }

    @Override
    public String getPageUrl() {
        return "page://home_main_tab";
    }

    /**
     * Selecting the ask tab triggers the first load. With a web view, initData loads at once;
     * without one, the preload switch is turned on so onViewCreated runs the superclass setup and
     * marks the URL loaded. Switching to any other tab collapses the input view.
     */
    @Override
    public void actionTabSelected(int oldIndex, int currentIndex) {
        if (currentIndex == TabUIManager.askTabIndex) {
            if (!hasLoadUrl) {
                //防止preload误触发导致走两次loadWebviewUrl
                if (mWebview != null) {
                    initData();
                    hasLoadUrl = true;
                } else {
                    this.mPreloadUrlSwitch = true;
                }
            }


        } else {
            hideKeyboard();
        }
    }

    /**
     * Page tracking is skipped whenever tracking is switched off in TabUIManager.
     */
    @Override
    public boolean skipTrack() {
        return !TabUIManager.trackEnabled;
    }

    @Override
    public void onTabReselected(int oldIndex, boolean isSame) {

    }

    @Override
    public String getPageName() {
        return "Page_" + PageNameGeter.getPageName();
    }

    public void hideKeyboard() {
        if (this.mDXOverLay != null) {
            mDXOverLay.expandInputView(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the superclass view in an H5TabRootLayout and marks the web view as nested in a
        // ViewPager2; mDXOverLay must be set by super.onCreateView, since it is dereferenced
        // directly.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout rootView = new H5TabRootLayout(getContext());
        rootView.addView(view);
        if (mWebview != null) {
            mWebview.setNestedViewPager2(true);
        }
        mDXOverLay.setSpmAB("181.9476855");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass onViewCreated runs only with the preload switch on; hasLoadUrl then stops
        // actionTabSelected from calling initData a second time.
        if (mPreloadUrlSwitch) {
            super.onViewCreated(view, savedInstanceState);
            this.hasLoadUrl = true;
        }
        TabUIManager.getInstance().registerListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters the tab listener and the receiver and clears hasLoadUrl, so a later tab
        // selection can run initData again.
        super.onDestroy();
        TabUIManager.getInstance().unregisterListener(this);
        LocalBroadcastManager.getInstance(StaticContext.context()).unregisterReceiver(webViewEventReceiver);
        this.hasLoadUrl = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebview != null) {
            // Reloads only when an event is pending and more than 120000 ms have passed since it.
            // An event 60 s before resume leaves the flag set for a later resume; one 150 s before
            // reloads and clears it.
            if (System.currentTimeMillis() - urcDisableEventTime > 120 * 1000 && needToReloadUrl) {
                mWebview.reload(); //刷新webview
                needToReloadUrl = false;
            }
            // Posting fires the visibility event through the web view's queue rather than inline
            // in onResume.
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
        // Counterpart of onResume: tells the page it is hidden and writes false to the same cache
        // key, leaving any pending reload untouched.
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
     * Loads mCurrentUrl, then copies any _fli_poplayer_url query parameter into the arguments with
     * a decremented count: "3" stores 2, and an absent count is taken as 1 and stores 0. A
     * non-numeric count makes Integer.parseInt throw NumberFormatException, and getArguments()
     * must be non-null when the parameter is present.
     */
    private void initData() {
        loadWebviewUrl(mCurrentUrl);
        Uri fullUri = Uri.parse(mCurrentUrl);
        String popLayerUrl = fullUri.getQueryParameter("_fli_poplayer_url");
        if (!TextUtils.isEmpty(popLayerUrl)) {
            getArguments().putString("_fli_poplayer_url", popLayerUrl);

            String popLayerCount = fullUri.getQueryParameter("_fli_poplayer_count");
            int count = TextUtils.isEmpty(popLayerCount) ? 1 : Integer.parseInt(popLayerCount);
            getArguments().putInt("_fli_poplayer_count", count - 1);
        }
    }

}
