package com.zenvelix.android.performance.config;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The mtop request for the page preload kit's remote business configs. The answer's data holds
 * "module", a JSON string whose "configList" is the list of business configs.
 */
public class ConfigNet {

    public static class ConfigRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.performance.config.get";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = false;
        public boolean NEED_ECODE = false;
    }

    public static class ConfigResponse extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
