package com.taobao.trip.commonbusiness.commonrate.model;

import java.io.Serializable;

/**
 * The model of one row of the rate list; each row kind has its own subclass, which the row's
 * widget checks for when it binds.
 */
public class BaseRateWidgetModel implements Serializable {
}
