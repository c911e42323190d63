package com.taobao.trip.train.visage.identity.platform.api;

import java.io.Serializable;

/**
 * Data of IdentityResponse as the server sends it; fields are read by name.
 */
public class IdentityResponse implements Serializable {
    public int code;
    public String message;
}
