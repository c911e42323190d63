package com.taobao.trip.destination.poi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiMoreCommentModel as the server sends it; fields are read by name.
 */
public class NewPoiMoreCommentModel implements Serializable {
    public String highLight;
    public List<String> icons;
    public MoreJumpBean moreJump;
    public List<String> text;
    public String viewTag;

    public static class MoreJumpBean implements Serializable {
    }
}
