/*
 * Holds one badge node's state as ObjectParserUtils builds it from a server answer. Its version
 * decides in BadgeCache whether an item is newer than the cached one, and clone gives each
 * listener its own copy.
 */
package com.taobao.trip.commonservice.badge;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NodeItem implements Serializable, Cloneable {

    private int activeCount;
    private int activeUnDisturbCont;
    private int count;
    /**
     * Holds a code that ObjectParserUtils maps from the server's elimination string, not the
     * string itself.
     */
    private int elimination;
    private String ext;
    private String text;
    private String nodeId;
    private int style;
    /**
     * The server's badge update time; BadgeCache passes an item to listeners only when this value
     * is larger than the cached item's version, or when the node is not cached yet.
     */
    private long version;
    private int unDisturbActiveCount;

    public int getActiveCount() {
        return activeCount;
    }

    public int getActiveUnDisturbCont() {
        return activeUnDisturbCont;
    }

    public int getCount() {
        return count;
    }

    public int getElimination() {
        return elimination;
    }

    public String getExt() {
        return ext;
    }

    public String getNodeId() {
        return nodeId;
    }

    public int getStyle() {
        return style;
    }

    public long getVersion() {
        return version;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUnDisturbActiveCount(int unDisturbActiveCount) {
        this.unDisturbActiveCount = unDisturbActiveCount;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setElimination(int elimination) {
        this.elimination = elimination;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUnDisturbActiveCount() {
        return unDisturbActiveCount;
    }

    /** A copy for listeners; null only if the copy cannot be made. */
    @Override
    public Object clone() {
        // NodeItem implements Cloneable, so super.clone does not throw here; every field is a
        // primitive or an immutable String, so the shallow copy shares nothing that a listener
        // could change.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
