package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;

/**
 * Data of BasePassenger4MTOP as the server sends it; fields are read by name.
 */
public class BasePassenger4MTOP implements Serializable {
    public boolean isEdit;
}
