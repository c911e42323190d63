package mivevan.android.configcenter.ab;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request and response shapes for the bucket check call made by ZenvelixABSupport.
 */
public class MendelABRequest {
    public static class Request implements IMTOPDataObject {
        public final String API_NAME = "mtop.alitrip.tripabtest.checkabtest";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        /**
         * fetchBuckets never sets this, so it is sent as 0.
         */
        public long experimentId;
        public String appName = "qua_common";
        public String clientType = "Android";
        public String group = "zenvelix_android_fast_group";
    }

    /**
     * Keeps data as a raw JSONObject so ZenvelixABSupport can read "bucketMap" itself.
     */
    public static class Response extends BaseOutDo {
        private JSONObject data;
        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return this.data;
        }
    }
}
