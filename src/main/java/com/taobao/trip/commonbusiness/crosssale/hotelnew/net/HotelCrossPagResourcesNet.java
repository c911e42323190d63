/*
 * Describes one network call for the order page's hotel cross-sale card: the request with its call
 * settings and order fields, and the answer as a tree of beans. A reader walks Response.getData,
 * then getResult, getCrossOverBean, the list of DataBean and each DataBean's content to reach the
 * card texts and its hotels. Any level may come back null, so each step needs a check. Every class
 * in the tree is Serializable, so a whole answer can be serialized as one object.
 */
package com.taobao.trip.commonbusiness.crosssale.hotelnew.net;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The hotel cross-sale card of an order page: the hotels recommended after an order, with the
 * card's title parts and its link.
 */
public class HotelCrossPagResourcesNet implements Serializable {

    /**
     * The network layer reads this object when CrossPresenter sends it; the upper-case fields are
     * settings of the call, the lower-case ones its parameters.
     */
    public static class Request implements IMTOPDataObject, Serializable {
        public String API_NAME = "mtop.trip.hotel.crosssale.page.resources";
        public String VERSION = "1.0";
        /**
         * These flags are instance fields with fixed defaults, so the call's settings change only
         * if a caller overwrites them on the object.
         */
        public boolean NEED_ECODE = false;
        /**
         * NEED_SESSION is true here, while the marketing section's request sets it false.
         */
        public boolean NEED_SESSION = true;

        /**
         * CrossPresenter fills these five fields from RequestParams; any it leaves null stay null
         * on the request.
         */
        public String business;
        public String crossOrderId;
        public String crossTpOrderId;
        public String sceneCode;
        public String extTitleStyle;
    }

    /**
     * The network layer fills data through setData; getData narrows BaseOutDo's return type so
     * callers get HotelCrossPageData without a cast.
     */
    public static class Response extends BaseOutDo implements Serializable {
        private HotelCrossPageData data;

        public void setData(HotelCrossPageData data) {
            this.data = data;
        }

        @Override
        public HotelCrossPageData getData() {
            return data;
        }
    }

    /**
     * Root of the answer's data; result is null when the server sends none, and CrossPresenter
     * hands this object, or null, to IView.renderView.
     */
    public static class HotelCrossPageData implements Serializable {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * One more level between the data and the card list; callers check crossOverBean for null
         * before reading its list.
         */
        public static class ResultBean implements Serializable {
            private CrossOverBean crossOverBean;

            public CrossOverBean getCrossOverBean() {
                return crossOverBean;
            }

            public void setCrossOverBean(CrossOverBean crossOverBean) {
                this.crossOverBean = crossOverBean;
            }

            public static class CrossOverBean implements Serializable {
                /**
                 * The cards of the answer; the list may be null or empty, so a reader checks both
                 * before taking an element.
                 */
                private List<DataBean> data;

                /**
                 * Returns the list itself, not a copy, so a caller's changes show in the bean.
                 */
                public List<DataBean> getData() {
                    return data;
                }

                public void setData(List<DataBean> data) {
                    this.data = data;
                }

                /**
                 * One card: content holds what it shows, and trackArgs holds the tracking of the
                 * card as a whole, apart from each hotel's own trackArgObj.
                 */
                public static class DataBean implements Serializable {
                    private ContentBean content;
                    private TrackArgsBean trackArgs;

                    public ContentBean getContent() {
                        return content;
                    }

                    public void setContent(ContentBean content) {
                        this.content = content;
                    }

                    public TrackArgsBean getTrackArgs() {
                        return trackArgs;
                    }

                    public void setTrackArgs(TrackArgsBean trackArgs) {
                        this.trackArgs = trackArgs;
                    }

                    /** Tracking of the card or of a hotel, as a query string (a=1&b=2). */
                    public static class TrackArgsBean implements Serializable {
                        /**
                         * One query string; the bean does not split it, so a reader that wants
                         * single keys must parse it.
                         */
                        private String trackInfo;

                        public String getTrackInfo() {
                            return trackInfo;
                        }

                        public void setTrackInfo(String trackInfo) {
                            this.trackInfo = trackInfo;
                        }
                    }

                    /** The card: its title (prefix, infix, suffix), its button and its hotels. */
                    public static class ContentBean implements Serializable {
                        /**
                         * All values are Strings as sent, isShowActionBtn included; url is the
                         * card's link, apart from each hotel's listingUrl.
                         */
                        private String actText;
                        /**
                         * May be null or empty; the list keeps the order the server sends.
                         */
                        private List<HotelsBean> hotels;
                        /**
                         * The title parts prefix, infix and suffix may each be null when the
                         * server leaves one out.
                         */
                        private String infix;
                        private String isShowActionBtn;
                        private String prefix;
                        private String suffix;
                        private String url;

                        public String getActText() {
                            return actText;
                        }

                        public void setActText(String actText) {
                            this.actText = actText;
                        }

                        public List<HotelsBean> getHotels() {
                            return hotels;
                        }

                        public void setHotels(List<HotelsBean> hotels) {
                            this.hotels = hotels;
                        }

                        public String getInfix() {
                            return infix;
                        }

                        public void setInfix(String infix) {
                            this.infix = infix;
                        }

                        /** "1" shows the card's button. */
                        public String getIsShowActionBtn() {
                            return isShowActionBtn;
                        }

                        public void setIsShowActionBtn(String isShowActionBtn) {
                            this.isShowActionBtn = isShowActionBtn;
                        }

                        public String getPrefix() {
                            return prefix;
                        }

                        public void setPrefix(String prefix) {
                            this.prefix = prefix;
                        }

                        public String getSuffix() {
                            return suffix;
                        }

                        public void setSuffix(String suffix) {
                            this.suffix = suffix;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        /**
                         * One recommended hotel; price and discount arrive as display text, not
                         * numbers, so no arithmetic is done on them here.
                         */
                        public static class HotelsBean implements Serializable {
                            private String listingUrl;
                            private String lowestRateDiscountDesc;
                            private String name;
                            private String picUrl;
                            private String priceWithTax;
                            private String shid;
                            /**
                             * Uses the same TrackArgsBean as the card, but under the name
                             * trackArgObj rather than trackArgs, so the two are read through
                             * different getters.
                             */
                            private TrackArgsBean trackArgObj;

                            public String getListingUrl() {
                                return listingUrl;
                            }

                            public void setListingUrl(String listingUrl) {
                                this.listingUrl = listingUrl;
                            }

                            public String getLowestRateDiscountDesc() {
                                return lowestRateDiscountDesc;
                            }

                            public void setLowestRateDiscountDesc(String lowestRateDiscountDesc) {
                                this.lowestRateDiscountDesc = lowestRateDiscountDesc;
                            }

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public String getPicUrl() {
                                return picUrl;
                            }

                            public void setPicUrl(String picUrl) {
                                this.picUrl = picUrl;
                            }

                            public String getPriceWithTax() {
                                return priceWithTax;
                            }

                            public void setPriceWithTax(String priceWithTax) {
                                this.priceWithTax = priceWithTax;
                            }

                            public String getShid() {
                                return shid;
                            }

                            public void setShid(String shid) {
                                this.shid = shid;
                            }

                            public TrackArgsBean getTrackArgObj() {
                                return trackArgObj;
                            }

                            public void setTrackArgObj(TrackArgsBean trackArgObj) {
                                this.trackArgObj = trackArgObj;
                            }
                        }
                    }
                }
            }
        }
    }
}
