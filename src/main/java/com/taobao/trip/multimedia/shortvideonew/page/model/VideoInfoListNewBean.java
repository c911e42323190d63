/*
 * Holds one page of community posts as the server returns it. data.list carries the posts; each
 * ListItem has its author, text, media, topics, goods and scenic cards and interaction counts, and
 * data.paging carries the page's searchId. DataBean is a separate flat record of one video's
 * content, with its author, counts, sizes and like and follow states. Every class here is
 * Serializable, and any type added to the tree must be Serializable too, or serializing the whole
 * bean fails.
 */
package com.taobao.trip.multimedia.shortvideonew.page.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of VideoInfoListNewBean as the server sends it; fields are read by name.
 */
public class VideoInfoListNewBean implements Serializable {
    /**
     * Null when the answer has no data object, so check it before reading list or paging.
     */
    public DataMap data;
    /**
     * A plain string kept beside data; nothing in this class parses it.
     */
    public String failure;

    public static class DataBean implements Serializable {
        public String contentAuthorId;
        public Integer contentCommentCount;
        public String contentDetail;
        public Integer contentFavourCount;
        public String contentId;
        public String contentImage;
        public String contentTitle;
        public String contentUserLogo;
        public String contentUserNick;
        public String contentUserPageUrl;
        public String contentVideoUrl;
        /**
         * Width and height come together in one string here, unlike MediaBean, which keeps them
         * apart.
         */
        public String contentVideoWidHgt;
        /**
         * A primitive, so a missing value reads as false; likestate below is a Boolean that stays
         * null when missing and throws if unboxed without a check.
         */
        public boolean followstate;
        public int index;
        public Boolean likestate;
        public TrackArgsBean trackArgs;

        public static class TrackArgsBean implements Serializable {
            public String trackInfo;
        }
    }

    public static class DataMap implements Serializable {
        /**
         * May be null or empty; each ListItem is one post.
         */
        public List<ListItem> list;
        public PagingBean paging;

        public static class ListItem implements Serializable {
            public List<TopicBean> activities;
            /**
             * deletable, editable and follow are text, not booleans, so a test must compare the
             * string.
             */
            public String deletable;
            public String editable;
            public String follow;
            public String id;
            /**
             * An int, so it reads 0 when absent, the same as a real first index.
             */
            public int index;
            public InteractInfoBean interactInfo;
            /**
             * Goods cards and scenic cards share the CardBean shape.
             */
            public List<CardBean> itemCardList;
            public String itemNum;
            public String jumpUrl;
            public List<CardBean> scenicCardList;
            public String scenicNum;
            public String signDesc;
            public String signUrl;
            public List<MediaBean> subImages;
            public String text;
            public String title;
            public List<TopicBean> topics;
            public String userId;
            public String userLogo;
            public String userNick;
            public List<MediaBean> videos;

            /**
             * Each count comes twice: as an Integer that is null when absent, and as a
             * preformatted string.
             */
            public static class InteractInfoBean implements Serializable {
                public Boolean collect;
                public Integer collectNum;
                public Integer commentNum;
                public String formattedCollectNum;
                public String formattedCommentNum;
                public String formattedLikeNum;
                public Boolean like;
                public Integer likeNum;
            }

            /** A video or image of the post; width and height are decimal strings. */
            public static class MediaBean implements Serializable {
                public String id;
                public String url;
                public String coverUrl;
                public String width;
                public String height;
            }

            /** An activity or topic the post joins. */
            public static class TopicBean implements Serializable {
                public String title;
                public String iconUrl;
                public String url;
            }

            /** A goods or scenic-spot card mentioned by the post. */
            public static class CardBean implements Serializable {
                /**
                 * Every part of a card sits in its own small object, so each step of a chain such
                 * as priceInfo.priceStruct.price can be null.
                 */
                public TextStruct titleStruct;
                public PicStruct picStruct;
                public JumpUrl jumpUrl;
                public String monthlySales;
                public PriceInfo priceInfo;

                public static class TextStruct implements Serializable {
                    public String text;
                }

                public static class PicStruct implements Serializable {
                    public String picUrl;
                }

                public static class JumpUrl implements Serializable {
                    public String url;
                }

                public static class PriceInfo implements Serializable {
                    public PriceStruct priceStruct;
                }

                /**
                 * The price comes as three separate strings: prefix, amount and suffix.
                 */
                public static class PriceStruct implements Serializable {
                    public String pricePrefix;
                    public String price;
                    public String priceSuffix;
                }
            }
        }

        /**
         * searchId is the only paging field this class keeps.
         */
        public static class PagingBean implements Serializable {
            public String searchId;
        }
    }
}
