/*
 * Defines the mtop request and response that ask whether the face protocol is signed for the
 * current session. The request sends no parameters of its own, and the response wraps a single
 * result string.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The FaceProtocolIsSign request and its answer.
 */
public class FaceProtocolIsSign implements Serializable {

    public static class MtopComAlitripTraveltradeClientFaceServiceIsSignRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.faceprotocolissign.mtopcomalitriptraveltradeclientfaceserviceissign";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * NEED_SESSION is true, so the call is made for the logged-in user; with no other fields,
         * API_NAME and VERSION alone identify it.
         */
        public boolean NEED_SESSION = true;
    }

    public static class MtopComAlitripTraveltradeClientFaceServiceIsSignResponse extends BaseOutDo {
        private MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData data;

        @Override
        public MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData getData() {
            return data;
        }

        public void setData(MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData data) {
            this.data = data;
        }
    }

    public static class MtopComAlitripTraveltradeClientFaceServiceIsSignResponseData implements Serializable {
        public String result;

        public String getResult() {
            return result;
        }
    }
}
