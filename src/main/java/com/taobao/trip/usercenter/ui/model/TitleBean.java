package com.taobao.trip.usercenter.ui.model;

import java.io.Serializable;

/**
 * Data of TitleBean as the server sends it; fields are read by name.
 */
public class TitleBean implements Serializable {
}
