package com.taobao.trip.destination.ui.travelguide.data;

import java.io.Serializable;

/**
 * Data of GuideBookData as the server sends it; fields are read by name.
 */
public class GuideBookData implements Serializable {
}
