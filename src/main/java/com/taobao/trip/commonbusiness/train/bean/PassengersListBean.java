package com.taobao.trip.commonbusiness.train.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PassengersListBean implements Serializable {
}
