package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of NoDataItem as the server sends it; fields are read by name.
 */
public class NoDataItem implements Serializable {
    public boolean allEmpty;
    public int imageType;
    public String message;

    public NoDataItem() {
    }

    public NoDataItem(String message) {
        this.message = message;
    }

    public int getImageType() {
        return imageType;
    }

    public void setAllEmpty(boolean allEmpty) {
        this.allEmpty = allEmpty;
    }
}
