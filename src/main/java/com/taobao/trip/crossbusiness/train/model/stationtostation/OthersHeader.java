/*
 * Holds a header's text as a SpannableString, so styling spans travel with it.
 */
package com.taobao.trip.crossbusiness.train.model.stationtostation;

import android.text.SpannableString;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 标题
 */
public class OthersHeader {
    private static transient ISurgeon $surgeonFlag;
    public SpannableString headerText;
}
