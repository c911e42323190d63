package com.taobao.trip.hotel.userData;

import java.io.Serializable;
import java.util.List;

/**
 * Data of RoomInfo as the server sends it; fields are read by name.
 */
public class RoomInfo implements Serializable {
    public int adults;
    public List<Integer> children;
}
