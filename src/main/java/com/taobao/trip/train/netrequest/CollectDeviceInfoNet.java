/*
 * Defines the payload pair for the device-info collection call. Request carries the API name, the
 * version and one deviceInfo string. Response hands back a Data holding a single result string,
 * and its accessors check the surgeon hook before touching the field.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CollectDeviceInfoNet {

    public static class Request implements IMTOPDataObject{
        public String API_NAME = "mtop.trip.train.collectDeviceInfo";
        public String VERSION = "1.0";
        public String deviceInfo;
    }
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private Data data;

        /**
         * Declared as Object, so callers must cast the result to Data. When InstrumentAPI.support
         * accepts key "1", the dispatched result is returned instead of the field.
         */
        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(Data data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class Data implements Serializable {
        public String result;
    }

}
