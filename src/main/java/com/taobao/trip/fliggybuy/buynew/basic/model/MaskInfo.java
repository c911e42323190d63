/*
 * Serializable holder with public fields only; type starts at -1 until assigned.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model;

import java.io.Serializable;
import java.util.List;

public class MaskInfo implements Serializable {
    public String content;
    public List<String> contentList;
    public String title;
    public int type = -1;
    public String url;
}
