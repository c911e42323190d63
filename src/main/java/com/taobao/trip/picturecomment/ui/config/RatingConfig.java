package com.taobao.trip.picturecomment.ui.config;

import java.io.Serializable;

/**
 * Data of RatingConfig as the server sends it; fields are read by name.
 */
public class RatingConfig implements Serializable {
}
