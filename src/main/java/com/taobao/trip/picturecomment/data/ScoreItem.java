package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of ScoreItem as the server sends it; fields are read by name.
 */
public class ScoreItem implements Serializable {
    public String content;
    public String dimensionId;
    public String dimensionName;
    public String score;
    public String tagIds;

    public String getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }
}
