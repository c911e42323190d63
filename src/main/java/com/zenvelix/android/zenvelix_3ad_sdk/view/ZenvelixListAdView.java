/*
 * Builds a white, non-scrolling RecyclerView of native ad entries and starts an ATNative load as
 * soon as the view is created. The ATNative comes from FeedAdManager when it has one; otherwise
 * the view creates its own, wired to a listener that forwards success to the registered callback.
 * Each "load more" click from the adapter appends one more ad entry to the same list. Host screens
 * forward pause, resume and destroy so the adapter can follow the lifecycle.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.zenvelix.android.zenvelix_3ad_sdk.ZenvelixAdListAdapter;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.FeedAdManager;
import com.zenvelix.android.zenvelix_3ad_sdk.bean.RecycleViewDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenvelixListAdView extends FrameLayout {
    /**
     * Target ad size in pixels, filled in init before initLittleAD sends it as
     * key_width/key_height.
     */
    private int height;
    private int width;
    private RecyclerView recyclerView;
    private ZenvelixAdListAdapter adapter;
    private ATNative nativeAd;
    private onNativeAdLoadedCallback callback;
    /**
     * Attached only when this view builds its own ATNative, so a FeedAdManager instance never
     * reports to callback through here.
     */
    ATNativeNetworkListener nativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            Log.i("ZenvelixListAdView", "native ad onNativeAdLoaded------------- ");
            if (callback != null) {
                callback.onLoaded();
            }
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            Log.e("ZenvelixListAdView", "native ad onNativeAdLoadFail------------- " + adError.c());
        }
    };

    public ZenvelixListAdView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ZenvelixListAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZenvelixListAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The order matters: the size must be set before initLittleAD reads it, and nativeAd must
     * exist before bindAdData hands it to the new adapter.
     */
    private void init(Context context, AttributeSet attrs) {
        FrameLayout frameLayout = new FrameLayout(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, not dp, so their visual size varies with screen density.
        params1.setMargins(16, 10, 10, 16);
        frameLayout.setLayoutParams(params1);
        frameLayout.setBackgroundColor(Color.WHITE);

        recyclerView = new RecyclerView(context);
        recyclerView.setVisibility(GONE);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayout.addView(recyclerView);
        addView(frameLayout);

        width = getResources().getDisplayMetrics().widthPixels - 20;
        // Height is 9/16 of the width; e.g. a 1080 px screen gives width 1060 and height (int)
        // 596.25 = 596.
        height = (int) (width * 0.5625f);
        initRecyclerView();
        initLittleAD();
        bindAdData();
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Each call adds one entry with dataType 2. The first call creates the adapter and attaches
     * it; later calls, triggered by onClickLoadMore, append to the existing adapter.
     */
    private void bindAdData() {
        List<RecycleViewDataBean> data = new ArrayList<>();
        RecycleViewDataBean bean = new RecycleViewDataBean();
        bean.dataType = 2;
        data.add(bean);
        if (adapter == null) {
            adapter = new ZenvelixAdListAdapter(data, new ZenvelixAdListAdapter.OnNativeListCallback() {
                @Override
                public void onClickLoadMore() {
                    // Re-entering here takes the else branch because the adapter now exists, so a
                    // click appends rather than rebuilding.
                    bindAdData();
                }
            });
            adapter.setNativeAdHandler(nativeAd);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.addData(data);
        }
    }

    private void initRecyclerView() {
        NonScrollableLayoutManager layoutManager = new NonScrollableLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    // 初始化楼层广告
    private void initLittleAD() {
        String placementID = FeedAdManager.getInstance().getPlacementID();
        // An empty or null placement ID from FeedAdManager falls back to a built-in one.
        if(TextUtils.isEmpty(placementID)){
            placementID = "b686f31aa87c5a";
        }

        nativeAd = FeedAdManager.getInstance().getATNative(getContext());
        if (nativeAd == null) {
            Log.e("ZenvelixListAdView", "native ad mATNative is null------------- ");
            nativeAd = new ATNative(getContext(), placementID, nativeNetworkListener);
        }
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        // The size map is set before the load call on the next line.
        nativeAd.e(localMap);
        nativeAd.d();
        Log.i("ZenvelixListAdView", "native ad start to load ad------------- ");
    }


    /**
     * After this, adapter and recyclerView are null, so onPause and onResume do nothing and
     * bindAdData must not run again.
     */
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    public void onPause() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    public void onResume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public interface onNativeAdLoadedCallback {
        void onLoaded();
    }

    /**
     * The callback is read only when a load-success event arrives, so it receives only events that
     * come after it is set.
     */
    public void setCallback(onNativeAdLoadedCallback callback) {
        this.callback = callback;
    }
}
