package com.taobao.trip.picturecomment.ui.models;

import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewCommentTagsViewModel as the server sends it; fields are read by name.
 */
public class NewCommentTagsViewModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewCommentTagsViewModel() {
        modelId = 99;
    }

    public boolean expandable;
    public int maxLine;
    public boolean showLine;
    public String spmb;
    public List<TagTabWidgetModel.TagModel> tagList;

    public boolean getExpandable() {
        return expandable;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public List<TagTabWidgetModel.TagModel> getTagList() {
        return tagList;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTagList(List<TagTabWidgetModel.TagModel> tagList) {
        this.tagList = tagList;
    }
}
