package com.taobao.trip.home.view.head;

/**
 * The pull-to-refresh header the server configures: its animation and its hint text color.
 */
public class HomeRefreshHeadModel {
    private String lottieUrl;
    private String textColor;

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
