package com.taobao.trip.commonbusiness.commonrate.events;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class FilterAndRankCompleteEvent implements Serializable {
}
