package com.zenvelix.commonui.photobrowser.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One picture for the photo browser: its url, where its thumbnail sits on screen (to grow from
 * there), and the texts, goods and links shown with it.
 */
public class ZenvelixPhotoBrowserBean implements Serializable {
    public String url;
    public String thumbnailUrl;
    public int left;
    public int top;
    public int width;
    public int height;
    public String title;
    public String subTitle;
    public String detail;
    public String avatarUrl;
    public String fansNum;
    public String sendTime;
    public String nextJump;
    public String goodName;
    public String goodPrice;
    public String goodType;
    public String goodIcon;
    public String goodDetail;
    public CommonuiJumpInfo contentJumpInfo;
    public String footerTextBlockName;
    public String footerTextSpm;
    public HashMap<String, String> utParams;
}
