/*
 * Defines the request and response shapes of the address-list MTOP call. GetAddressListRequest
 * carries the API name, the version "*", the session and ecode flags, and the sid and sellerId
 * values. GetAddressListResponse wraps a GetAddressListData whose addressList holds TripAddress
 * items. Every accessor hands off to $surgeonFlag.surgeon$dispatch when InstrumentAPI.support
 * reports its key, and otherwise reads or writes its own field.
 */
package com.taobao.trip.hotel.invoice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TripGetAddressListNet {
    public static class GetAddressListRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        /**
         * API_NAME, VERSION, NEED_SESSION and NEED_ECODE are public instance fields, not
         * constants. Each request object therefore carries its own copy, and a caller can change
         * that copy.
         */
        public String API_NAME = "com.taobao.mtop.deliver.getAddressList";

        public String VERSION = "*";

        public boolean NEED_SESSION = true;

        public boolean NEED_ECODE = true;

        /**
         * sid and sellerId start as null and stay null until their setters are called.
         */
        private String sid;

        private String sellerId;

        public String getSid() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return sid;
        }

        public String getSellerId() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return sellerId;
        }

        public void setSid(String sid) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, sid});
                return;
            }
            this.sid = sid;
        }

        public void setSellerId(String sellerId) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, sellerId});
                return;
            }
            this.sellerId = sellerId;
        }

    }

    public static class GetAddressListData implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Stays null until setAddressList runs, so callers must check for null before iterating.
         */
        private ArrayList<TripAddress> addressList;

        public ArrayList<TripAddress> getAddressList() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (ArrayList) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return addressList;
        }

        public void setAddressList(ArrayList<TripAddress> addressList) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, addressList});
                return;
            }
            this.addressList = addressList;
        }

    }

    public static class GetAddressListResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private GetAddressListData data;

        /**
         * Declared to return Object even though the field is a GetAddressListData, so callers must
         * cast the result. Returns null when setData was never called.
         */
        public Object getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(GetAddressListData data) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

    }

}
