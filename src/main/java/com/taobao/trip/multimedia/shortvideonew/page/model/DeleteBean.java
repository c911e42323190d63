package com.taobao.trip.multimedia.shortvideonew.page.model;

import java.io.Serializable;

/**
 * Data of DeleteBean as the server sends it; fields are read by name.
 */
public class DeleteBean implements Serializable {
    public String code;
}
