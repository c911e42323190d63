package com.taobao.trip.home.nav;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.utils.HomeNavUtils;
import java.util.List;

import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

public class Navigator {
    private static transient ISurgeon $surgeonFlag;
    private static Navigator instance = new Navigator();
    /**
     * Package-private and replaceable at any time; ScanPermissionCallbacks reads it through its
     * navigator reference when the grant arrives, not when the request was made.
     */
    Activity activity;

    private Navigator() {

    }

    public static Navigator getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1")?(Navigator)surgeon.surgeon$dispatch("1", new Object[0]):instance;
    }

    /**
     * Package-private, so callers outside this package cannot reach it directly;
     * NavigatorHelper.openWithTrack calls it.
     */
    void navigate(View view, String url, String pageID, String controlId) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, url, pageID, controlId});
        } else {
            if("page://scan".equals(url)) {
                // The scan step has its own redirection check under a separate key, consulted only
                // after the outer check has declined.
                ISurgeon scanSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(scanSurgeon, "4")) {
                    scanSurgeon.surgeon$dispatch("4", new Object[]{this, pageID, controlId});
                } else {
                    String[] perms = new String[]{"android.permission.CAMERA"};
                    // pageID and controlId are captured in the callback so the grant handler can
                    // forward them to openPage.
                    PermissionsHelper.requestPermissionsWithRationale(this.activity, "帮助您扫码、拍摄，用于登录、识别、直接拍摄上传图片。", new ScanPermissionCallbacks(this, pageID, controlId), perms);
                }

            } else if(!TextUtils.isEmpty(url) && (url.startsWith("page://") || url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http://"))) {
                HomeNavUtils.openPage(this.activity, url, pageID, controlId);
            }
        }
    }

    public void setActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity});
        } else {
            this.activity = activity;
        }
    }

    /**
     * Carries the page and control ids from navigate to the asynchronous permission result.
     */
    private static class ScanPermissionCallbacks implements PermissionsHelper.PermissionCallbacks {
        private static transient ISurgeon $surgeonFlag;
        final Navigator navigator;
        final String pageParam;
        final String extraParam;

        ScanPermissionCallbacks(Navigator navigator, String pageParam, String extraParam) {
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
                // requestCode is ignored; only the denied permission list is passed on.
                PermissionsHelper.showDeniedDialog(perms, true);
            }
        }
    }

    /**
     * Has no fields, so unlike ScanPermissionCallbacks it cannot carry a navigator or page and
     * control ids.
     */
    private static class DetachedPermissionCallbacks implements PermissionsHelper.PermissionCallbacks {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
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
                // Denial is handled the same way as in ScanPermissionCallbacks: the denied permission list goes to
                // showDeniedDialog with the flag set to true.
                PermissionsHelper.showDeniedDialog(perms, true);
            }
        }
    }
}
