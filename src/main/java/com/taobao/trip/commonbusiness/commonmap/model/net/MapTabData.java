package com.taobao.trip.commonbusiness.commonmap.model.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapTabData implements Serializable {

    private String bizData;
    public ModuleData moduleData;

    public String getBizData() {
        return bizData;
    }

    /** The modules of the answer; a search for one POI answers with its single hot POI. */
    public static class ModuleData implements Serializable {

        private SingleHotPoiModule singleHotPoiModule;

        public SingleHotPoiModule getSingleHotPoiModule() {
            return singleHotPoiModule;
        }

        public void setSingleHotPoiModule(SingleHotPoiModule singleHotPoiModule) {
            this.singleHotPoiModule = singleHotPoiModule;
        }
    }

    public static class SingleHotPoiModule implements Serializable {

        private MapPoiDataNet richPicture;

        public MapPoiDataNet getRichPicture() {
            return richPicture;
        }

        public void setRichPicture(MapPoiDataNet richPicture) {
            this.richPicture = richPicture;
        }
    }
}
