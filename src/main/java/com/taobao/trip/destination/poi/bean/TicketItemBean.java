/*
 * Holds a page of ticket items: itemInfos lists the items, alongside a hasMore flag. Each
 * ItemInfosBean carries booking jumps, prices, tags and an ExtBean holding an official shop icon
 * and an EaseTicketBean picture. The getters return the fields themselves, lists included, so no
 * copy is made.
 */
package com.taobao.trip.destination.poi.bean;

import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of TicketItemBean as the server sends it; fields are read by name.
 */
public class TicketItemBean implements Serializable {
    /**
     * A primitive, so a missing key reads false; its getter is named getHasMore rather than
     * isHasMore.
     */
    public boolean hasMore;
    public List<ItemInfosBean> itemInfos;

    public boolean getHasMore() {
        return hasMore;
    }

    public List<ItemInfosBean> getItemInfos() {
        return itemInfos;
    }

    public static class ItemInfosBean implements Serializable {
        public TripDestinationJumpInfo bookJumpInfo;
        /**
         * Typed as TripDestinationJumpInfo, unlike NewPoiDetailDataBean's ListBean, where the
         * field with this name is a string.
         */
        public TripDestinationJumpInfo bookTipsJumpInfo;
        public String buyButtonDesc;
        /**
         * Prices and sold text stay strings as sent.
         */
        public String discountPrice;
        public ExtBean ext;
        /**
         * Uses this class's own FeatureShowBean, which is a separate type from
         * NewPoiDetailDataBean.DataBean.FeatureShowBean even though both hold a single text.
         */
        public List<FeatureShowBean> featureShow;
        public String itemId;
        public String soldRecent;
        public List<PoiTagInfoBean> tagList;
        public List<PoiTagInfoBean> titleTagInfos;

        public TripDestinationJumpInfo getBookJumpInfo() {
            return bookJumpInfo;
        }

        public TripDestinationJumpInfo getBookTipsJumpInfo() {
            return bookTipsJumpInfo;
        }

        public String getBuyButtonDesc() {
            return buyButtonDesc;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public ExtBean getExt() {
            return ext;
        }

        public List<FeatureShowBean> getFeatureShow() {
            return featureShow;
        }

        public String getItemId() {
            return itemId;
        }

        public String getSoldRecent() {
            return soldRecent;
        }

        public List<PoiTagInfoBean> getTagList() {
            return tagList;
        }

        public List<PoiTagInfoBean> getTitleTagInfos() {
            return titleTagInfos;
        }

        public static class ExtBean implements Serializable {
            /**
             * Typed with the EaseTicketBean nested two levels down in SearchTypesBean; the outer
             * classes there hold no fields of their own.
             */
            public SearchTypesBean.ExtBeanX.EaseTicketBean easeTicket;
            public OfficialShopBean officialShop;

            public SearchTypesBean.ExtBeanX.EaseTicketBean getEaseTicket() {
                return easeTicket;
            }

            public OfficialShopBean getOfficialShop() {
                return officialShop;
            }

            /** The brand of the item: its icon is shown before the title. */
            public static class OfficialShopBean implements Serializable {
                public String icon;

                public String getIcon() {
                    return icon;
                }
            }
        }

        public static class FeatureShowBean implements Serializable {
            public String text;

            public String getText() {
                return text;
            }
        }
    }

    public static class SearchTypesBean implements Serializable {

        public static class ExtBeanX implements Serializable {

            public static class EaseTicketBean implements Serializable {
                /**
                 * fangxinwanPoiPic and its height and width are all strings, so a reader must
                 * parse the sizes itself.
                 */
                public String fangxinwanPoiPic;
                public String fangxinwanPoiPicHeight;
                public String fangxinwanPoiPicWidth;

                public String getFangxinwanPoiPic() {
                    return fangxinwanPoiPic;
                }

                public String getFangxinwanPoiPicHeight() {
                    return fangxinwanPoiPicHeight;
                }

                public String getFangxinwanPoiPicWidth() {
                    return fangxinwanPoiPicWidth;
                }
            }
        }
    }
}
