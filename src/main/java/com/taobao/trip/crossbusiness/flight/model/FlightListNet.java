/*
 * Pairs the request object sent for a flight list with the response type its answer is parsed
 * into. The request's public fields carry the API name and version, whether encoding or a session
 * is needed, and the three search values. The response hands back a FlightListData through
 * getData.
 */
package com.taobao.trip.crossbusiness.flight.model;

import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The FlightListNet request and its answer.
 */
public class FlightListNet implements Serializable {

    /** The flights between two airports (or cities) on a day. */
    public static class FlightListRequest implements IMTOPDataObject {
        /**
         * NetDataModel.d() reads this from a fresh instance, so changing this default changes the
         * API name it reports.
         */
        public String API_NAME = "mtop.zenvelix.flightlist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        /**
         * When NetDataModel.f builds the request from e()'s result, these three fields are
         * trimmed, the codes are upper-cased, and none is null.
         */
        public String depCode;
        public String arrCode;
        public String leaveDate;
    }

    public static class FlightListResponse extends BaseOutDo {
        private FlightListData data;

        /**
         * Overrides BaseOutDo's getData so the parsed data comes back typed as FlightListData.
         */
        @Override
        public FlightListData getData() {
            return data;
        }

        public void setData(FlightListData data) {
            this.data = data;
        }
    }
}
