/*
 * Carries one node's badge as the query and mark answers deliver it. ObjectParserUtils copies each
 * field into a NodeItem, turning the elimination and style strings into int codes and
 * badgeUpdateTime into the item's version.
 */
package com.taobao.trip.commonservice.badge.request;

import java.io.Serializable;

/**
 * One node's badge as the badge query and mark calls return it.
 */
public class BadgeDTO implements Serializable {

    private String nodeId;
    private int count;
    /**
     * Becomes NodeItem.version, which BadgeCache compares to decide whether an update is newer.
     */
    private long badgeUpdateTime;
    /**
     * Only the exact string IMMEDIATELY is recognised; null or any other value, a case difference
     * included, maps to the same code.
     */
    private String elimination;
    private String style;
    private String text;
    private String ext;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getBadgeUpdateTime() {
        return badgeUpdateTime;
    }

    public void setBadgeUpdateTime(long badgeUpdateTime) {
        this.badgeUpdateTime = badgeUpdateTime;
    }

    public String getElimination() {
        return elimination;
    }

    public void setElimination(String elimination) {
        this.elimination = elimination;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
