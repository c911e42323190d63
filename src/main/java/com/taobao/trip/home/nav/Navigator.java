package com.taobao.trip.home.nav;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.utils.HomeNavUtils;

import mivevan.android.permission.PermissionsHelper;

public class Navigator {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The singleton is created eagerly. Its activity is shared by every caller and must be set
     * through setActivity before navigate can open anything.
     */
    private static Navigator instance = new Navigator();
    Activity activity;

    private Navigator() {

    }

    public static Navigator getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1")?(Navigator)surgeon.surgeon$dispatch("1", new Object[0]):instance;
    }

    void navigate(View view, String url, String pageID, String controlId) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, url, pageID, controlId});
        } else {
            if("page://scan".equals(url)) {
                ISurgeon scanSurgeon = $surgeonFlag;
                if(InstrumentAPI.support(scanSurgeon, "4")) {
                    scanSurgeon.surgeon$dispatch("4", new Object[]{this, pageID, controlId});
                } else {
                    String[] perms = new String[]{"android.permission.CAMERA"};
                    PermissionsHelper.requestPermissionsWithRationale(this.activity, "帮助您扫码、拍摄，用于登录、识别、直接拍摄上传图片。", new Navigator$1(this, pageID, controlId), perms);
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
}
