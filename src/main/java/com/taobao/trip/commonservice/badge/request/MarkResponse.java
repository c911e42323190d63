package com.taobao.trip.commonservice.badge.request;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MarkResponse implements Serializable {

    private List<String> failNodes;

    public List<String> getFailNodes() {
        return failNodes;
    }
}
