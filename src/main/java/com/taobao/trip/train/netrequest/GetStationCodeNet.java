/*
 * Describes the station-code sync call. Request sends syncVersion under the syncstation API name,
 * and Response yields a StationCodeConfig holding a version string and a string-to-string map of
 * stations. Response's getter and setter first offer the call to the surgeon hook under keys "1"
 * and "2", and use the field only when that check fails.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetStationCodeNet {
    public static class StationCodeConfig implements Serializable {
        public Map<String, String> allStations;
        public String version;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private StationCodeConfig data;

        @Override
        public StationCodeConfig getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The dispatched value is cast to StationCodeConfig, so a hook that returns
                // another type fails here with ClassCastException.
                return (StationCodeConfig) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(StationCodeConfig data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.train.syncstation";
        public String VERSION = "1.0";
        public String syncVersion;
    }
}
