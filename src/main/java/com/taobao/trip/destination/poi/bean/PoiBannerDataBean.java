package com.taobao.trip.destination.poi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of PoiBannerDataBean as the server sends it; fields are read by name.
 */
public class PoiBannerDataBean implements Serializable {
    public List<String> barrages;
    public String iconUrl;
    public String imageUrl;
    public String panoramaImages;
    public String type;
    public String videoUrl;
}
