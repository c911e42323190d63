package com.taobao.trip.home.nav;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.utils.HomeNavUtils;

import mivevan.android.permission.PermissionsHelper;

import java.util.List;

/**
 * Camera permission callback created by Navigator.navigate. pageParam and extraParam carry its
 * pageID and controlId through to the scan page.
 */
public class Navigator$1 implements PermissionsHelper.PermissionCallbacks {
    private static transient ISurgeon $surgeonFlag;
    final Navigator navigator;
    final String pageParam;
    final String extraParam;

    Navigator$1(Navigator navigator, String pageParam, String extraParam) {
        this.navigator = navigator;
        this.pageParam = pageParam;
        this.extraParam = extraParam;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(requestCode), perms});
        } else {
            HomeNavUtils.openPage(this.navigator.activity, "scan", this.pageParam, this.extraParam);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestCode), perms});
        } else {
            PermissionsHelper.showDeniedDialog(perms, true);
        }
    }
}
