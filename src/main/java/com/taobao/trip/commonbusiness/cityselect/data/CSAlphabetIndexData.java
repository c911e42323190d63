package com.taobao.trip.commonbusiness.cityselect.data;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSAlphabetIndexData implements Serializable {

    public String indexText;
    public int scrollIndex;
}
