/*
 * Defines the data shapes of one bus list search: Request is the MTOP data object whose public
 * fields carry the search criteria, and BusListBean is the answer the list page reads. Every
 * answer type is plain public fields with getters and no logic, so a value the parser never sets
 * keeps its Java default of null, 0 or false. The answer links its parts by key: the strings in a
 * line's tags list are keys into tagDefines, and a line's action.actionDefineId is a key into
 * actionDefines. BusListItemAdapter.tagToast resolves the tag lookup, not this class.
 */
package com.taobao.trip.crossbusiness.buslist.repository;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The BusListSearchNet request and its answer.
 */
public class BusListSearchNet implements Serializable {

    /**
     * The answer of one search; BusListSearchViewModel keeps the last one shown and copies
     * bannerTips into the banner text whenever a new one is set.
     */
    public static class BusListBean implements Serializable {
        /**
         * Button looks keyed by action define id; a line points at one through
         * action.actionDefineId, and an id with no entry here leaves that line with no definition.
         */
        public Map<String, ActionDefineBean> actionDefines;
        public String bannerTips;
        public List<BusLinesBean> busLines;
        public DeliveryVoucherPredictRspBean deliveryVoucherPredictRsp;
        /**
         * Kept as a raw fastjson object rather than a typed bean, so its keys are read by name
         * wherever it is used.
         */
        public JSONObject noticeModuleVO;
        /**
         * Read by BusListSearchViewModel.onTipsClick, which posts it on the tips event only when
         * both it and the answer are non-null.
         */
        public Reminder reminder;
        /**
         * A primitive int, so an answer without this value reads as 0.
         */
        public int resultType;
        /**
         * Keyed by the tag strings of a line's tags list; tagToast looks up tags.get(index) here,
         * and a null map, a missing key or a definition without a toast leaves the tag view
         * unclickable.
         */
        public Map<String, TagDefineBean> tagDefines;

        public Map<String, ActionDefineBean> getActionDefines() {
            return actionDefines;
        }

        public String getBannerTips() {
            return bannerTips;
        }

        public List<BusLinesBean> getBusLines() {
            return busLines;
        }

        public DeliveryVoucherPredictRspBean getDeliveryVoucherPredictRsp() {
            return deliveryVoucherPredictRsp;
        }

        public JSONObject getNoticeModuleVO() {
            return noticeModuleVO;
        }

        public Reminder getReminder() {
            return reminder;
        }

        public int getResultType() {
            return resultType;
        }

        public Map<String, TagDefineBean> getTagDefines() {
            return tagDefines;
        }

        /** How a line's action button looks, keyed by the line's action define id. */
        public static class ActionDefineBean implements Serializable {
            public String color;
            public String style;
            public String text;

            public String getColor() {
                return color;
            }

            public String getStyle() {
                return style;
            }

            public String getText() {
                return text;
            }
        }

        /** A line tag's text and the toast shown when it is tapped, keyed by the tag. */
        public static class TagDefineBean implements Serializable {
            public String text;
            public String toast;

            public String getText() {
                return text;
            }

            public String getToast() {
                return toast;
            }
        }

        /**
         * One bus line row; the row binding holds it as its databean, and getPreTrackInfo builds
         * the row's exposure JSON from busNumberUUID, departTime, fromStation and toStation.
         */
        public static class BusLinesBean implements Serializable {
            public ActionBean action;
            public BusNumberTypeTagBean busNumberTypeTag;
            public String busNumberUUID;
            public String busType;
            public String departTime;
            public String fromStation;
            public List<GoodsTagBean> goodsTag;
            public String lastDepartTime;
            public String originPrice;
            public int pos;
            /**
             * Held as an int while originPrice is a String, so code that compares or formats the
             * two must convert one of them.
             */
            public int price;
            public String spendTime;
            public String stock;
            /**
             * Ordered keys into tagDefines; a tag view picks one by its index, and an index at or
             * past the list's size is handled as no tag.
             */
            public List<String> tags;
            public String toStation;
            /**
             * As a boolean its getter is isTripLineBus rather than getTripLineBus, following the
             * JavaBean rule for booleans.
             */
            public boolean tripLineBus;
            public String viaStationType;

            public ActionBean getAction() {
                return action;
            }

            public BusNumberTypeTagBean getBusNumberTypeTag() {
                return busNumberTypeTag;
            }

            public String getBusNumberUUID() {
                return busNumberUUID;
            }

            public String getBusType() {
                return busType;
            }

            public String getDepartTime() {
                return departTime;
            }

            public String getFromStation() {
                return fromStation;
            }

            public List<GoodsTagBean> getGoodsTag() {
                return goodsTag;
            }

            public String getLastDepartTime() {
                return lastDepartTime;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public int getPrice() {
                return price;
            }

            public String getSpendTime() {
                return spendTime;
            }

            public String getStock() {
                return stock;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getToStation() {
                return toStation;
            }

            public String getViaStationType() {
                return viaStationType;
            }

            public boolean isTripLineBus() {
                return tripLineBus;
            }

            public static class ActionBean implements Serializable {
                /**
                 * Matched against the keys of BusListBean.actionDefines.
                 */
                public String actionDefineId;

                /** The key of the line's action in actionDefines. */
                public String getActionDefineId() {
                    return actionDefineId;
                }
            }

            /**
             * A goods tag with its own color and text; the row binding has three text views for
             * goods tags.
             */
            public static class GoodsTagBean implements Serializable {
                public String color;
                public String text;

                public String getColor() {
                    return color;
                }

                public String getText() {
                    return text;
                }
            }

            public static class BusNumberTypeTagBean implements Serializable {
                public String text;

                public String getText() {
                    return text;
                }
            }
        }

        public static class DeliveryVoucherPredictRspBean implements Serializable {
            /**
             * A String rather than a boolean, so it holds text to compare, not true or false.
             */
            public String success;

            public String getSuccess() {
                return success;
            }
        }

        /**
         * Station details; latitude and longitude are Strings, so they must be parsed before use
         * as coordinates.
         */
        public static class FromStationsInfoBean implements Serializable {
            public String latitude;
            public String longitude;
            public String stationAddress;
            public String stationName;
            public String stationOfficeHours;
            public String stationTel;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getStationAddress() {
                return stationAddress;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStationOfficeHours() {
                return stationOfficeHours;
            }

            public String getStationTel() {
                return stationTel;
            }
        }

        /**
         * A city pair held as two names.
         */
        public static class RecommendRoutes implements Serializable {
            public String fromCity;
            public String toCity;

            public String getFromCity() {
                return fromCity;
            }

            public String getToCity() {
                return toCity;
            }
        }

        /**
         * The value posted on EVENT_TIPS_CLICK when the reminder's target is tapped.
         */
        public static class Reminder implements Serializable {
            public String targetName;
            public String text;

            public String getTargetName() {
                return targetName;
            }

            public String getText() {
                return text;
            }
        }
    }

    /**
     * Follows the MTOP data object convention: API_NAME, VERSION, NEED_ECODE and NEED_SESSION are
     * read by field name to address and sign the call, and the other public fields are sent as
     * request parameters.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.buslistsearch";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * True, so the call is made with the user's session.
         */
        public boolean NEED_SESSION = true;
        public String depDate;
        public String direction;
        public String filtBusType;
        public String filtFromStationName;
        public String filtGoodsType;
        public String filtPeriodTime;
        public String filtToStationName;
        public String filtTour;
        public String fromName;
        public String linkId;
        public String preFetchKey;
        public String scene;
        public String searchSource;
        /**
         * An int, so a request built without setting it sends 0.
         */
        public int sortType;
        public String spm;
        public String standardFromAreaCode;
        public String standardFromStationId;
        public String standardFromStationName;
        public String standardToAreaCode;
        public String toName;
        /**
         * A primitive boolean, so an unset request sends false.
         */
        public boolean trRec;
    }
}
