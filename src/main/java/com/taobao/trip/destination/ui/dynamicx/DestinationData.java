package com.taobao.trip.destination.ui.dynamicx;

import java.io.Serializable;

/**
 * Data of DestinationData as the server sends it; fields are read by name.
 */
public class DestinationData implements Serializable {
    public String destId;
    public boolean end;

    public String getDestId() {
        return destId;
    }

    public boolean isEnd() {
        return end;
    }

    public static class DestinationShareInfo implements Serializable {
        public String image;
        public String text;
        public String title;
        public String url;
    }
}
