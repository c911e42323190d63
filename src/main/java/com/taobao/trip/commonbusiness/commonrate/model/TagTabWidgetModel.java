/*
 * The tag row model: the list of TagModel, how many lines the folded tags take, the expandable and
 * showLine flags, and spmb. The private fields come in get and set pairs, with expandable read
 * through getExpandable rather than an is-getter. TagModel keeps its own public reqType and
 * maxLine next to private fields that have accessors.
 */
package com.taobao.trip.commonbusiness.commonrate.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tag row: the review tags, how many lines they take folded, and whether they start
 * unfolded.
 */
public class TagTabWidgetModel extends BaseRateWidgetModel {

    /**
     * Spelled spmb with a lowercase b here, unlike the spmB field of the other row models.
     */
    public String spmb;
    private boolean expandable;
    /**
     * 0 until setMaxLine runs.
     */
    private int maxLine;
    private boolean showLine;
    /**
     * Null until setTagList runs; the setter stores the given list itself, so later changes to
     * that list show here.
     */
    private List<TagModel> tagList;

    public boolean getExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public List<TagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagModel> tagList) {
        this.tagList = tagList;
    }

    /** A tag: its text, kind (1 positive, 2 negative), id and the code the filter request sends. */
    public static class TagModel implements Serializable {
        /**
         * reqType and maxLine are public with no accessors and are read and written directly.
         */
        public String reqType;
        /**
         * A per-tag line count kept separately from the row's own maxLine.
         */
        public int maxLine;
        private String name;
        private int type;
        private String id;
        private String tabCode;
        /**
         * The only TagModel field whose accessors are listed before the name accessors; it starts
         * null.
         */
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTabCode() {
            return tabCode;
        }

        public void setTabCode(String tabCode) {
            // Stores the code as given, with no check for null or empty.
            this.tabCode = tabCode;
        }
    }
}
