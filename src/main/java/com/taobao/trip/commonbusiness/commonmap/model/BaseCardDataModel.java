package com.taobao.trip.commonbusiness.commonmap.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BaseCardDataModel implements Serializable {
}
