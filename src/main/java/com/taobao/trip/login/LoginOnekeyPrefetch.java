/*
 * On app launch, only when nobody is logged in, this commits a "preFetch=enter" tracking event and
 * starts LoginUtil.prefetchMaskPhone. Launches with a logged-in user do nothing.
 */
package com.taobao.trip.login;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.login.utils.LoginUtil;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

public class LoginOnekeyPrefetch extends AppLaunchedCallback{


    @Override
    public void execute(Context application) {
        if(!LoginManager.getInstance().hasLogin()){
            UniApi.getTracker().trackCommitEvent("trip_login_onekey",null,TrackConvertUtils.stringToMap("preFetch=enter"));
            LoginUtil.prefetchMaskPhone();
        }
    }
}
