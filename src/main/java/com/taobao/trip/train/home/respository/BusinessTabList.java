package com.taobao.trip.train.home.respository;

import java.io.Serializable;

/**
 * Data of BusinessTabList as the server sends it; fields are read by name.
 */
public class BusinessTabList implements Serializable {
}
