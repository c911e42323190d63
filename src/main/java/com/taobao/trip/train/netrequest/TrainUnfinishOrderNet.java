/*
 * Defines the request and response data objects for the unfinished-order API call. The request
 * carries the API name and version, requires both session and ecode, and holds a single userId.
 * The response wraps a TrainUnfinishOrderBean. Each method first checks InstrumentAPI.support for
 * its string id on the static $surgeonFlag and returns the surgeon$dispatch result when that id is
 * supported.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.model.TrainUnfinishOrderBean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TrainUnfinishOrderNet {


    /**
     * Unlike the flight-tab request, this one sets both NEED_SESSION and NEED_ECODE to true;
     * userId is its only parameter field.
     */
    public static class TrainUnfinishOrderRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        public String API_NAME = "mtop.trip.train.unfinishorder";

        /** 版本 */
        public String VERSION = "1.0";

        /** 是否需要登陆 */
        public boolean NEED_SESSION = true;

        /** 是否需要ecode */
        public boolean NEED_ECODE = true;

        public String getUserId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return userId;
        }

        public void setUserId(String userId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, userId});
                return;
            }
            this.userId = userId;
        }

        private String userId;

        /**
         * Builds a one-line description from API_NAME, VERSION, NEED_ECODE and userId in that
         * order; NEED_SESSION is not included, and a null userId prints as "null".
         */
        @Override
        public String toString(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            StringBuilder builder = new StringBuilder();
            builder.append("TrainUnfinishOrderRequest [API_NAME=")
                    .append(API_NAME)
                    .append(", VERSION=")
                    .append(VERSION)
                    .append(", NEED_ECODE=")
                    .append(NEED_ECODE)
                    .append(", userId=")
                    .append(userId);
            return builder.toString();
        }


    }


    /**
     * Response whose getData narrows the BaseOutDo return type to TrainUnfinishOrderBean, backed
     * by the private data field at the end of the class.
     */
    public static class TrainUnfinishOrderResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public TrainUnfinishOrderBean getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (TrainUnfinishOrderBean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(TrainUnfinishOrderBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;

        }

        private TrainUnfinishOrderBean data;
    }

}
