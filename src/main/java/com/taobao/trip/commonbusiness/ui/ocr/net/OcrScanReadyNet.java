package com.taobao.trip.commonbusiness.ui.ocr.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OcrScanReadyNet implements Serializable {

    public static class Request implements Serializable {
    }

    public static class Response implements Serializable {
    }
}
