/*
 * Request and response shapes for the "mtop.trip.train.shareInfo" call. Request carries a type
 * string and a BackFeedingBean, which nests a DfpInfo holding dfp, exp and UDID strings. Response
 * extends BaseOutDo and wraps a single string. Request.toString and the Response accessors route
 * through surgeon$dispatch first. BackFeedingBean and DfpInfo are plain field holders with no such
 * hook.
 */
package com.taobao.trip.crossbusiness.home.launcher.mtopbean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TrainBackFeedingNet {

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.train.shareInfo";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;
        public BackFeedingBean data;
        public String type;

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Request{");
            sb.append("API_NAME='");
            sb.append(this.API_NAME);
            sb.append('\'');
            sb.append(", VERSION='");
            sb.append(this.VERSION);
            sb.append('\'');
            sb.append(", NEED_SESSION=");
            sb.append(this.NEED_SESSION);
            sb.append(", NEED_ECODE=");
            sb.append(this.NEED_ECODE);
            sb.append(", type='");
            sb.append(this.type);
            sb.append('\'');
            // Here the value is wrapped in double quotes, while type and the other string fields
            // use single quotes.
            sb.append(", data=\"");
            // Calls toString on data directly, so a Request whose data is null throws
            // NullPointerException here. BackFeedingBean has no toString of its own, so the text
            // comes from Object.
            sb.append(this.data.toString());
            sb.append('\"');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Public fields only, with no accessors; it serializes with the request as a nested object
     * holding dfpInfo.
     */
    public static class BackFeedingBean implements Serializable {
        public DfpInfo dfpInfo;
    }

    public static class DfpInfo implements Serializable {
        public String dfp;
        public String exp;

        public String UDID;
    }

    /**
     * The payload is a bare string, and getData narrows the BaseOutDo return type to String.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private String data;

        @Override // mtopsdk.mtop.domain.BaseOutDo
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public void setData(String data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override // java.lang.Object
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            // Data "ok" prints as Response{data=ok}, without quotes; a null payload prints as
            // Response{data=null}.
            StringBuilder append = new StringBuilder("Response{").append("data=").append(this.data);
            return append.append('}').toString();
        }
    }
}
