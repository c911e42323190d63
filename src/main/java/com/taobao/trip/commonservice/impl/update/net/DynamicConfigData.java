package com.taobao.trip.commonservice.impl.update.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DynamicConfigData implements Serializable {

    public static class Request implements Serializable {
    }

    public static class Response implements Serializable {
    }
}
