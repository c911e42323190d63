package com.taobao.trip.commonservice.badge.request;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class QueryResponse implements Serializable {
}
