/*
 * Application for the train module: onCreate loads two stored settings from DBManager into
 * CommonDefine, and getServerTimeMillis gives the server-corrected clock from mtop's SDKUtils.
 */
package com.taobao.trip.train;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.train.config.CommonDefine;

import mtopsdk.mtop.global.SDKUtils;

public class TrainApplication extends Application {
    private static transient ISurgeon $surgeonFlag;

    public static long getServerTimeMillis() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Long) iSurgeon.surgeon$dispatch("3", new Object[0])).longValue();
        }
        return SDKUtils.getCorrectionTimeMillis();
    }

    @Override
    public void onCreate() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onCreate();
        // Both parses sit in one try, so any failure, for example a missing key or a value like
        // "abc" that Integer.parseInt rejects, sets both fields to the defaults 30 and 40, even if
        // the first value had already parsed.
        try {
            DBManager mgr = DBManager.getInstance();
            String presellDay = mgr.getValueFromKey("train_presell_day");
            CommonDefine.timeoutSeconds = Integer.parseInt(presellDay);
            String tipsDay = mgr.getValueFromKey("train_tips_day");
            CommonDefine.threshold = Integer.parseInt(tipsDay);
            mgr.getValueFromKey("train_ticket_threshold");
        } catch (Exception e) {
            CommonDefine.timeoutSeconds = 30;
            CommonDefine.threshold = 40;
        }
    }
}
