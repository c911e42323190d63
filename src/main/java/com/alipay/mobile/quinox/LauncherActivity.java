package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.launcher.privacy.InitRequestPrivacyApprovalWork;
import com.taobao.trip.launcher.startup.RoutePageWork;

import mivevan.android.uniapi.UniApi;

/**
 * The manifest's launcher: the first screen of a cold start. The launch manager ignores it, so it opens the
 * first page itself. On a first run the app logic starts only once the privacy request that waits for it is
 * approved; the launch then restarts from a new launcher screen, as an abnormal start does, so that the pages
 * opened next are tracked by the parts that approval started. It opens the first page once a process: started again
 * later (an abnormal start restarts it), it hands back to the pages already open, over which it opens the page of a
 * link or a push that it was started with (the scheme screen and the push click hand their message on to it).
 */
public class LauncherActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static boolean sFirstPageOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!InitRequestPrivacyApprovalWork.isNeedPrivacyRequest(this)) {
            // The router keeps the pages it opens from as they are created. Built before this screen is, it
            // counts this screen as the one the first page opens from.
            UniApi.getNavigator();
        }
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
            new Handler(Looper.getMainLooper()).post(this::restartLaunch);
        }
    }

    private void restartLaunch() {
        // The new launcher keeps what this one was started with, e.g. a link's or a push's message.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()).putExtras(getIntent()));
        finish();
    }

    private void openFirstPage() {
        if (sFirstPageOpened) {
            new RoutePageWork(this).routeByUrl();
            finish();
            return;
        }
        sFirstPageOpened = true;
        new RoutePageWork(this).routePage();
    }
}
