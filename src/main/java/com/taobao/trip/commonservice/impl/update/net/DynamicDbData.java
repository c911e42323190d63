package com.taobao.trip.commonservice.impl.update.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DynamicDbData implements Serializable {

    public static class DynamicDbResponse implements Serializable {

        private String sqlText;
        private boolean needUpdate;

        public String getSqlText() {
            return sqlText;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }
    }

    public static class Request implements Serializable {
    }

    public static class Response implements Serializable {
    }
}
