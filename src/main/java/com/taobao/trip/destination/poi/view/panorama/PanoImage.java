package com.taobao.trip.destination.poi.view.panorama;

import java.io.Serializable;

/**
 * One panorama of a POI as the page is given it: the tab's thumbnail and title, and the full
 * panorama image shown when the tab is picked.
 */
public class PanoImage implements Serializable {
    public String thumb;
    public String title;
    public String full;
}
