package com.taobao.trip.commonbusiness.netrequest;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class QueryTMSResourcesNet implements Serializable {

    public static class CrossSaleCardInfo implements Serializable {

        public CharSequence hrefTitle;
        public CharSequence subTitle1;
        public String title;
    }

    public static class CrossSaleModel implements Serializable {

        public Object href;
        public String hrefType;
        public Object href_h5;
        public String image;
        public Object trackArgs;
        public String trackName;
    }

    public static class CrossSaleTempData implements Serializable {
    }

    public static class CrossSaleData implements Serializable {

        public List<CrossSaleCardInfo> crossSaleCardInfos;
        public List<CrossSaleDirect> crossSaleDirects;
        public List<CrossSaleModel> crossSaleModels;
        public List<RecommendEntrance> crossSaleRecommendEntrances;
        public List<CrossSalesYellowbar> crossSaleYellowbars;
    }

    public static class RecommendEntrance implements Serializable {
    }

    public static class CrossSalesYellowbar implements Serializable {
    }

    public static class CrossSaleDirect implements Serializable {

        public String btnText;
        public String desc;
        public String fromText;
        public Object href;
        public String hrefType;
        public Object href_h5;
        public Object money;
        public String ruleHref;
        public String shareHref;
        public String templateName;
        public String title;
        public String toText;
        public String trackName;
    }

    public static class CrossSaleYellowbar implements Serializable {

        public Object href;
        public String hrefType;
        public Object href_h5;
        public String iconImage;
        public String tagImage;
        public String text;
        public Object trackArgs;
        public String trackName;
    }

    public static class CrossSaleRecommendEntrance implements Serializable {

        public Object href;
        public String hrefType;
        public String image;
        public String subImage;
        public String title;
        public Object trackArgs;
        public String trackname;
    }
}
