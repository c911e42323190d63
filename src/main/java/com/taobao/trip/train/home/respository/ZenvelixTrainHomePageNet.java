/*
 * Defines the train home page network call: a Request holding the API name, version, flags and
 * query fields, and a Response whose data is a HomePageBean. HomePageBean is the root of the page
 * data and links many of the other nested types: buttons, tips, the grab-calendar module and tab,
 * the navigation bar, slides, publicity and AB-test points. A volatile static slot, shared by the
 * whole process, holds the last answer and is set through saveHomePageCache. The nested types are
 * data holders with public fields and simple accessors.
 */
package com.taobao.trip.train.home.respository;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The ZenvelixTrainHomePageNet request and its answer.
 */
public class ZenvelixTrainHomePageNet implements Serializable {

    /** The last home page answer, or null after a failed request. */
    private static volatile HomePageBean homePageCache;

    /** Keeps the last home page answer; a failed request passes null. */
    public static void saveHomePageCache(HomePageBean homePageBean) {
        // A bare volatile write with no lock: when two saves race the later write wins, and saving
        // null drops whatever was kept before.
        homePageCache = homePageBean;
    }

    /**
     * Fields are public, and arrowUrl and color have no getter, so code needing them reads the
     * fields directly.
     */
    public static class ButtonVO implements Serializable {
        public String arrowUrl;
        public String backgroundColor;
        public String color;
        public String link;
        public String text;
        public String textColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }
    }

    /**
     * The date is kept as the server's string and nothing here parses it, so format checks fall to
     * readers.
     */
    public static class DateConfigTipsBean implements Serializable {
        public String content;
        public String date;
        public String title;
        public String url;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * backgroundUrl appears both here and in ContentModuleBean; they are separate fields and one
     * never fills the other.
     */
    public static class GrabCalendarModule implements Serializable {
        public String backgroundUrl;
        public ContentModuleBean contentModule;
        public TopModuleBean topModule;

        /**
         * Dates, counts and rates are all kept as display strings, so this bean needs no parsing
         * and any malformed value passes through as it came.
         */
        public static class ContentModuleBean implements Serializable {
            public String backgroundUrl;
            public String grabCalendarIcon;
            public String grabCalendarText;
            public String grabCalendarUrl;
            public String grabNumberText;
            public String grabRateText;
            public String leftIcon;
            public String lunarSaleDate;
            public String saleDate;
        }

        /**
         * Reuses ButtonVO, so the top module's button has the same fields as the other buttons on
         * the page.
         */
        public static class TopModuleBean implements Serializable {
            public ButtonVO button;
            public String icon;
            public String title;
        }
    }

    /**
     * Also holds a ButtonVO; dateConfigTips may be null or empty when the answer carries no tips.
     */
    public static class GrabCalendarTab implements Serializable {
        public ButtonVO button;
        public List<DateConfigTipsBean> dateConfigTips;
        public SellTimeTipBean sellTimeTip;
        public TitleModuleBean titleModule;

        public ButtonVO getButton() {
            return button;
        }

        public List<DateConfigTipsBean> getDateConfigTips() {
            return dateConfigTips;
        }

        public SellTimeTipBean getSellTimeTip() {
            return sellTimeTip;
        }

        public TitleModuleBean getTitleModule() {
            return titleModule;
        }

        /**
         * Colors such as contentColor are strings, left for the reader to parse.
         */
        public static class SellTimeTipBean implements Serializable {
            public String content;
            public String contentColor;
            public String title;
            public String url;

            public String getContent() {
                return content;
            }

            public String getContentColor() {
                return contentColor;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * titleColor and contentColor style the two texts separately, both as unparsed strings.
         */
        public static class TitleModuleBean implements Serializable {
            public String content;
            public String contentColor;
            public String title;
            public String titleColor;

            public String getContent() {
                return content;
            }

            public String getContentColor() {
                return contentColor;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleColor() {
                return titleColor;
            }
        }
    }

    public static class HomePageBean implements Serializable {
        /**
         * The fully qualified type matters: a simple BusinessTabList here would resolve to the
         * empty class of this package, which holds no fields.
         */
        public List<com.taobao.trip.crossbusiness.main.model.BusinessTabList> businessTabList;
        /**
         * Defaults to false when the answer omits it.
         */
        public boolean calendarSwitch;
        public String calendarText;
        public String exchangeButtonTagUrl;
        public GrabCalendarModule grabCalendarModule;
        public GrabCalendarTab grabCalendarTab;
        public GrabQuickEntryTabBean grabQuickEntryTab;
        public HotelInfoBean hotelInfo;
        /** The menu bar entries; saved for MenuBar through Preferences.setHomeMenuBar. */
        public ArrayList<NavigationBar> navigationBar;
        public List<PageABTestPoints> pageABTestPoints;
        public PublicityModel publicityModel;
        public String searchButtonImgUrl;
        public String searchButtonTagType;
        public String searchButtonTagUrl;
        /**
         * Typed as SlideImageInfo, which holds parallel image and ad-data lists, not a single
         * SlideImage.
         */
        public SlideImageInfo slideImage;
        public List<ZenvelixTrainHomePageNet.SlideText> slideTexts;
        public String studentDate;
        public StudentTag studentTag;

        public String getCalendarText() {
            return calendarText;
        }

        public List<PageABTestPoints> getPageABTestPoints() {
            return pageABTestPoints;
        }

        public SlideImageInfo getSlideImage() {
            return slideImage;
        }

        public List<ZenvelixTrainHomePageNet.SlideText> getSlideTexts() {
            return slideTexts;
        }

        public boolean isCalendarSwitch() {
            return calendarSwitch;
        }

        public static class GrabQuickEntryTabBean implements Serializable {
            public ButtonVO button;
            public String icon;
            public String orderInfo;
            public String statusDesc;
            public String statusDescColor;

            public ButtonVO getButton() {
                return button;
            }

            public String getIcon() {
                return icon;
            }

            public String getOrderInfo() {
                return orderInfo;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public String getStatusDescColor() {
                return statusDescColor;
            }
        }

        /**
         * The hotel list lies four levels down, at model.result.crossHotel.data, and any of those
         * levels can be null, so readers check each step.
         */
        public static class HotelInfoBean implements Serializable {
            public ModelBean model;

            public static class ModelBean implements Serializable {
                public ResultBean result;
            }

            public static class ResultBean implements Serializable {
                public CrossHotelBean crossHotel;
            }

            public static class CrossHotelBean implements Serializable {
                public List<HotelSourceData> data;
            }
        }

        /**
         * Each entry pairs a pointKey with its point string; repeated keys are kept as separate
         * list entries.
         */
        public static class PageABTestPoints implements Serializable {
            public String point;
            public String pointKey;

            public String getPoint() {
                return point;
            }

            public String getPointKey() {
                return pointKey;
            }
        }
    }

    /**
     * Carried per slide through SlideImageData, together with MaClickData.
     */
    public static class MaExposeData implements Serializable {
        public String ifs;
        public String nameSpace;
        public String pid;
    }

    public static class MaClickData implements Serializable {
        public String eurl;
        public String etype;
    }

    /**
     * Holds click and impression lists only, unlike the splash MonitorBean, which also tracks
     * close and end of play.
     */
    public static class Monitor implements Serializable {
        public List<MonitorTracking> clickTracking;
        public List<MonitorTracking> impressionTracking;
    }

    /**
     * Each entry pairs a url with an sdk string; either may be null.
     */
    public static class MonitorTracking implements Serializable {
        public String sdk;
        public String url;
    }

    /**
     * All fields are strings, type included, so no set of entry types is fixed here.
     */
    public static class NavigationBar implements Serializable {
        public String icon;
        public String link;
        public String text;
        public String tips;
        public String type;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getTips() {
            return tips;
        }

        public String getType() {
            return type;
        }
    }

    public static class PublicityItem implements Serializable {
        public String animationUrl;
        public String jumpUrl;
        public String powerType;
        public String subTitle;
        public String title;
    }

    /**
     * Holds the list of PublicityItem entries alongside its own header fields; the list may be
     * null.
     */
    public static class PublicityModel implements Serializable {
        public String bgIcon;
        public String headTitleUrl;
        public String link;
        public List<PublicityItem> publicityItems;
        public String showText;
    }

    /**
     * Each request object carries its own API name, version and flags as public instance fields,
     * so they can be changed on one request without touching others.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.zenvelixtrainhomepage";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Every query value is a string, coordinates and date included, so the caller formats them
         * before sending.
         */
        public String arrStation;
        public String depCity;
        public String depDate;
        public String depStation;
        public String deviceId;
        /**
         * fpt exists both here and inside trackInfo; the two are independent fields and must each
         * be set if both are wanted.
         */
        public String fpt;
        public String latitude;
        public String loginPageType;
        public String longitude;
        public TrackInfo trackInfo;
        public String trafficType;
        public String userId;

        /**
         * The only setter; all other query fields are assigned directly.
         */
        public void setDepCity(String depCity) {
            this.depCity = depCity;
        }
    }

    public static class Response extends BaseOutDo {
        private HomePageBean data;

        /**
         * Overrides BaseOutDo.getData with the narrower HomePageBean return type, so callers get
         * the page data without a cast.
         */
        @Override
        public HomePageBean getData() {
            return data;
        }

        public void setData(HomePageBean data) {
            this.data = data;
        }
    }

    public static class SlideImage implements Serializable {
        public String imgUrl;
        public String target;
        public JSONObject trackArgs;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTarget() {
            return target;
        }

        public JSONObject getTrackArgs() {
            return trackArgs;
        }
    }

    public static class SlideImageInfo implements Serializable {
        /**
         * The two lists are indexed together, but nothing ties their lengths, so a reader must
         * bound its index by the size of each list.
         */
        public List<SlideImage> imageInfos;
        public List<SlideImageData> slideImageData;

        public List<SlideImage> getImageInfos() {
            return imageInfos;
        }
    }

    /** The ad data of one slide, at the same index as its image. */
    public static class SlideImageData implements Serializable {
        public MaClickData maClickData;
        public MaExposeData maExposeData;
        /**
         * Both caps are strings; a reader needing a number must parse them and handle null or
         * non-numeric text.
         */
        public String mamaMaxReportNum;
        public String miaozhenMaxReportNum;
        public Monitor monitor;
    }

    public static class SlideText implements Serializable {
        public String target;
        public String text;

        public String getTarget() {
            return target;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Same shape as SlideText but a separate type, so the two cannot be passed for one another.
     */
    public static class StudentTag implements Serializable {
        public String target;
        public String text;
    }

    public static class TrackInfo implements Serializable {
        public String fpt;
        public String linkKey;
    }

    public static class WechatOfficialAccount implements Serializable {
        public ButtonVO buttonVO;
        public String img;
        public String path;
        public String text;
        public String tips;
        /**
         * userName and path fit the first two arguments of WeChatShareHelper.wxLaunchMiniProgram,
         * which returns false when userName is empty.
         */
        public String userName;

        public ButtonVO getButtonVO() {
            return buttonVO;
        }

        public String getImg() {
            return img;
        }

        public String getPath() {
            return path;
        }

        public String getText() {
            return text;
        }

        public String getTips() {
            return tips;
        }

        public String getUserName() {
            return userName;
        }
    }
}
