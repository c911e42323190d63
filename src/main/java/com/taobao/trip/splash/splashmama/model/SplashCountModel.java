package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SplashCountModel implements Serializable {

    private Map<String,Integer> id2count;
    private List<String> showedSplashIds;

    public Map<String,Integer> getId2count() {
        return id2count;
    }

    public void setId2count(Map<String,Integer> id2count) {
        this.id2count = id2count;
    }

    public List<String> getShowedSplashIds() {
        return showedSplashIds;
    }

    public void setShowedSplashIds(List<String> showedSplashIds) {
        this.showedSplashIds = showedSplashIds;
    }
}
