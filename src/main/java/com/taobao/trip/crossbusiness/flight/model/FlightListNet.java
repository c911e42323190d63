package com.taobao.trip.crossbusiness.flight.model;

import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The FlightListNet request and its answer.
 */
public class FlightListNet implements Serializable {

    public static class FlightListResponse extends BaseOutDo {
        private FlightListData data;

        @Override
        public FlightListData getData() {
            return data;
        }

        public void setData(FlightListData data) {
            this.data = data;
        }
    }
}
