package com.taobao.trip.commonbusiness.ui.ocr.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OcrScanReadyBean implements Serializable {

    public boolean canBeUsed;
    public String desc;
}
