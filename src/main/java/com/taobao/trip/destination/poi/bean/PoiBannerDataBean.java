package com.taobao.trip.destination.poi.bean;

import com.taobao.trip.destination.poi.view.barrage.Barrage;

import java.io.Serializable;
import java.util.List;

/**
 * Data of PoiBannerDataBean as the server sends it; fields are read by name.
 */
public class PoiBannerDataBean implements Serializable {
    public List<Barrage> barrages;
    public String iconUrl;
    public String imageUrl;
    public String panoramaImages;
    public int type;
    public String videoUrl;
}
