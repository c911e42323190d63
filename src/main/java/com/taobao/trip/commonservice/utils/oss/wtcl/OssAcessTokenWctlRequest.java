/*
 * Request needs a login session and sends no parameters besides its fixed settings; Response
 * returns an OssSTSWctlToken.
 */
package com.taobao.trip.commonservice.utils.oss.wtcl;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the temporary object-storage credentials of the wtcl bucket.
 */
public class OssAcessTokenWctlRequest {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.travelvc.wtcl.oss.stsToken";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class Response extends BaseOutDo {
        /**
         * Null until setData is called.
         */
        private OssSTSWctlToken data;

        public void setData(OssSTSWctlToken data) {
            this.data = data;
        }

        @Override
        public OssSTSWctlToken getData() {
            return data;
        }
    }
}
