package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Holds only an empty nested AlertParams and declares no builder methods.
 */
public class TrainAlertDialogBuilder {
    private static transient ISurgeon $surgeonFlag;

    static class AlertParams {
    }



}
