package com.taobao.trip.commonbusiness.guesslikev2.extentions.compass;

import com.taobao.android.container.model.DXCModel;

import java.io.Serializable;

/**
 * A compass card waiting to be inserted into the feed: the spm of the item it follows and its
 * container model.
 */
public class JimCompassModel implements Serializable {

    public DXCModel model;
    public String uuid;

    public JimCompassModel(String uuid, DXCModel model) {
        this.uuid = uuid;
        this.model = model;
    }
}
