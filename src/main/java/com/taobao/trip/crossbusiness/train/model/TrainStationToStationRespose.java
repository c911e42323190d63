/*
 * Response object for an mtop call whose payload is a TrainStationToStationBean held in data. Both
 * accessors first offer the call to the ISurgeon in $surgeonFlag, the getter under key "1" and the
 * setter under key "2". They touch the field only when the surgeon does not support that key.
 */
package com.taobao.trip.crossbusiness.train.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.train.model.stationtostation.TrainStationToStationBean;

import mtopsdk.mtop.domain.BaseOutDo;

public class TrainStationToStationRespose extends BaseOutDo {
    private static transient ISurgeon $surgeonFlag;
    private TrainStationToStationBean data;

    public void setData(TrainStationToStationBean data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Overrides BaseOutDo's getData with the narrower bean type, so callers get the payload
     * without a cast.
     */
    @Override
    public TrainStationToStationBean getData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TrainStationToStationBean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return data;
    }
}
