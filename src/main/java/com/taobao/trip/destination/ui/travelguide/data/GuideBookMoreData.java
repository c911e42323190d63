package com.taobao.trip.destination.ui.travelguide.data;

import java.io.Serializable;

/**
 * Data of GuideBookMoreData as the server sends it; fields are read by name.
 */
public class GuideBookMoreData implements Serializable {
}
