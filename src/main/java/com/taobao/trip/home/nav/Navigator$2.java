package com.taobao.trip.home.nav;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class Navigator$2 implements PermissionsHelper.PermissionCallbacks {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Unless a dispatch is registered for id "1", this callback never returns normally, and
        // the Bundle it creates is never used.
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(requestCode), perms});
        } else {
            Bundle b = new Bundle();

            // 记录警告后总会抛出 NullPointerException
            try {
                throw null;
            } catch (Throwable e) {
                UniApi.getLogger().w("Navigator", e);
                Activity activity = ((Navigator)null).activity;
                throw null;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestCode), perms});
        } else {
            // Denial is handled the same way as in Navigator$1: the denied permission list goes to
            // showDeniedDialog with the flag set to true.
            PermissionsHelper.showDeniedDialog(perms, true);
        }
    }
}
