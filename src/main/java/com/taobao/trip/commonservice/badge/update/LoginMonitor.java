package com.taobao.trip.commonservice.badge.update;

/**
 * Tells the badge updater when the user signs in or out.
 */
public interface LoginMonitor {

    void startLoginMonitor();

    interface LoginCallback {

        void onLoginSuccess();

        void onLogoutSuccess();
    }
}
