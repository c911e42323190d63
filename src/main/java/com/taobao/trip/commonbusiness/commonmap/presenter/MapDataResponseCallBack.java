package com.taobao.trip.commonbusiness.commonmap.presenter;

import com.taobao.trip.commonbusiness.commonmap.model.MapUIDataModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * What a common map page supplies for its requests: the answer's type and how an answer becomes
 * the map's data; and what it hears of the outcome.
 */
public interface MapDataResponseCallBack {

    /** An instance of the answer's type; its class is what the answer is parsed into. */
    BaseOutDo getMapDataResponseClass();

    /** Runs off the main thread; null draws nothing. */
    MapUIDataModel convertData2CommonMap(BaseOutDo outDo, int requestCode);

    void onRequestSuccess(MapUIDataModel dataModel, int requestCode);

    void onRequestFail(String reason, String errorCode);
}
