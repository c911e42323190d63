package com.taobao.trip.multimedia.shortvideo.comment.model;

import java.io.Serializable;

/**
 * Data of CommentReportModel as the server sends it; fields are read by name.
 */
public class CommentReportModel implements Serializable {
    public String result;
}
