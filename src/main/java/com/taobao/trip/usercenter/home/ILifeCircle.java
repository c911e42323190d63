/*
 * Declares the callbacks a user-center home section implements: view creation and teardown, page
 * resume and pause, generic events, and login and logout results carrying an int code.
 */
package com.taobao.trip.usercenter.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ILifeCircle {
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onPageResume();

    void onDestroyView();

    void onEvent(Object object);

    void onLoginSuccess(int code);

    void onLogoutSuccess(int code);

    void onPause();
}
