/*
 * Request and response types for the generic MTOP call that requestServerAbility sends. The
 * request's API name and version default to empty and "1.0" and are replaced from params, while
 * the response keeps its data as a plain string.
 */
package com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeDynamicMtop {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "";

        public String VERSION = "1.0";

        public boolean NEED_ECODE = false;

        public boolean NEED_SESSION = false;
    }

    public static class Response extends BaseOutDo {

        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }

    }
}
