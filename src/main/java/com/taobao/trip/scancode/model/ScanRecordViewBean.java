/*
 * Holds one scan-history row as the server sends it, adding its text, icon, record time and
 * scanned content to the row type it inherits. Each getter returns its public field unchanged, so
 * the field and the getter always agree.
 */
package com.taobao.trip.scancode.model;

import com.taobao.trip.scancode.helper.listviewhelper.base.BaseViewItemBean;

import java.io.Serializable;

/**
 * Data of ScanRecordViewBean as the server sends it; fields are read by name.
 */
public class ScanRecordViewBean extends BaseViewItemBean implements Serializable {
    public String desCribeTxt;
    public int displayType;
    public String iconPath;
    public long recordTime;
    public String scanResultContent;

    public String getDesCribeTxt() {
        return desCribeTxt;
    }

    public int getDisplayType() {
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
