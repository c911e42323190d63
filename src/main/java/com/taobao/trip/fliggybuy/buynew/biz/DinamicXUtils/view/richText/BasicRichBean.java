package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText;

import java.io.Serializable;

/**
 * Data of BasicRichBean as the server sends it; fields are read by name.
 */
public class BasicRichBean implements Serializable {
    public String href;
    public String src;
    public RichTextBasicStyle style;
    public String type;
    public String value;

    public RichTextBasicStyle getStyle() {
        return style;
    }
}
