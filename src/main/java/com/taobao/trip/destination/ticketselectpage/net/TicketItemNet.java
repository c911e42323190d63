/*
 * Describes one MTOP call for a page of ticket items. It is filtered by poiId, productId,
 * productName and ticketKindName and paged by pageSize and startRow. The response keeps the data
 * as an untyped JSONObject.
 */
package com.taobao.trip.destination.ticketselectpage.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The TicketItemNet request and its answer.
 */
public class TicketItemNet implements Serializable {

    public static class PoiTicketRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.ticketitem.poiticket";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * An int, so it is sent as 0 unless the caller sets it.
         */
        public int pageSize;
        public String poiId;
        public String productId;
        public String productName;
        /**
         * A string, unlike pageSize, and sent exactly as given.
         */
        public String startRow;
        public String ticketKindName;
    }

    public static class PoiTicketResponse extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
