/*
 * Holds the POI detail page response: data is a list of entries, each a DataBean whose type and
 * topTabName mark the section it fills and the tab it sits under. The cell builders take one entry
 * at a time. Most of them write the entry to JSON with fastjson and parse that into a cell model,
 * so field names here act as the JSON keys those models read. PoiDetailDayTravelBuilder instead
 * wraps each ListBean of list in its own commodity cell. poiId, srcTrack and BannerFirstImage are
 * static, so the whole process shares one value of each rather than one per response.
 */
package com.taobao.trip.destination.poi.bean;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data of NewPoiDetailDataBean as the server sends it; fields are read by name.
 */
public class NewPoiDetailDataBean implements Serializable {
    /**
     * Null when the response has no data key; getData hands back this same list, not a copy.
     */
    public List<DataBean> data;
    /**
     * Typed as the FeatureBean nested in IconListBean, so it carries just chargeItemVer and
     * topTabName.
     */
    public NewPoiDetailDataBean.DataBean.IconListBean.FeatureBean features;
    /**
     * Static, so every instance and every page read and overwrite the same value. Java
     * serialization leaves static fields out of the serialized form, so a bean read back from a
     * stream does not restore it.
     */
    public static String poiId;
    /**
     * Static like poiId, with the same sharing: a value set for one page stays until something
     * overwrites it.
     */
    public static String srcTrack;

    public List<DataBean> getData() {
        return data;
    }

    public NewPoiDetailDataBean.DataBean.IconListBean.FeatureBean getFeatures() {
        return features;
    }

    /** The first banner picture of the poi shown last, shared by the page's share and track params. */
    public static String BannerFirstImage;

    /**
     * One section of the page; fields that the section does not use stay null. The builders
     * rebuild models from this bean's JSON form, so renaming a field here drops its value from any
     * model that reads it by that key. PoiDetailDayTravelBuilder makes one cell per item of list
     * and stores the item's position as a string, so the third item gets index "2".
     * PoiDetailContentPlanCellBuilder stores the whole list as its contentPlanList.
     */
    public static class DataBean implements Serializable {
        public String backGroundImg;
        /**
         * carService and scenicBus share TransportBean, so both transport entries carry the same
         * jump info, jump text, type and activity tag fields.
         */
        public TransportBean carService;
        public List<IconListBean> iconList;
        public TripDestinationJumpInfo jumpInfo;
        /** The ticket shelf's groups; the shelf shows the first. */
        public List<ListBean> list;
        public LocationCardBean locationCard;
        public TripDestinationJumpInfo mapJumpInfo;
        public TripDestinationJumpInfo moreJumpInfo;
        public String moreTitle;
        public NameInfoBean nameInfo;
        /**
         * Reuses PoiRateBean.DestRatesBean, so the user's own rates have the same shape as the
         * general rates in poiRate.
         */
        public PersonalRateBean personalRate;
        /**
         * PoiDetailAnouncementCellBuilder copies this wrapper's list into its model only when the
         * wrapper is not null.
         */
        public PoiAnnouncementBean poiAnnouncement;
        public PoiBaseInfoCardBean poiBaseInfoCard;
        public PoiRankingBoardBean poiRankingBoard;
        public PoiRateBean poiRate;
        public List<PoiRecommendCardsBean> poiRecommendCards;
        public PoiUsefulTipsBean poiUsefulTips;
        public List<PoiBean> pois;
        public List<PromotionBean> promotions;
        public RateInfoBean rateInfo;
        public TransportBean scenicBus;
        public SpecialFeatureBean specialFeature;
        public TagInfosCardBean tagInfosCard;
        public String title;
        public String toast;
        /**
         * Every builder shown copies this value into the cell's viewTag.
         */
        public String topTabName;
        /**
         * PoiDetailDayTravelBuilder copies this value into both cellType and modelType of each
         * commodity cell it builds.
         */
        public String type;
        public String useJumpInfo;

        /**
         * One product of a cell group: its booking jump, buy button text, price, an optional
         * offline price with its prefix, sold text and tags.
         */
        public static class CellGroupListBean implements Serializable {
            public TripDestinationJumpInfo bookJumpInfo;
            public String buyButtonDesc;
            public EaseTicketPicBean easeTicketPic;
            public String name;
            public OfflinePriceStructBean offlinePriceStruct;
            public PriceStructBean priceStruct;
            public String productId;
            public String soldStr;
            public List<PoiTagInfoBean> tagList;
            public String tips;

            /**
             * Height and width come as strings, so a reader must parse them before using them as
             * sizes, and must also handle a missing or non-numeric value.
             */
            public static class EaseTicketPicBean implements Serializable {
                public String height;
                public String picUrl;
                public String width;
            }

            public static class OfflinePriceStructBean implements Serializable {
                public String price;
                public String pricePrefix;
            }

            public static class PriceStructBean implements Serializable {
                public String price;
            }
        }

        public static class ChargingItemGroupListBean implements Serializable {
            public String groupName;
        }

        public static class DescTagsBean implements Serializable {
            public String text;
            public String textColor;
        }

        public static class FeatureShowBean implements Serializable {
            public String text;
        }

        /**
         * An icon entry; its FeatureBean is the same type as the top-level features field.
         */
        public static class IconListBean implements Serializable {
            public FeatureBean feature;
            public String flag;
            public TripDestinationJumpInfo jumpInfo;
            public String rewardText;
            public String title;
            public String type;

            public static class FeatureBean implements Serializable {
                public String chargeItemVer;
                public String topTabName;
            }

            public static class JumpInfoBean implements Serializable {
            }
        }

        /**
         * Serves as the item shape in several places: DataBean.list, PoiAnnouncementBean.list, and
         * its own list field, which nests further ListBeans of the same shape.
         */
        public static class ListBean implements Serializable {
            public TripDestinationJumpInfo bookJumpInfo;
            /**
             * A plain string here, while TicketItemBean.ItemInfosBean types its bookTipsJumpInfo
             * as TripDestinationJumpInfo, so neither value can be assigned to the other.
             */
            public String bookTipsJumpInfo;
            public List<NewPoiDetailDataBean.DataBean.ChargingItemGroupListBean> chargingItemGroupList;
            public String content;
            public String coverImage;
            /**
             * Prices stay strings as sent; nothing in this bean parses or compares them.
             */
            public String discountPrice;
            public List<FeatureShowBean> featureShow;
            public String itemId;
            public String itemTitle;
            public TripDestinationJumpInfo jumpInfo;
            public List<ListBean> list;
            public String picUrl;
            public String price;
            public String soldRecent;
            public String subTitle;
            /**
             * tagInfos, tagList, titleTagInfos and titleTags all hold PoiTagInfoBean, which gives
             * each tag its text, icon and colors.
             */
            public List<PoiTagInfoBean> tagInfos;
            public List<PoiTagInfoBean> tagList;
            public String ticketType;
            public String title;
            public List<PoiTagInfoBean> titleTagInfos;
            public List<PoiTagInfoBean> titleTags;
            public String topTabName;
            public String travelInfo;
            public String viewCount;
        }

        public static class LocationCardBean implements Serializable {
            public String cnLocation;
            public TripDestinationJumpInfo jumpInfo;
            public PoiTagInfoBean transportTag;
        }

        public static class ModuleFeatureBean implements Serializable {
            public String mask;
            public String status;
        }

        public static class MoreJumpInfoBean implements Serializable {
        }

        public static class NameInfoBean implements Serializable {
            public String aliasName;
            public String cnName;
        }

        public static class PersonalRateBean implements Serializable {
            public List<PoiRateBean.DestRatesBean> destRates;

            /**
             * Returns the list itself, so edits made through it change this bean.
             */
            public List<PoiRateBean.DestRatesBean> getDestRates() {
                return destRates;
            }
        }

        public static class PoiAnnouncementBean implements Serializable {
            public List<ListBean> list;
        }

        public static class PoiBaseInfoCardBean implements Serializable {
            public BasicInfoBean basicInfo;

            public static class BasicInfoBean implements Serializable {
                public List<String> bannerPics;
                public List<BannerVideoBean> bannerVideos;
                public String cnName;
                /**
                 * A primitive, so a response without this key leaves it false.
                 */
                public boolean collected;
                public TripDestinationJumpInfo jumpInfo;
                public PanoramaBean panorama;
                public ShareInfoBean shareInfo;
                public String toast;
                public String totalPic;

                public static class BannerVideoBean implements Serializable {
                    /**
                     * These barrages are plain strings, while PoiBannerDataBean holds a List of
                     * Barrage, so they have to be turned into Barrage objects before a banner item
                     * can carry them.
                     */
                    public List<String> barrages;
                    public String coverImg;
                    public String videoUrl;
                }

                public static class PanoramaBean implements Serializable {
                    public List<String> barrages;
                    public String coverImg;
                    public String iconUrl;
                    /**
                     * A single string, unlike the bannerPics list; PoiBannerDataBean also keeps
                     * panoramaImages as a string.
                     */
                    public String pics;
                }

                public static class ShareInfoBean implements Serializable {
                    public String content;
                    public String picUrl;
                    public String shortUrl;
                    public String title;
                }
            }
        }

        public static class PoiBean implements Serializable {
            public String commentCountInfo;
            public List<DescTagsBean> descTags;
            public String distance;
            public TripDestinationJumpInfo jumpInfo;
            public String picUrl;
            public String poiId;
            public String poiName;
            public String price;
            public String scm;
            public String score;
            public String scoreLevel;
            public List<PoiTagInfoBean> tagInfos;
            public String tagTxt;
            /**
             * Key-value pairs kept as sent; the field is null when the key is absent.
             */
            public Map<String, String> trackArgs;
            public String trackInfo;
        }

        public static class PoiRankingBoardBean implements Serializable {
            public String bgColor;
            public String boardIconUrl;
            public String boardName;
            public TripDestinationJumpInfo jumpInfo;
            public String rankInBoard;
        }

        /**
         * Rates of the poi together with their tab filters; each DestRatesBean also carries its
         * own tabInfo of the same TabInfoBean type.
         */
        public static class PoiRateBean implements Serializable {
            public List<DestRatesBean> destRates;
            public List<TabInfoBean> tabInfo;

            public static class AttributeMapBean implements Serializable {
                public String cost;
            }

            public static class DestRatesBean implements Serializable {
                public AttributeMapBean attributeMap;
                /**
                 * auction and like use the nested beans of NewCommentContentViewModel, a type
                 * shared with the picture comment module.
                 */
                public NewCommentContentViewModel.AuctionBean auction;
                public String content;
                public String gmtCreate;
                public String gmtCreateTxt;
                public List<String> images;
                public String itemRateId;
                public TripJumpInfo jumpInfo;
                public NewCommentContentViewModel.LikeBean like;
                public TripJumpInfo moreReplyJumpInfo;
                /**
                 * myRate, replyCount and userLevel are primitives, so a missing key leaves false
                 * or 0 rather than null.
                 */
                public boolean myRate;
                public int replyCount;
                public String scoreDesc;
                public String scoreDetail;
                public String scoreLevel;
                public String sourceTypeName;
                public List<NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean> tabInfo;
                public String title;
                public String topStatusImg;
                public String topStatusLabel;
                public String totalScore;
                public String userIcon;
                public TripJumpInfo userJumpInfo;
                public int userLevel;
                public String userLevelIcon;
                public String userNick;
                public List<VideoInfoBean> videoInfo;
            }

            /**
             * One scoring dimension: its name and its score as a string.
             */
            public static class ScoreDetailItem implements Serializable {
                public String dimensionName;
                public String score;
            }

            public static class TabInfoBean implements Serializable {
                public String attitude;
                public TripDestinationJumpInfo jumpInfo;
                public String tabCode;
                public String tabDetail;
                public String tabName;
                public String type;
            }
        }

        /**
         * hasMore is a primitive, so it reads false when the key is missing; moreTitle and
         * jumpInfo belong to the "more" entry.
         */
        public static class PoiRecommendCardsBean implements Serializable {
            public boolean hasMore;
            public TripDestinationJumpInfo jumpInfo;
            public String moreTitle;
            public List<PoisBean> pois;
            public String title;

            public static class PoisBean implements Serializable {
                public String comment;
                public String commentCountInfo;
                public String distance;
                public TripDestinationJumpInfo jumpInfo;
                public String picUrl;
                public String poiId;
                public String poiName;
                public List<PriceInfoBean> priceInfos;
                public String score;
                public List<PoiTagInfoBean> tagInfos;
            }

            /** A price of a recommended poi: its amount, label and tags. */
            public static class PriceInfoBean implements Serializable {
                /**
                 * iconTags and promotionTags split a price's tags into two separate PoiTagInfoBean
                 * lists.
                 */
                public List<PoiTagInfoBean> iconTags;
                public List<PoiTagInfoBean> promotionTags;
                public String price;
                public String priceCat;
            }
        }

        public static class PoiUsefulTipsBean implements Serializable {
            public List<String> descList;
            public TripDestinationJumpInfo moreJumpInfo;
            /**
             * openStatus is a single tag and services a list of tags; both use PoiTagInfoBean.
             */
            public PoiTagInfoBean openStatus;
            public List<PoiTagInfoBean> services;
        }

        public static class PromotionBean implements Serializable {
            public String collectedCountStr;
            public String condition;
            public String imageUrl;
            public TripDestinationJumpInfo jumpInfo;
            public String jumpText;
            public String promotionId;
            public String securityKey;
            /**
             * A CharSequence rather than a String, so it can hold styled text; the other fields
             * are plain strings.
             */
            public CharSequence showPrice;
            public String subTitle;
            public String title;
        }

        /**
         * Score, score level and score string all arrive as text; nothing here parses them.
         */
        public static class RateInfoBean implements Serializable {
            public String comment;
            public String commentCount;
            public String desc;
            public TripDestinationJumpInfo rateJumpInfo;
            public String score;
            public String scoreLevel;
            public String scoreStr;
        }

        public static class SpecialFeatureBean implements Serializable {
            public List<String> list;
            public String tipIcon;
        }

        public static class TagInfosCardBean implements Serializable {
            public List<PoiTagInfoBean> destTagInfos;
        }

        public static class TransportBean implements Serializable {
            /**
             * Uses the lowercase-named featureBean type declared below.
             */
            public featureBean features;
            public TripDestinationJumpInfo jumpInfo;
            public String jumpText;
            public String type;

            /** The transport entry's extras: the activity tag shown beside it. */
            public static class featureBean implements Serializable {
                public String activityTag;
            }
        }

        public static class VideoInfoBean implements Serializable {
            /**
             * A primitive, so it reads false when the key is missing; errorMsg arrives alongside
             * it.
             */
            public boolean canPlay;
            public String coverImg;
            public String errorMsg;
            public String playUrl;
        }
    }

    /**
     * Holds a name, a liked flag that defaults to false, and the like count, namespace, target id
     * and target type, all as strings.
     */
    public static class NoPicItemBean implements Serializable {
        public String likeCount;
        public String likeNamespace;
        public String likeTargetId;
        public String likeTargetType;
        public boolean liked;
        public String name;
    }

    /**
     * The same fields as NoPicItemBean, plus an images list of strings.
     */
    public static class PicItemBean implements Serializable {
        public List<String> images;
        public String likeCount;
        public String likeNamespace;
        public String likeTargetId;
        public String likeTargetType;
        public boolean liked;
        public String name;
    }
}
