package com.zenvelix.apppush;

import java.io.Serializable;

/**
 * One in-app push banner: its texts, the description's colour (hex digits without '#'), its icon
 * url, how long it stays
 * (time, in milliseconds as text) and the page it opens (params, a page url).
 */
public class ZenvelixCommonPushBean implements Serializable {
    public String title;
    public String content;
    public String desc;
    public String descColor;
    public String icon;
    public String time;
    public String params;
    /** Put a space between the title and the description. */
    public boolean withSpace;
}
