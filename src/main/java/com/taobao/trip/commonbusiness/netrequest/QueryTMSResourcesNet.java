/*
 * Models for the cross-sale resources of a page, in the shape the server sends them.
 * CrossSaleTempData maps scene names to CrossSaleData entries, and each entry groups five lists of
 * item types: cards, direct offers, models, recommend entrances and yellow bars. Callers pick one
 * scene through convertCrossSaleData and then read the lists directly, any of which may be null.
 */
package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class QueryTMSResourcesNet implements Serializable {

    public static class CrossSaleCardInfo implements Serializable {

        public String hrefTitle;
        public String subTitle1;
        public String title;
        public String href;
        public String hrefType;
        public String trackArgs;
        public String trackName;
    }

    public static class CrossSaleModel implements Serializable {

        public String href;
        public String hrefType;
        public String href_h5;
        public String image;
        public String trackArgs;
        public String trackName;
    }

    /** The cross-sale resources of a page, by scene. */
    public static class CrossSaleTempData implements Serializable {

        /**
         * Keyed by scene name; a key may map to a null value, and convertCrossSaleData treats that
         * like a missing scene.
         */
        public Map<String, CrossSaleData> scenes;

        /**
         * The resources of the scene; with firstWhenMissing, a scene that has none gets the
         * first scene's. Null when there is nothing to show.
         */
        public CrossSaleData convertCrossSaleData(String scene, boolean firstWhenMissing) {
            // This check must come first: on an empty map the fallback's iterator().next() would
            // throw NoSuchElementException.
            if (scenes == null || scenes.isEmpty()) {
                return null;
            }
            // A null scene is never looked up, so it always counts as missing.
            CrossSaleData data = scene != null ? scenes.get(scene) : null;
            // Example: with scenes {"a": X}, scene "b" and firstWhenMissing true, the result is X;
            // with false, it is null.
            if (data == null && firstWhenMissing) {
                // The map's own iteration order decides which scene counts as first, and that
                // first value may itself be null.
                data = scenes.values().iterator().next();
            }
            return data;
        }
    }

    public static class CrossSaleData implements Serializable {

        public List<CrossSaleCardInfo> crossSaleCardInfos;
        public List<CrossSaleDirect> crossSaleDirects;
        public List<CrossSaleModel> crossSaleModels;
        public List<CrossSaleRecommendEntrance> crossSaleRecommendEntrances;
        public List<CrossSaleYellowbar> crossSaleYellowbars;
    }

    public static class CrossSaleDirect implements Serializable {

        public String btnText;
        public String desc;
        public String fromText;
        public String href;
        public String hrefType;
        public String href_h5;
        public String money;
        public String ruleHref;
        public String shareHref;
        public String templateName;
        public String title;
        public String toText;
        public String trackName;
    }

    public static class CrossSaleYellowbar implements Serializable {

        public String href;
        public String hrefType;
        public String href_h5;
        public String iconImage;
        public String tagImage;
        public String text;
        public String trackArgs;
        public String trackName;
    }

    public static class CrossSaleRecommendEntrance implements Serializable {

        public String href;
        public String hrefType;
        public String image;
        public String subImage;
        public String title;
        public String trackArgs;
        public String trackname;
    }
}
