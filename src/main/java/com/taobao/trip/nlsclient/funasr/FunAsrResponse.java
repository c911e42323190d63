package com.taobao.trip.nlsclient.funasr;

import java.io.Serializable;

/**
 * Data of FunAsrResponse as the server sends it; fields are read by name.
 */
public class FunAsrResponse implements Serializable {
    public String errorMessage;
    public String event;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEvent() {
        return event;
    }
}
