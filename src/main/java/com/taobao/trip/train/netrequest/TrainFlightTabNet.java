/*
 * Defines the request and response data objects for one train-and-flight tab API call, with the
 * request also supplying a short-lived in-memory prefetch policy. The request carries the API
 * name, version, session flag and ecode flag as public fields, plus four private string parameters
 * behind getters and setters. The response holds a TrainFlightTabBean as its data. Every method in
 * both classes first asks InstrumentAPI whether the static $surgeonFlag supports that method's
 * string id, and if so returns what surgeon$dispatch returns instead of running its own body.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.model.TrainFlightTabBean;

import mivevan.android.mtop.prefetch.MemoryPrefetchPolicy;
import mivevan.android.mtop.prefetch.PrefetchPolicy;
import mivevan.android.mtop.prefetch.PrefetchRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TrainFlightTabNet {


    /**
     * Request object that also implements PrefetchRequest, so it supplies its own prefetch policy
     * through getPrefetchPolicy.
     */
    public static class TrainFlightTabRequest implements IMTOPDataObject, PrefetchRequest {
        private static transient ISurgeon $surgeonFlag;

        public String API_NAME = "mtop.trip.train.trainAndPlaneTab";

        /** 版本 */
        public String VERSION         = "1.0";

        /** 是否需要登陆 */
        public boolean NEED_SESSION    = false;

        /** 是否需要ecode */
        public boolean NEED_ECODE      = false;

        private String user_id;
        private String depLocation;
        private String arrLocation;
        private String depDate;

        public String getArrLocation() {
            ISurgeon surgeon = $surgeonFlag;
            // Dispatch ids are distinct within this class, one per getter, setter and
            // getPrefetchPolicy; the receiver goes first in the argument array and a setter's
            // value goes second.
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return arrLocation;
        }

        public String getDepLocation() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return depLocation;
        }

        public String getDepDate() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return depDate;
        }

        public String getUser_id() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return user_id;
        }

        public void setArrLocation(String arrLocation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, arrLocation});
                return;
            }
            this.arrLocation = arrLocation;
        }

        public void setDepDate(String depDate) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, depDate});
                return;
            }
            this.depDate = depDate;
        }

        public void setDepLocation(String depLocation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, depLocation});
                return;
            }
            this.depLocation = depLocation;
        }

        public void setUser_id(String user_id) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, user_id});
                return;
            }
            this.user_id = user_id;
        }

        @Override
        public PrefetchPolicy getPrefetchPolicy() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (PrefetchPolicy) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            // The cache key is arrLocation, depLocation and depDate joined in that order with no
            // separator. The fields are read through the getters, so a dispatched getter also
            // changes the key. For example, arrival "B", departure "A" and date "D" give "BAD",
            // and an unset field adds the text "null". user_id is left out, so requests that
            // differ only in user share a key. The policy is enabled with an expiry value of 2000.
            return new MemoryPrefetchPolicy.Builder()
                    .setDisabled(false)
                    .setExpires(2000L)
                    .setKey(getArrLocation()+getDepLocation()+getDepDate())
                    .build();
        }
    }

    /**
     * Response whose getData narrows the BaseOutDo return type to TrainFlightTabBean; the value
     * lives in the private data field declared after the methods.
     */
    public static class TrainFlightTabResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public  TrainFlightTabBean getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (TrainFlightTabBean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public  void setData(final TrainFlightTabBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        private TrainFlightTabBean data;
    }


}
