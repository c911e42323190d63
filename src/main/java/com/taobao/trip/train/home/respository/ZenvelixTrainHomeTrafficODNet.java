/*
 * Describes the request and reply shapes for the mtop.trip.search.traffic.od.get call, which takes
 * a trafficType and returns a departure and arrival pair. Response exposes its TrafficODBean only
 * through getData and setData, and the bean holds a name and a TrainCityInfo for each end.
 */
package com.taobao.trip.train.home.respository;

import com.taobao.trip.train.home.trainsearchcard.TrainCityInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixTrainHomeTrafficODNet {


    public static class Request implements IMTOPDataObject, Serializable {


        public String API_NAME = "mtop.trip.search.traffic.od.get";
        public String VERSION = "1.0";


        public String trafficType;

    }


    public static class Response extends BaseOutDo implements Serializable {

        private TrafficODBean data;


        @Override
        public TrafficODBean getData() {
            return data;
        }

        public void setData(TrafficODBean data) {
            this.data = data;
        }

    }


    public static class TrafficODBean implements Serializable {

        /**
         * The names are private and reached through accessors, while depData and arrData are
         * public fields with no accessors, so code reads the two kinds differently.
         */
        private String depName;
        private String arrName;
        public TrainCityInfo depData;
        public TrainCityInfo arrData;


        public String getArrName() {
            return arrName;
        }

        public void setArrName(String arrName) {
            this.arrName = arrName;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }
    }
}
