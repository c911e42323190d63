package com.taobao.trip.picturecomment.ui.config;

import java.io.Serializable;

/**
 * Data of GridConfig as the server sends it; fields are read by name.
 */
public class GridConfig implements Serializable {
}
