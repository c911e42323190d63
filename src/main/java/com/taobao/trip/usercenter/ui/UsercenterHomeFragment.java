/*
 * Hosts the user center page inside a fragment and drives it through the lifecycle. onCreateView
 * builds a FrameLayout root, the page and a controller. onViewCreated loads cached data and
 * registers a login receiver, onResume requests fresh data, and onDestroyView unregisters the
 * receiver. The page reference can be swapped by the controller's callback, so every later call
 * reaches the current page.
 */
package com.taobao.trip.usercenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.usercenter.home.ILifeCircle;
import com.taobao.trip.usercenter.home.UserCenterHomePage2;
import com.taobao.trip.usercenter.home.UserCenterHomePageController;

import mivevan.android.uniapi.UniApi;

/**
 * The "Mine" tab: hosts the user center page, shows the cached data at once, and asks for fresh
 * data when shown and after the user logs in or out.
 */
public class UsercenterHomeFragment extends TripBaseFragment {
    private static final String TAG = "UsercenterHomeFragment";
    private ILifeCircle lifeCircle;
    private UserCenterHomePageController controller;
    private FrameLayout rootView;
    private BroadcastReceiver loginReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        lifeCircle = new UserCenterHomePage2(this);
        // The page inflates its view against rootView; a null view is skipped, but the page still
        // receives its lifecycle calls.
        View pageView = lifeCircle.onCreateView(inflater, rootView, savedInstanceState);
        if (pageView != null) {
            rootView.addView(pageView);
        }
        controller = new UserCenterHomePageController(lifeCircle, this, rootView, new UserCenterHomePageController.RequestResultListener() {
            @Override
            public void onFinished(ILifeCircle iLifeCircle) {
                // The controller may have replaced the page.
                lifeCircle = iLifeCircle;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifeCircle.onViewCreated(rootView, savedInstanceState);
        // Cached data is loaded only here, once per view, while fresh requests follow on each
        // resume.
        controller.loadCachedData();
        registerLoginReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeCircle.onPageResume();
        handleRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifeCircle.onPause();
    }

    @Override
    public void onDestroyView() {
        if (loginReceiver != null && getActivity() != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; it is logged so teardown continues.
                getActivity().unregisterReceiver(loginReceiver);
            } catch (IllegalArgumentException e) {
                UniApi.getLogger().w(TAG, e);
            }
            // Cleared so a new view's onViewCreated registers a fresh receiver instead of
            // returning early.
            loginReceiver = null;
        }
        lifeCircle.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Asks for the user center data of the logged-in user (or the logged-out page).
     */
    public void handleRequest() {
        // controller is null until onCreateView runs, so an earlier call does nothing.
        if (controller != null) {
            controller.requestHomePage(UniApi.getLogin().getUserId());
        }
    }

    private void registerLoginReceiver() {
        // Skips registering without an activity or when a receiver already exists, so repeated
        // calls never register twice.
        if (getActivity() == null || loginReceiver != null) {
            return;
        }
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                    lifeCircle.onLoginSuccess(0);
                } else if (LoginAction.NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                    lifeCircle.onLogoutSuccess(0);
                }
                // Runs after either action, so the page is notified first and then refetched for
                // the new user id.
                handleRequest();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
        filter.addAction(LoginAction.NOTIFY_LOGOUT.name());
        getActivity().registerReceiver(loginReceiver, filter);
    }

    public String getPageName() {
        return "MyTrip_Index";
    }

    public String getPageSpmCnt() {
        return "181.8844147.0.0";
    }
}
