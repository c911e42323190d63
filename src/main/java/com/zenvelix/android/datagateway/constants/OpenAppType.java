package com.zenvelix.android.datagateway.constants;

/**
 * How the app was last brought up; code is the first part of the afc id.
 */
public enum OpenAppType {
    BY_LAUNCHER("launcher"), DP_LINK("dplink"), UN_LINK("unlink"), PUSH("push"), SHARE("share");

    public final String code;

    OpenAppType(String code) {
        this.code = code;
    }
}
