/*
 * Holds the text, id and display options of one row in the bottom sheet; the id is what the click
 * callback reports, not the row position.
 */
package com.taobao.trip.multimedia.shortvideoactionsheet;

/**
 * @description 底部弹窗按钮数据类
 * 传入时控制按钮文案以及点击事件回调即可实现按钮功能
 */
public class BottomSheetBtnBean {
    private int id;
    private String text;
    private int textColor = 0;//0表示默认颜色， 也可以传入自定义颜色
    private boolean showInfo = false;
    /**
     * Rows show a divider unless the five-argument constructor turns it off. The two-argument
     * constructor keeps textColor 0, no info icon and a divider.
     */
    private boolean showDivider = true;

    public BottomSheetBtnBean() {
    }

    public BottomSheetBtnBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public BottomSheetBtnBean(int id, String text, int textColor, boolean showInfo, boolean showDivider) {
        this.id = id;
        this.text = text;
        this.textColor = textColor;
        this.showInfo = showInfo;
        this.showDivider = showDivider;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getId() {
        return id;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public String getText() {
        return text;
    }
}
