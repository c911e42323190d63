package com.taobao.trip.commonservice.badge.request;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MarkResponse implements Serializable {

    private List<String> failNodes;

    public void setFailNodes(List<String> failNodes) {
        this.failNodes = failNodes;
    }

    public List<String> getFailNodes() {
        return failNodes;
    }

    private List<BadgeDTO> badgeDTOList;

    public List<BadgeDTO> getBadgeDTOList() {
        return badgeDTOList;
    }

    public void setBadgeDTOList(List<BadgeDTO> badgeDTOList) {
        this.badgeDTOList = badgeDTOList;
    }
}
