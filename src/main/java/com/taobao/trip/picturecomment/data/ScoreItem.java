/*
 * Holds one dimension's score for a rating being written: dimension id and name, an int score,
 * free text, and tag ids kept in one string. Setters cover the fields a caller fills in;
 * dimensionName is only read.
 */
package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of ScoreItem as the server sends it; fields are read by name.
 */
public class ScoreItem implements Serializable {
    public String content;
    public int dimensionId;
    public String dimensionName;
    public int score;
    public String tagIds;

    public int getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }
}
