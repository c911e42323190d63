/*
 * Holds one comment for display: author, date, text, stars, pictures, tags and expand state. Every
 * field is public, and most have a setter that only assigns it. poiId and mContentTagList have no
 * setter and are written directly.
 */
package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiMyCommentModel as the server sends it; fields are read by name.
 */
public class NewPoiMyCommentModel extends NewPoiDetailBaseModel {
    public String date;
    /**
     * expand and maxLine are plain values set by callers; this class never reads them to cut the
     * text.
     */
    public boolean expand;
    public String from;
    public List<String> imgUrlList;
    public String info;
    public List<String> mContentTagList;
    public int maxLine;
    public String nickName;
    /**
     * Stored as a whole number, and nothing here checks its range.
     */
    public int numStars;
    public String poiId;
    public String title;
    public String userUrl;

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}
