package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.launcher.privacy.InitRequestPrivacyApprovalWork;
import com.taobao.trip.launcher.startup.RoutePageWork;

/**
 * The manifest's launcher: the first screen of a cold start. The launch manager ignores it, so it opens the
 * first page itself, once the privacy request that waits for it has been approved.
 */
public class LauncherActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitRequestPrivacyApprovalWork.onLauncherActivityCreated();
        if (InitRequestPrivacyApprovalWork.isNeedPrivacyRequest(this)) {
            getSharedPreferences("privacy_request", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        } else {
            openFirstPage();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (!InitRequestPrivacyApprovalWork.isNeedPrivacyRequest(this)) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            // Posted, so the app logic that the approval starts runs first.
            new Handler(Looper.getMainLooper()).post(this::openFirstPage);
        }
    }

    private void openFirstPage() {
        new RoutePageWork(this).routePage();
    }
}
