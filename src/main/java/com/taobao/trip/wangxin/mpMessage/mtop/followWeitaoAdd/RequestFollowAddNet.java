/*
 * Data holders for the follow-add MTOP call. Request carries the fields sent with the API named in
 * API_NAME, with VERSION set to "3.1" on each instance. Response holds the reply's data as one
 * String, and its getter and setter check the hotpatch hook first, with ids 1 and 2, before
 * touching the field.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.followWeitaoAdd;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestFollowAddNet {

    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.taobao.social.follow.weitao.add";
        public int accountType;
        public String originBiz;
        public String originFlag;
        public String originPage;
        public long pubAccountId;
        public String VERSION = "3.1";
    }

    public static class Response extends BaseOutDo {
        // Hotpatch hook: when a patch supports a method id, the call is forwarded to it.
        private static transient ISurgeon $surgeonFlag;
        private String data;

        /**
         * Overrides the BaseOutDo getter so the reply data is typed as String; it stays null until
         * setData stores a value.
         */
        @Override
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            return (InstrumentAPI.support(surgeon, "1") ? (String) surgeon.surgeon$dispatch("1", new Object[]{this}) : this.data);
        }

        public void setData(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, str});
            } else {
                this.data = str;
            }
        }
    }
}
