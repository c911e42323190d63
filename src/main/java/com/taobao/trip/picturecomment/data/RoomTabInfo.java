package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of RoomTabInfo as the server sends it; fields are read by name.
 */
public class RoomTabInfo implements Serializable {
    public String tabDetail;
    public String tabName;
}
