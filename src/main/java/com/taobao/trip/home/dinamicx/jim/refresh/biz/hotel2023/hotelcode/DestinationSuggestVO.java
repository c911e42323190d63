/*
 * Target type for parsing the city extra in FHomeHotelBackParseDataHelper; getKeywords returns the
 * dispatcher's value when id "1" is supported and null otherwise.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DestinationSuggestVO {

    private static transient ISurgeon $surgeonFlag;

    public String getKeywords() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : null;
    }
}
