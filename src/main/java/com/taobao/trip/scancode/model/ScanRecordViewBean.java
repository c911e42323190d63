package com.taobao.trip.scancode.model;

import java.io.Serializable;

/**
 * Data of ScanRecordViewBean as the server sends it; fields are read by name.
 */
public class ScanRecordViewBean implements Serializable {
    public String desCribeTxt;
    public String displayType;
    public String iconPath;
    public long recordTime;
    public String scanResultContent;

    public String getDesCribeTxt() {
        return desCribeTxt;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getScanResultContent() {
        return scanResultContent;
    }
}
