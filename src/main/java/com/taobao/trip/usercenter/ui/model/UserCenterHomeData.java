/*
 * Holds the parsed user center home answer as a tree of Serializable beans. Each top-level field
 * is one block of the page. Blocks with a fixed shape get nested bean classes, while open-ended
 * parts (order info, section data, tracking arguments, extras) stay raw JSONObjects. Public fields
 * let a JSON parser fill the beans by field name; getters and the few setters exist only on some
 * beans.
 */
package com.taobao.trip.usercenter.ui.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * Data of UserCenterHomeData as the server sends it; fields are read by name.
 */
public class UserCenterHomeData implements Serializable {
    /**
     * Any list field is null, not empty, when the answer omits its key, so callers check before
     * iterating.
     */
    public List<ActivityItemsBean> activityItems;
    public BookOrderTipsBean bookOrderTips;
    public ChallengeInfoBean challengeInfo;
    public MyFreshZone freshZone;
    public List<H5IframeCard> h5IframeCards;
    public String homepageUrl;
    public List<MainShoppingGuideToolListBean> mainShoppingGuideToolList;
    public MemberInfoBean memberInfo;
    public MyFavourInfoBean myFavourInfo;
    /**
     * Kept as one JSONObject, so its inner keys are not checked when the answer is parsed and are
     * read by key.
     */
    public JSONObject myOrderInfoList;
    public MyZoneToolExpandIconsBean myZoneToolExpandIcons;
    public List<MyZoneToolListBean> myZoneToolList;
    /**
     * There are two challenge blocks: challengeInfo is a flat set of button, image and text
     * strings, while newChallengeInfo carries title strings and a list of Model entries.
     */
    public NewChallengeInfo newChallengeInfo;
    public OrderMessageBean orderMessage;
    /**
     * Each entry keeps its payload as a raw JSONObject next to its id and type strings.
     */
    public List<SectionListBean> sectionList;
    public ServiceCardInfoBean serviceCardInfo;
    public List<ZoneBannerListBean> zoneBannerList;

    /**
     * Getters cover only some fields; bookOrderTips, freshZone, myFavourInfo and the other blocks
     * without one are read as public fields.
     */
    public List<ActivityItemsBean> getActivityItems() {
        return activityItems;
    }

    public ChallengeInfoBean getChallengeInfo() {
        return challengeInfo;
    }

    public List<H5IframeCard> getH5IframeCards() {
        return h5IframeCards;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public List<MainShoppingGuideToolListBean> getMainShoppingGuideToolList() {
        return mainShoppingGuideToolList;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public JSONObject getMyOrderInfoList() {
        return myOrderInfoList;
    }

    public List<MyZoneToolListBean> getMyZoneToolList() {
        return myZoneToolList;
    }

    public List<SectionListBean> getSectionList() {
        return sectionList;
    }

    public List<ZoneBannerListBean> getZoneBannerList() {
        return zoneBannerList;
    }

    /**
     * Each item pairs its display fields with a trackName and a raw trackArgs object.
     */
    public static class ActivityItemsBean implements Serializable {
        public String imageUrl;
        public String jumpUrl;
        public String text;
        public JSONObject trackArgs;
        public String trackName;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getText() {
            return text;
        }

        public JSONObject getTrackArgs() {
            return trackArgs;
        }

        public String getTrackName() {
            return trackName;
        }
    }

    /**
     * The tip's text is kept as three separate strings, prefix, middle and postfix, with no
     * getters.
     */
    public static class BookOrderTipsBean implements Serializable {
        public ButtonBean button;
        public String icon;
        public String spmC;
        public String textMiddle;
        public String textPostfix;
        public String textPrefix;

        /**
         * Nested inside BookOrderTipsBean: the tip's one button, with a name and an href.
         */
        public static class ButtonBean implements Serializable {
            public String href;
            public String name;
        }
    }

    /**
     * Every field is a string with a getter, including btnType, so callers compare its text.
     */
    public static class ChallengeInfoBean implements Serializable {
        public String btnText;
        public String btnType;
        public String btnUrl;
        public String image;
        public String text;

        public String getBtnText() {
            return btnText;
        }

        public String getBtnType() {
            return btnType;
        }

        public String getBtnUrl() {
            return btnUrl;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Has no getters; code reads code, h5Url and height as public fields.
     */
    public static class H5IframeCard implements Serializable {
        public String code;
        public String h5Url;
        /**
         * A plain int, so a card whose answer omits height reads as 0.
         */
        public int height;
    }

    public static class MainShoppingGuideToolListBean implements Serializable {
        /**
         * A string, not a number, so code that compares or adds counts must parse it and handle
         * null or non-numeric text.
         */
        public String count;
        public String title;
        public String toolAPPUrl;
        public String toolH5Url;
        public String trackName;

        public String getCount() {
            return count;
        }

        public String getTitle() {
            return title;
        }

        public String getToolAPPUrl() {
            return toolAPPUrl;
        }

        public String getToolH5Url() {
            return toolH5Url;
        }

        public String getTrackName() {
            return trackName;
        }

        /**
         * Only count, title and toolH5Url have setters, so these three can be changed after
         * parsing while the other fields stay as received.
         */
        public void setCount(String count) {
            this.count = count;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToolH5Url(String toolH5Url) {
            this.toolH5Url = toolH5Url;
        }
    }

    /**
     * Groups entry cards, level rights, member info and a raw save-money block, plus a vipStyle
     * string.
     */
    public static class MemberInfoBean implements Serializable {
        public EntryCardBlockBean entryCardBlock;
        public LevelRightBlockBean levelRightBlock;
        public MemberInfoBlockBean memberInfoBlock;
        /**
         * Kept as a raw JSONObject, unlike the three other blocks of MemberInfoBean, which have
         * their own bean classes.
         */
        public JSONObject saveMoneyCardBlock;
        public String vipStyle;

        public EntryCardBlockBean getEntryCardBlock() {
            return entryCardBlock;
        }

        public LevelRightBlockBean getLevelRightBlock() {
            return levelRightBlock;
        }

        public MemberInfoBlockBean getMemberInfoBlock() {
            return memberInfoBlock;
        }

        public JSONObject getSaveMoneyCardBlock() {
            return saveMoneyCardBlock;
        }

        public String getVipStyle() {
            return vipStyle;
        }

        public static class EntryCardBlockBean implements Serializable {
            /**
             * The same NavigationModuleListBean type that
             * UserCenterNavModulesWrapper.setNavigationModuleData takes, so this list can be
             * passed to it directly.
             */
            public List<NavigationModuleListBean> items;

            public List<NavigationModuleListBean> getItems() {
                return items;
            }
        }

        public static class LevelRightBlockBean implements Serializable {
            public String background;
            public List<CarouselBean> carousel;
            public RightUpBtnBean rightUpBtn;

            public String getBackground() {
                return background;
            }

            public List<CarouselBean> getCarousel() {
                return carousel;
            }

            public RightUpBtnBean getRightUpBtn() {
                return rightUpBtn;
            }

            /** The item shown when a level's carousel came empty: it names the member level. */
            public static CarouselBean generateCarouselBean(String memberLevel) {
                // Only title and touchDetailId are set; every other field stays null. For
                // memberLevel "3" this gives title "LV3" and touchDetailId "level_3". A null level
                // gives "LVnull" and "level_null", since string concatenation writes null as text.
                CarouselBean bean = new CarouselBean();
                bean.title = "LV" + memberLevel;
                bean.touchDetailId = "level_" + memberLevel;
                return bean;
            }

            /**
             * Every field is a nullable string with a getter; items parsed from the answer and
             * those made by generateCarouselBean share this type.
             */
            public static class CarouselBean implements Serializable {
                public String clickText;
                public String clickUrl;
                public String image;
                public String imageClickUrl;
                public String subTitle;
                public String title;
                public String touchDetailId;
                public String trackInfo;

                public String getClickText() {
                    return clickText;
                }

                public String getClickUrl() {
                    return clickUrl;
                }

                public String getImage() {
                    return image;
                }

                public String getImageClickUrl() {
                    return imageClickUrl;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public String getTouchDetailId() {
                    return touchDetailId;
                }

                public String getTrackInfo() {
                    return trackInfo;
                }
            }

            public static class RightUpBtnBean implements Serializable {
                public String desc;
                public String image;
                public String text;
                /**
                 * A color kept as text, not parsed or checked here.
                 */
                public String textColor;
                public String url;

                public String getDesc() {
                    return desc;
                }

                public String getImage() {
                    return image;
                }

                public String getText() {
                    return text;
                }

                public String getTextColor() {
                    return textColor;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class RightsBean implements Serializable {
                public String image;
                public String superscript;
                public String touchDetailId;
                public String url;

                public String getImage() {
                    return image;
                }

                public String getSuperscript() {
                    return superscript;
                }

                public String getTouchDetailId() {
                    return touchDetailId;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Every field of the member block is a string or, for the experience bar, an ExpBarBean;
         * none is converted on parsing.
         */
        public static class MemberInfoBlockBean implements Serializable {
            public String avatar;
            public ExpBarBean expBar;
            /**
             * level and validVip are strings, not numbers or booleans, so callers compare their
             * text.
             */
            public String level;
            public String levelPicture;
            public String nick;
            public String validVip;
            public String vipTagUrl;

            public String getAvatar() {
                return avatar;
            }

            public ExpBarBean getExpBar() {
                return expBar;
            }

            public String getLevel() {
                return level;
            }

            public String getLevelPicture() {
                return levelPicture;
            }

            public String getNick() {
                return nick;
            }

            public String getValidVip() {
                return validVip;
            }

            public String getVipTagUrl() {
                return vipTagUrl;
            }

            public static class ExpBarBean implements Serializable {
                /**
                 * Both are strings, so any arithmetic on them needs parsing first, with null or
                 * non-numeric text handled.
                 */
                public String expLimit;
                public String expValue;
                public String text;
                public String url;

                public String getExpLimit() {
                    return expLimit;
                }

                public String getExpValue() {
                    return expValue;
                }

                public String getText() {
                    return text;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class MyFavourInfoBean implements Serializable {
        /**
         * Items have only public fields, no getters, so they are read directly.
         */
        public List<FavInfosBean> favInfos;
        public String favLinkTitle;
        public String favLinkUrl;
        public String favTitle;

        public static class FavInfosBean implements Serializable {
            public String contentType;
            public String favPageUrl;
            public String imageUrl;
            /**
             * Prices are strings, so they can be shown as received but must be parsed before any
             * comparison.
             */
            public String price;
            public String priceCut;
            public String priceCutNum;
            public String suggestionText;
            public String title;
        }
    }

    /**
     * Has no getters; image, jumpUrl and spm are read as public fields.
     */
    public static class MyFreshZone implements Serializable {
        public String image;
        public String jumpUrl;
        public String spm;
    }

    /**
     * Fields come in expand and reduce pairs: an icon, an icon name and an spmd string for each.
     */
    public static class MyZoneToolExpandIconsBean implements Serializable {
        public String expandIcon;
        public String expandIconName;
        public String expandSpmd;
        public String reduceIcon;
        public String reduceIconName;
        public String reduceSpmd;
    }

    public static class MyZoneToolListBean implements Serializable {
        /**
         * A primitive boolean, so an item whose answer omits it reads as false.
         */
        public boolean exType;
        public String expandSpmd;
        public String expansionIconName;
        public String expansionIconUrl;
        public String toolAppUrl;
        public String toolDK;
        public String toolH5Url;
        public String toolIconName;
        public String toolIconUrl;

        public String getToolAppUrl() {
            return toolAppUrl;
        }

        public String getToolDK() {
            return toolDK;
        }

        public String getToolH5Url() {
            return toolH5Url;
        }

        public String getToolIconName() {
            return toolIconName;
        }

        public String getToolIconUrl() {
            return toolIconUrl;
        }

        /**
         * Setters cover the app url, DK, icon name and icon url, so these can be replaced after
         * parsing; the H5 url and expansion fields have none.
         */
        public void setToolAppUrl(String toolAppUrl) {
            this.toolAppUrl = toolAppUrl;
        }

        public void setToolDK(String toolDK) {
            this.toolDK = toolDK;
        }

        public void setToolIconName(String toolIconName) {
            this.toolIconName = toolIconName;
        }

        public void setToolIconUrl(String toolIconUrl) {
            this.toolIconUrl = toolIconUrl;
        }
    }

    /**
     * number and showPoint are strings, so any numeric or yes-no test on them is done by the
     * caller.
     */
    public static class NavigationModuleListBean implements Serializable {
        public String desc;
        public String nodeId;
        public String number;
        public String showPoint;
        public String title;
        public JSONObject trackArgs;
        public String trackName;
        public String url;

        public String getDesc() {
            return desc;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getNumber() {
            return number;
        }

        public String getShowPoint() {
            return showPoint;
        }

        public String getTitle() {
            return title;
        }

        public JSONObject getTrackArgs() {
            return trackArgs;
        }

        public String getTrackName() {
            return trackName;
        }

        public String getUrl() {
            return url;
        }

        /**
         * number, title and url are the only fields with setters, so they can be rewritten after
         * parsing.
         */
        public void setNumber(String number) {
            this.number = number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The list of Model entries sits beside the block's own title strings and a raw
     * rightTitleTrackArgs object.
     */
    public static class NewChallengeInfo implements Serializable {
        public List<Model> model;
        public String rightTitleName;
        public JSONObject rightTitleTrackArgs;
        public String rightTitleUrl;
        public String title;

        public static class Model implements Serializable {
            /**
             * Plain ints default to 0 when absent, so an omitted accumulateTargetOrders or
             * doneOrderNum reads as 0 rather than missing.
             */
            public int accumulateTargetOrders;
            public String actionButtonDesc;
            public String actionUrl;
            public String activitySubTitle;
            public String activityTitle;
            public String activityTitleIcon;
            public String awardIcon;
            public String awardTips;
            public String challengeType;
            public int doneOrderNum;
            /**
             * Open-ended extras stay a raw JSONObject read by key.
             */
            public JSONObject ext;
            public String progressTipTitle;
            /**
             * status is a plain int with no meaning fixed here; an omitted status reads as 0,
             * which callers cannot tell apart from a sent 0.
             */
            public int status;
            public String statusIcon;
            public String topStatusTips;
        }
    }

    public static class OrderMessageBean implements Serializable {
        /**
         * A plain int separate from orders, so it reads 0 when omitted and is not derived from the
         * list's size here.
         */
        public int count;
        public List<OrderMessageListBean> orders;
    }

    /**
     * Each order splits into buttons, detail, status, tip and a raw otherInfo object.
     */
    public static class OrderMessageListBean implements Serializable {
        public List<OrderButtonsBean> orderButtons;
        public OrderDetailBean orderDetail;
        public OrderStatusBean orderStatus;
        public OrderTipBean orderTip;
        public JSONObject otherInfo;

        public static class OrderButtonsBean implements Serializable {
            /**
             * highLight is a string, not a boolean, so callers test its text.
             */
            public String highLight;
            public String text;
            public String url;
        }

        public static class OrderDetailBean implements Serializable {
            public String bgColor;
            public String icon;
            public String pic;
            public String title;
            public String trip;
            public String tripColor;
        }

        public static class OrderStatusBean implements Serializable {
            /**
             * Status colors come as start and end strings and are not parsed here.
             */
            public String endColor;
            public String startColor;
            public String text;
        }

        public static class OrderTipBean implements Serializable {
            public String text;
            public JSONObject trackArgs;
            public String url;
        }
    }

    public static class SectionListBean implements Serializable {
        public JSONObject data;
        public String id;
        public String type;

        /**
         * Returns the stored object itself, so changes a caller makes to it show in this bean.
         */
        public JSONObject getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }

    public static class ServiceCardInfoBean implements Serializable {
        public ContentBean content;
        /**
         * Resolves to the nested TitleBean declared below, not the empty top-level TitleBean of
         * this package, because a member class shadows a same-named class of the package.
         */
        public TitleBean title;

        /**
         * Fields are strings except trackArgs, and none has a getter.
         */
        public static class ContentBean implements Serializable {
            public String backGround;
            public String headImage;
            public String image;
            public String jumpUrl;
            public String serviceProgressColor;
            public String serviceProgressText;
            public String serviceTitle;
            public String spm;
            /**
             * Holds tracking arguments as a raw JSONObject, like the trackArgs fields of the other
             * beans.
             */
            public JSONObject trackArgs;
        }

        public static class TitleBean implements Serializable {
            public String jumpUrl;
            public String rightTitleName;
            public String spm;
            /**
             * titleInfo, titleName and rightTitleName are separate strings; nothing here joins
             * them.
             */
            public String titleInfo;
            public String titleName;
        }
    }

    /**
     * Banners carry spm, trackInfo and trackName strings alongside the image and jump url, and all
     * five have getters.
     */
    public static class ZoneBannerListBean implements Serializable {
        public String imageUrl;
        public String jumpUrl;
        public String spm;
        public String trackInfo;
        public String trackName;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSpm() {
            return spm;
        }

        public String getTrackInfo() {
            return trackInfo;
        }

        public String getTrackName() {
            return trackName;
        }
    }
}
