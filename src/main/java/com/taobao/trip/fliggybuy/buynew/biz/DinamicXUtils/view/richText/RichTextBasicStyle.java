package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText;

import java.io.Serializable;

/**
 * Data of RichTextBasicStyle as the server sends it; fields are read by name.
 */
public class RichTextBasicStyle implements Serializable {
    public String backgroundColor;
    public String borderColor;
    public Integer borderWidth;
    public String color;
    public String font;
    public Integer fontSize;
    public Integer fontWeight;
    public Integer height;
    public Integer marginBottom;
    public Integer marginLeft;
    public Integer marginRight;
    public Integer padding;
    public Integer radius;
    public Integer width;
}
