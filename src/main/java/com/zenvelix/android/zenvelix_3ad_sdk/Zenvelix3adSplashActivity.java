/*
 * Full-screen activity that hosts a splash ad. onCreate inflates the layout, keeps its main
 * FrameLayout and reads the placement_id extra, finishing at once when that extra is missing or
 * empty. On each resume it asks the SplashAdManager singleton to show an ad in that layout. Each
 * lifecycle method may instead be handed to the surgeon object.
 */
package com.zenvelix.android.zenvelix_3ad_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.SplashAdManager;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class Zenvelix3adSplashActivity extends Activity {
    private static transient ISurgeon $surgeonFlag;
    private FrameLayout rootLayout;
    /**
     * Null when the intent has no extras; assigned only in onCreate.
     */
    private String placementId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zenvelix3ad_splash);
        rootLayout = (FrameLayout) findViewById(R.id.main);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            placementId = extras.getString("placement_id");
        }
        UniApi.c().e("Fliggy3adSplashActivity", "onCreate placement_id: " + placementId);
        // When finish() is called inside onCreate, Android skips onStart and onResume and goes to
        // onDestroy, so showAdByActivity is not reached.
        if (TextUtils.isEmpty(placementId)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();
        UniApi.c().e("Fliggy3adSplashActivity", "onResume");
        // Runs on every resume, not only the first, with the layout found in onCreate.
        SplashAdManager.getInstance().showAdByActivity(this, rootLayout);
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDestroy();
        UniApi.c().e("Fliggy3adSplashActivity", "onDestroy");
    }
}
