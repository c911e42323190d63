/*
 * Request and response data objects for the train pass-stations MTOP call named in API_NAME.
 * GetStationListRequest carries the train number, the departure and arrival stations, the
 * departure date and sid. TrainStationListResponse holds the TrainStationListBean returned as
 * data. Every accessor first asks InstrumentAPI.support whether the class's static $surgeonFlag
 * handles its string id. If it does, the call and its arguments go to surgeon$dispatch and the
 * result takes the place of the field access; otherwise the plain field is read or written.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TripTrainStationNet {

    /**
     * Extends BaseOutDo and narrows getData to TrainStationListBean, so callers get the typed
     * payload without a cast.
     */
    public static class TrainStationListResponse extends BaseOutDo {
        /**
         * One flag shared by all instances of this class. Its ids are numbered per class, so id
         * "1" here has nothing to do with id "1" in the request.
         */
        private static transient ISurgeon $surgeonFlag;
        private TrainStationListBean data;

        @Override
        public TrainStationListBean getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            // If the hook returns anything other than a TrainStationListBean, this cast throws
            // ClassCastException.
            return InstrumentAPI.support(iSurgeon, "1") ? (TrainStationListBean) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.data;
        }

        public void setData(TrainStationListBean trainStationListBean) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, trainStationListBean});
            } else {
                this.data = trainStationListBean;
            }
        }
    }

    public static class GetStationListRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * These are instance fields, not constants: each request object carries its own API name,
         * version, session flag and ecode flag, and a caller may change them per request.
         */
        public String API_NAME = "mtop.trip.train.passstations";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String VERSION = "1.0";
        private String arrStation;
        private String depDate;
        private String depStation;
        /**
         * Starts as an empty string, while the other four fields stay null until they are set.
         */
        private String sid = "";
        private String trainNo;

        public String getArrStation() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "5") ? (String) iSurgeon.surgeon$dispatch("5", new Object[]{this}) : this.arrStation;
        }

        public String getDepDate() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "7") ? (String) iSurgeon.surgeon$dispatch("7", new Object[]{this}) : this.depDate;
        }

        public String getDepStation() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "3") ? (String) iSurgeon.surgeon$dispatch("3", new Object[]{this}) : this.depStation;
        }

        public String getSid() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.sid;
        }

        public String getTrainNo() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "9") ? (String) iSurgeon.surgeon$dispatch("9", new Object[]{this}) : this.trainNo;
        }

        public void setArrStation(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, str});
            } else {
                // Written only when hook 6 is not supported. A handled dispatch leaves arrStation
                // unchanged, and the same holds for every setter in this class.
                this.arrStation = str;
            }
        }

        public void setDepDate(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "8")) {
                iSurgeon.surgeon$dispatch("8", new Object[]{this, str});
            } else {
                this.depDate = str;
            }
        }

        public void setDepStation(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, str});
            } else {
                this.depStation = str;
            }
        }

        public void setSid(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
            } else {
                this.sid = str;
            }
        }

        public void setTrainNo(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10")) {
                iSurgeon.surgeon$dispatch("10", new Object[]{this, str});
            } else {
                this.trainNo = str;
            }
        }
    }
}
