/*
 * A tab fragment that puts a search hint and a message-box button in its navigation bar and turns
 * incoming bundles into a render URL for the current environment. Bundles reach paramsProcess from
 * four places: getArguments in onViewCreated, getArguments in onPageResume, onFragmentDataReset,
 * and the local "update_destination_tab" broadcast. That method reads showGuide, destId and
 * alienType, then calls showGuide or replaceDestination. Both paths share newShowGuide, destId,
 * mRenderUrl and isHasInitWeex. mLocalBM is set in onCreate, and registListener in onCreateView
 * depends on it; onDestroy unregisters the receiver.
 */
package com.taobao.trip.destination.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonui.tabhost.OnTabClickedListener;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import com.taobao.trip.commonui.widget.NavgationbarView;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import mivevan.android.navbar.components.BaseCenterComponent;
import mivevan.android.navbar.components.ComponentFactory;
import mivevan.android.navbar.components.IZenvelixMsgBoxComponent;
import mivevan.android.navbar.components.IZenvelixSearchComponent;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.IntentFilterFactory2;
import app.util.StringAppender3;
import app.util.StringBuilderFactory2;

/**
 * Also acts as a tab listener, so selecting or re-clicking its tab clears the "Message_*" badge
 * node.
 */
public class DestinationTabHomeFragment extends TripBaseFragment implements OnTabClickedListener {

    public static final String DEFAULTCONTENT = "景点/酒店/美食/娱乐";
    public static final String TAG = "DestinationTabHomeFragment";
    private static final String KEY_TEST_FILE = "doraemon_testcase_destination";
    private static final String KEY_RELEASE_LINK = "doraemon_testcase_destination_link_release";
    private static final String KEY_PRECAST_LINK = "doraemon_testcase_destination_link_precast";
    private static final String KEY_TEST_REFRESH = "doraemon_testcase_destination_refresh";

    /**
     * Destination-detail page addresses; updateDestRenderUrl picks one by EnvConstant (DAILY,
     * PRECAST, anything else falls to online).
     */
    private static final String STYLE_DAILY_URL = "http://h5.waptest.taobao.com/trip/wx-destination/pages/home/dest-detail.html?_wx_tpl=http%3A%2F%2Fh5.waptest.taobao.com%2Fjs%2Ftrip%2Fwx-destination%2Fpages%2Fhome%2Fdest-detail.js&titleBarHidden=1&from=tab&_fli_degrade=false";//日常地址
    private static final String STYLE_PRECAST_URL = "http://h5.wapa.taobao.com/trip/wx-destination/pages/home/dest-detail.html?_wx_tpl=http%3A%2F%2Fh5.wapa.taobao.com%2Fjs%2Ftrip%2Fwx-destination%2Fpages%2Fhome%2Fdest-detail.js&titleBarHidden=1&from=tab&_fli_degrade=false";// 预发地址
    private static final String STYLE_ONLINE_URL = "http://h5.m.taobao.com/trip/wx-destination/pages/home/dest-detail.html?_wx_tpl=http%3A%2F%2Fh5.m.taobao.com%2Fjs%2Ftrip%2Fwx-destination%2Fpages%2Fhome%2Fdest-detail.js&titleBarHidden=1&from=tab&_fli_degrade=false";// 线上地址

    /**
     * Guide page addresses used by showGuide; there is no daily variant, so DAILY shares the
     * precast one.
     */
    private static final String RECOMMEND_PRECAST_URL = "https://h5.wapa.taobao.com/trip/wx-destination/pages/guideview/index.html?_wx_tpl=https%3A%2F%2Fh5.wapa.taobao.com%2Fjs%2Ftrip%2Fwx-destination%2Fpages%2Fguideview%2Findex.js";// 预发地址
    private static final String RECOMMEND_ONLINE_URL = "https://h5.m.taobao.com/trip/wx-destination/pages/guideview/index.html?_wx_tpl=https%3A%2F%2Fh5.m.taobao.com%2Fjs%2Ftrip%2Fwx-destination%2Fpages%2Fguideview%2Findex.js";// 线上地址
    private Bundle mBundle;

    private LocalBroadcastManager mLocalBM;
    /**
     * Starts empty rather than null, so trackPageEnter reports "" for the url property until
     * updateDestRenderUrl has run.
     */
    private String mRenderUrl = "";
    /**
     * Once onFragmentDataReset has run, onPageResume stops re-reading getArguments.
     */
    private boolean hasFragmentDataResetProcessed = false;
    /**
     * Gates replaceUrl in both updateDestRenderUrl and showGuide, and changes how
     * replaceDestination treats an empty destId.
     */
    private boolean isHasInitWeex = false;
    private NavgationbarView mNavgationbarView;
    /**
     * Last showGuide value seen; defaults to false, so a bundle without the showGuide key takes
     * the detail-page path.
     */
    boolean newShowGuide;
    private static final String WEEX_TAG = "destination_weex";
    private SharedPreferences mSharedPreferences;
    private String destId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because registListener uses this manager.
        mLocalBM = LocalBroadcastManager.getInstance(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.destination_tab_home_page, container, false);
        mNavgationbarView = (NavgationbarView) rootView.findViewById(R.id.destination_nav_bar);

        mNavgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);

        // The listener and cast apply only when the factory returns a BaseCenterComponent; the
        // click just reports tracking with the "Topsearch" spm.
        IZenvelixSearchComponent searchBarComponent = ComponentFactory.createSearchComponent(getActivity()).setSearchHint(DEFAULTCONTENT);
        if (searchBarComponent instanceof BaseCenterComponent) {
            ((BaseCenterComponent) searchBarComponent).setViewClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    UniApi.getUserTracker().uploadClickProps(v, "Topsearch", null, "181.9406239.Topsearch.1");
                }
            });
        }
        mNavgationbarView.setMiddleWrapperComponent((BaseCenterComponent) searchBarComponent);

        IZenvelixMsgBoxComponent msgBoxComponent = ComponentFactory.createMsgBoxComponent(getActivity());
        if (msgBoxComponent instanceof AbstractLayoutComponent) {
            ((AbstractLayoutComponent) msgBoxComponent).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    UniApi.getUserTracker().uploadClickProps(v, "Msgbox", null, "181.9406239.message.1");
                    DestinationTabHomeFragment.this.openPage("trip_message_center_home", null, null);
                }
            });
        }
        mNavgationbarView.setRightComponent((AbstractLayoutComponent) msgBoxComponent); //右边消息按钮

        // Registered per created view; the matching unregister happens only in onDestroy.
        registListener();

        return rootView;
    }

    @Override
    public boolean isTabFragmentAsPage() {
        return true;
    }

    private void checkPoint() {
        // Queries the same "Message_*" node that dismissNotification marks.
        BadgeManager.getInstance().queryNode("Message_*");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPoint();
        mBundle = getArguments();
        // Arguments are passed as the live bundle, so the consumed flag paramsProcess writes into
        // it persists for later onPageResume calls.
        paramsProcess(mBundle);
    }

    /**
     * A null bundle is ignored. The showGuide block dedupes repeated bundles: a changed value
     * updates newShowGuide and processing continues, while a repeated value sets the consumed flag
     * once and is then skipped.
     */
    private void paramsProcess(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        String destId = "";
        String alienType = "";
        // Anything other than the exact string "true", including a missing value, counts as false.
        if (bundle.containsKey("showGuide")) {
            boolean param = TextUtils.equals("true", bundle.getString("showGuide"));
            if ((param == newShowGuide)) {
                // Example: showGuide="false" arrives twice on the same bundle. The first pass sets
                // the flag and continues; the second returns here.
                if ("1".equals(bundle.getString("isDestinationBundleInfoConsumed"))) {
                    return;
                }
                UniApi.getLogger().d(TAG, "consume bundle");
                // Mutates the caller's bundle, which may be the fragment arguments or broadcast
                // extras.
                bundle.putString("isDestinationBundleInfoConsumed", "1");
                // A repeated true value never re-shows the guide; only the switch from false to
                // true reaches showGuide.
                if (newShowGuide) {
                    return;
                }
            } else {
                newShowGuide = param;
            }
        }
        UniApi.getLogger().d(TAG, StringBuilderFactory2.newBuilder("data is：").append(bundle.toString()).toString());
        if (bundle.containsKey("destId")) {
            destId = bundle.getString("destId");
        }
        if (bundle.containsKey("alienType")) {
            alienType = bundle.getString("alienType");
        }
        // The guide path clears the stored destId so that the next detail bundle, even with the
        // same id, rebuilds the URL in replaceDestination.
        if (newShowGuide) {
            showGuide();
            this.destId = null;
            return;
        } else {
            replaceDestination(destId, alienType);
        }
    }

    private final String HASCONSUMED = "isDestinationBundleInfoConsumed";

    /**
     * Bundles from the broadcast go through the same dedupe and routing as fragment arguments.
     */
    private BroadcastReceiver pageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_destination_tab".equals(intent.getAction())) {
                UniApi.getLogger().d(TAG, "onReceive update_destination_tab");
                Bundle bundle = intent.getExtras();
                paramsProcess(bundle);
            }
        }
    };

    private void registListener() {
        IntentFilter intentFilter = IntentFilterFactory2.createFilter("update_destination_tab");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach the receiver.
        mLocalBM.registerReceiver(pageUpdateReceiver, intentFilter);
    }

    private void unRegistListener() {
        mLocalBM.unregisterReceiver(pageUpdateReceiver);
        // Dropping the reference after unregistering means the receiver cannot be registered again
        // on this instance.
        pageUpdateReceiver = null;
    }

    /**
     * The base URL is chosen first. Each non-empty value, with its "&destId=" or "&alienType="
     * prefix, is then passed with the current URL to StringAppender3.appendThreeReturn, whose
     * result becomes mRenderUrl.
     */
    private void updateDestRenderUrl(String destId, String alienType) {

        if (UniApi.getEnv().getEnvConstant() == EnvConstant.DAILY) {
            mRenderUrl = STYLE_DAILY_URL;
        } else if (UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST) {
            mRenderUrl = STYLE_PRECAST_URL;
        } else {
            mRenderUrl = STYLE_ONLINE_URL;
        }
        if (!TextUtils.isEmpty(destId)) {
            mRenderUrl = StringAppender3.appendThreeReturn(new StringBuilder(), mRenderUrl, "&destId=", destId);
        }
        if (!TextUtils.isEmpty(alienType)) {
            mRenderUrl = StringAppender3.appendThreeReturn(new StringBuilder(), mRenderUrl, "&alienType=", alienType);
        }
        // mRenderUrl is stored even when the page is not yet loaded, so trackPageEnter can still
        // report it.
        if (isHasInitWeex) {
            replaceUrl(mRenderUrl);
        }
    }


    private void startTestDynamicDestination() {
        UniApi.getNavigator().openPage(StaticContext.context(), "zenvelix://destination_independent", mBundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentDataReset(Bundle bundle) {
        super.onFragmentDataReset(bundle);
        // Set before processing, so a throw inside paramsProcess still stops onPageResume from
        // reprocessing the arguments.
        hasFragmentDataResetProcessed = true;
        mBundle = bundle;

        try {
            UniApi.getLogger().d(TAG, "onFragmentDataReset");
            paramsProcess(bundle);
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    @Override
    public void onPageResume() {
        try {
            super.onPageResume();
            // Before any data reset, each resume re-reads the arguments; the consumed flag keeps a
            // repeated showGuide value from being handled twice.
            if (!hasFragmentDataResetProcessed) {
                UniApi.getLogger().d(TAG, "onPageResume");
                paramsProcess(getArguments());
            }
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    public void dismissNotification() {
        // Called on tab selection and on re-click, clearing the badge queried in checkPoint.
        BadgeManager.getInstance().markNode("Message_*");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        unRegistListener();
        super.onDestroy();
    }


    /**
     * Pairs enter and leave events so that repeated trackPageEnter calls report only one page
     * entry.
     */
    private boolean mHasEnter = false;

    @Override
    protected void trackPageEnter() {
        if (!mHasEnter) {
            mHasEnter = true;
            UniApi.getUserTracker().pageSkip(getActivity());
            super.trackPageEnter();
            HashMap<String, String> updateProperties = new HashMap<>();
            // Records whatever URL is current at entry; a URL built later is not reported until
            // the next enter after a leave.
            updateProperties.put("url", mRenderUrl);
            UniApi.getUserTracker().updatePageProperties(getActivity(), updateProperties);

        }
    }

    @Override
    protected void trackPageLeave() {
        if (mHasEnter) {
            mHasEnter = false;
            super.trackPageLeave();
        }
    }

    private void replaceUrl(String url) {
    }


    @Override
    public void onTabReClick() {
        dismissNotification();
    }

    @Override
    public void onTabSelected() {
        dismissNotification();
    }

    @Override
    protected String getPageName() {
        return "Page_" + "Destination_Home";
    }

    @Override
    protected String getPageSpmCnt() {
        // Evaluates to "181.9406239.0.0", the same prefix as the Topsearch and message click spm
        // values.
        return "181.9406239" + "." + "0" + "." + "0";
    }

    /**
     * Rebuilds only when destId differs from the stored one. Example: "A" with alienType "x", then
     * "A" with "y", leaves the URL unchanged.
     */
    private void replaceDestination(String destId, String alienType) {
        // After the page is loaded, an empty destId keeps the current destination.
        if (TextUtils.isEmpty(destId) && isHasInitWeex) {
            return;
        }

        // Before the page is loaded, an empty destId still sets the bare environment URL, and
        // this.destId stays unchanged.
        if (TextUtils.isEmpty(destId) && !isHasInitWeex) {
            updateDestRenderUrl(null, null);
            return;
        }
        try {
            if (!TextUtils.equals(this.destId, destId)) {
                this.destId = destId;
                updateDestRenderUrl(destId, alienType);
            }
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    /**
     * The initial value is overwritten in every branch. DAILY or PRECAST gives the precast guide,
     * RELEASE gives the online guide, and any other environment gives an empty string.
     */
    private void showGuide() {
        EnvConstant envConstant = UniApi.getEnv().getEnvConstant();
        String guideUrl = RECOMMEND_PRECAST_URL;
        if (envConstant == EnvConstant.DAILY || UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST) {
            guideUrl = RECOMMEND_PRECAST_URL;
        } else if (UniApi.getEnv().getEnvConstant() == EnvConstant.RELEASE) {
            guideUrl = RECOMMEND_ONLINE_URL;
        } else {
            guideUrl = "";
        }

        if (isHasInitWeex) {
            replaceUrl(guideUrl);
        }
    }

}
