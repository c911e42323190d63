/*
 * The caller sets both the API name and a business type on Request, and Response returns an
 * OssSTSToken.
 */
package com.taobao.trip.commonservice.utils.oss;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for temporary object-storage credentials (an STS token) for a business; OssMtop picks the
 * API name.
 */
public class OssAcessTokenRequest {

    public static class Request implements IMTOPDataObject {
        /**
         * Has no default, unlike VERSION, so it stays null until setAPI_NAME is called and must be
         * set before sending.
         */
        public String API_NAME;
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * The call requires a login session.
         */
        public boolean NEED_SESSION = true;
        public int bizType;

        public void setAPI_NAME(String apiName) {
            this.API_NAME = apiName;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }
    }

    public static class Response extends BaseOutDo {
        private OssSTSToken data;

        public void setData(OssSTSToken data) {
            this.data = data;
        }

        @Override
        public OssSTSToken getData() {
            return data;
        }
    }
}
