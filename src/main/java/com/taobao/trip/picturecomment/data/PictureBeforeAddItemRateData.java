package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PictureBeforeAddItemRateData as the server sends it; fields are read by name.
 */
public class PictureBeforeAddItemRateData implements Serializable {
}
