package com.taobao.trip.destination.poi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiSectionTitleModel as the server sends it; fields are read by name.
 */
public class NewPoiSectionTitleModel implements Serializable {
    public String highLight;
    public String moduleType;
    public MoreJumpBean moreJump;
    public List<String> subTitle;
    public String title;
    public String viewTag;

    public static class MoreJumpBean implements Serializable {
    }
}
