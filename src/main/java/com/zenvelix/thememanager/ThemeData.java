/*
 * Models a theme (skin) configuration as a tree of serializable beans: ThemeData wraps a list of
 * ResultBean entries, and each entry holds an id, a NavbarBean, a TabbarBean with its list of
 * IconsBean tabs, an auto-enable flag and a free-form JSONObject of extra data. The fastjson
 * imports and the @JSONField annotation tie the tree to fastjson, whose default bean handling
 * fills objects through no-argument constructors and setters and reads them back through getters.
 * Setters always store the raw value. The tab bar's colour and image getters, and the icon getters
 * for images, lottie animations, colours and bold flags, consult the static
 * ThemeManager.isOpenedTheme() on every call and return null or false while it reports false. The
 * same stored data therefore reads differently depending on that global switch at the moment of
 * each read.
 */
package com.zenvelix.thememanager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 皮肤样式
 */
public class ThemeData implements Serializable {
    /**
     * Fixed stream id for Java serialization; keeping it unchanged lets previously serialized
     * ThemeData objects still be read after compatible edits, while changing it makes reading them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6990064858958676946L;
    /**
     * Stays null until setResult is called, so callers must handle a missing list as well as an
     * empty one.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list are seen
     * through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One theme entry. Its own getters return stored values unconditionally; the theme switch is
     * applied only inside TabbarBean and IconsBean, so id, navbar, autoEnable and extraMap stay
     * visible while the theme is off.
     */
    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 7907598473930157567L;

        private String id;
        private NavbarBean navbar;
        private TabbarBean tabbar;

        /**
         * An entry built without calling setAutoEnable, for example from JSON that lacks this key,
         * counts as enabled; only an explicit false turns it off.
         */
        private boolean autoEnable = true; // 默认开启自动换肤

        /**
         * Untyped holder for additional keys, kept in whatever shape the source had; the getter
         * returns this same object, so changes made through it are seen by every holder of the
         * entry.
         */
        private JSONObject extraMap; // 皮肤的附加信息

        /**
         * Two string lists split by page kind, weex and h5, both null unless set and not read
         * anywhere in this class. It declares no serialVersionUID, so the JVM derives one from the
         * class structure and any change to its members changes that id.
         */
        public static class WhiteListBean implements Serializable {
            private List<String> weex;
            private List<String> h5;

            public List<String> getH5() {
                return h5;
            }

            public List<String> getWeex() {
                return weex;
            }

            public void setH5(List<String> h5) {
                this.h5 = h5;
            }

            public void setWeex(List<String> weex) {
                this.weex = weex;
            }
        }

        /**
         * Navigation bar styling. None of its getters consult ThemeManager, so these values come
         * back as stored whether or not the theme is open, unlike the gated getters in TabbarBean.
         */
        public static class NavbarBean implements Serializable {
            private static final long serialVersionUID = -3164803632465151155L;

            /**
             * Int flag rather than boolean; 0 applies when the key is absent, and no range check
             * is made, so any int from the source is kept as given.
             */
            private int forceAllWeexPageEnable = 0;

            /**
             * Same int convention as the weex flag above, held separately for h5 pages.
             */
            private int forceAllH5PageEnable = 0;

            public int getForceAllH5PageEnable() {
                return forceAllH5PageEnable;
            }

            public void setForceAllH5PageEnable(int forceAllH5PageEnable) {
                this.forceAllH5PageEnable = forceAllH5PageEnable;
            }

            public int getForceAllWeexPageEnable() {
                return forceAllWeexPageEnable;
            }

            public void setForceAllWeexPageEnable(int forceAllWeexPageEnable) {
                this.forceAllWeexPageEnable = forceAllWeexPageEnable;
            }

            private String foregroundColor;
            private String backgroundImageUrl;
            private String themeColor;
            private String searchTextColor;
            private String highlightTextColor;
            /**
             * Stored as text, not boolean, so callers must interpret the string themselves; null
             * means no value was supplied.
             */
            private String useWhiteIcon;
            private String backgroundExtraImageUrl;
            private String backgroundExtraTabbarImageUrl;
            /**
             * Stays null when the navbar data carries no whiteList object; the getter does not
             * create one.
             */
            private WhiteListBean whiteList;
            private String foregroundIconColor;
            private String textColor;
            private String hintColor;

            public String getForegroundColor() {
                return foregroundColor;
            }

            public void setForegroundColor(String foregroundColor) {
                this.foregroundColor = foregroundColor;
            }

            public String getBackgroundImageUrl() {
                return backgroundImageUrl;
            }

            public void setBackgroundImageUrl(String backgroundImageUrl) {
                this.backgroundImageUrl = backgroundImageUrl;
            }

            public String getThemeColor() {
                return themeColor;
            }

            public void setThemeColor(String themeColor) {
                this.themeColor = themeColor;
            }

            public String getSearchTextColor() {
                return searchTextColor;
            }

            public void setSearchTextColor(String searchTextColor) {
                this.searchTextColor = searchTextColor;
            }

            public String getHighlightTextColor() {
                return highlightTextColor;
            }

            public void setHighlightTextColor(String highlightTextColor) {
                this.highlightTextColor = highlightTextColor;
            }

            public String getUseWhiteIcon() {
                return useWhiteIcon;
            }

            public void setUseWhiteIcon(String useWhiteIcon) {
                this.useWhiteIcon = useWhiteIcon;
            }

            public String getBackgroundExtraImageUrl() {
                return backgroundExtraImageUrl;
            }

            public void setBackgroundExtraImageUrl(String backgroundExtraImageUrl) {
                this.backgroundExtraImageUrl = backgroundExtraImageUrl;
            }

            public String getBackgroundExtraTabbarImageUrl() {
                return backgroundExtraTabbarImageUrl;
            }

            public void setBackgroundExtraTabbarImageUrl(String backgroundExtraTabbarImageUrl) {
                this.backgroundExtraTabbarImageUrl = backgroundExtraTabbarImageUrl;
            }

            public WhiteListBean getWhiteList() {
                return whiteList;
            }

            public void setWhiteList(WhiteListBean whiteList) {
                this.whiteList = whiteList;
            }

            public String getForegroundIconColor() {
                return foregroundIconColor;
            }

            public void setForegroundIconColor(String foregroundIconColor) {
                this.foregroundIconColor = foregroundIconColor;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getHintColor() {
                return hintColor;
            }

            public void setHintColor(String hintColor) {
                this.hintColor = hintColor;
            }
        }

        /**
         * Tab bar styling plus its tabs. Each of the four style getters re-checks
         * ThemeManager.isOpenedTheme() on every call: with tabBackgroundColor stored and the theme
         * off, getTabBackgroundColor returns null, and the same bean returns the stored colour as
         * soon as the switch reports true, with no setter call in between.
         */
        public static class TabbarBean implements Serializable {

            private static final long serialVersionUID = 4045095314046071909L;

            private String tabBackgroundImageUrl;
            private String tabBackgroundColor;
            private String tabNormalTextColor;
            private String tabSelectedTextColor;

            /**
             * The icon list itself is not gated, so callers still get every tab while the theme is
             * off; only the appearance fields inside each IconsBean are hidden.
             */
            public List<IconsBean> getIcons() {
                return icons;
            }

            private List<IconsBean> icons;

            public void setIcons(List<IconsBean> icons) {
                this.icons = icons;
            }

            public String getTabBackgroundImageUrl() {
                // Null here covers two cases callers cannot tell apart: the theme is off, or no
                // image URL was stored.
                return ThemeManager.isOpenedTheme() ? tabBackgroundImageUrl : null;
            }

            public void setTabBackgroundImageUrl(String tabBackgroundImageUrl) {
                this.tabBackgroundImageUrl = tabBackgroundImageUrl;
            }

            public String getTabBackgroundColor() {
                return ThemeManager.isOpenedTheme() ? tabBackgroundColor : null;
            }

            public void setTabBackgroundColor(String tabBackgroundColor) {
                this.tabBackgroundColor = tabBackgroundColor;
            }

            public String getTabNormalTextColor() {
                return ThemeManager.isOpenedTheme() ? tabNormalTextColor : null;
            }

            public void setTabNormalTextColor(String tabNormalTextColor) {
                this.tabNormalTextColor = tabNormalTextColor;
            }

            public String getTabSelectedTextColor() {
                return ThemeManager.isOpenedTheme() ? tabSelectedTextColor : null;
            }

            public void setTabSelectedTextColor(String tabSelectedTextColor) {
                this.tabSelectedTextColor = tabSelectedTextColor;
            }

            /**
             * One tab. Image, lottie, text colour and bold getters pass through the theme switch,
             * while the text labels, tabId, url, bubble fields, tracking arguments and corner
             * badge (point) fields are returned as stored, so a tab keeps its label and target
             * when theme styling is off.
             */
            public static class IconsBean implements Serializable {
                private static final long serialVersionUID = -5643250837366787660L;

                private String fullIconSelectedUrl;
                private String iconNormalUrl;
                private String iconSelectedUrl;
                private String textNormal;
                private String textSelected;
                private String textNormalColor;
                private String textSelectedColor;
                private String tabId;
                private String url;
                private String bubbleJumpUrl;    //点击气泡跳转URL
                private String lottieSelectedUrl;
                private String lottieNormalUrl;
                private String topAtmosphere;
                private String pointConfigureKey;    //在tab上要请求角标使用字段
                private String pointText;

                private boolean textNormalBold; // 非选中状态下，文字加粗
                private boolean textSelectedBold; // 选中状态下，文字加粗
                private boolean lottieNormalAutoPlay;
                private boolean lottieSelectedAutoPlay;
                /**
                 * Raw Map without type parameters; the getter returns this same map, so its keys
                 * and values are whatever the source put there.
                 */
                private Map trackArgs;
                private boolean travelling;
                private boolean showGuide;
                /**
                 * Left out when fastjson writes this object, yet still filled by setBubbleText or
                 * by parsing, so the text survives only in memory and is dropped on a JSON write
                 * and read cycle.
                 */
                @JSONField(serialize = false)
                private String bubbleText;
                private int pointType;  //角标提示类型
                /**
                 * Plain int defaulting to 0, so a missing count and an explicit zero look the same
                 * to callers; negative values are stored unchanged.
                 */
                private int pointNum;    //角标数量
                private int pointContentType;    //角标内容类型

                public String getFullIconSelectedUrl() {
                    return ThemeManager.isOpenedTheme() ? fullIconSelectedUrl : null;
                }

                public void setFullIconSelectedUrl(String fullIconSelectedUrl) {
                    this.fullIconSelectedUrl = fullIconSelectedUrl;
                }

                public boolean isTextNormalBold() {
                    // Boolean getters gate with && instead of returning null: with textNormalBold
                    // stored as true and the theme off, this returns false, the same answer as an
                    // unset flag.
                    return ThemeManager.isOpenedTheme() && textNormalBold;
                }

                public void setTextNormalBold(boolean textNormalBold) {
                    this.textNormalBold = textNormalBold;
                }

                public boolean isTextSelectedBold() {
                    return ThemeManager.isOpenedTheme() && textSelectedBold;
                }

                public void setTextSelectedBold(boolean textSelectedBold) {
                    this.textSelectedBold = textSelectedBold;
                }

                public String getIconNormalUrl() {
                    return ThemeManager.isOpenedTheme() ? iconNormalUrl : null;
                }

                public void setIconNormalUrl(String iconNormalUrl) {
                    this.iconNormalUrl = iconNormalUrl;
                }

                public String getIconSelectedUrl() {
                    return ThemeManager.isOpenedTheme() ? iconSelectedUrl : null;
                }

                public void setIconSelectedUrl(String iconSelectedUrl) {
                    this.iconSelectedUrl = iconSelectedUrl;
                }

                public String getLottieSelectedUrl() {
                    return ThemeManager.isOpenedTheme() ? lottieSelectedUrl : null;
                }

                public void setLottieSelectedUrl(String lottieSelectedUrl) {
                    this.lottieSelectedUrl = lottieSelectedUrl;
                }

                public String getLottieNormalUrl() {
                    return ThemeManager.isOpenedTheme() ? lottieNormalUrl : null;
                }

                public void setLottieNormalUrl(String lottieNormalUrl) {
                    this.lottieNormalUrl = lottieNormalUrl;
                }

                public boolean isLottieNormalAutoPlay() {
                    // Autoplay also drops to false while the theme is off, in step with
                    // getLottieNormalUrl returning null, so a caller never receives an autoplay
                    // request without an animation URL because of the switch.
                    return ThemeManager.isOpenedTheme() && lottieNormalAutoPlay;
                }

                public void setLottieNormalAutoPlay(boolean lottieNormalAutoPlay) {
                    this.lottieNormalAutoPlay = lottieNormalAutoPlay;
                }

                public boolean isLottieSelectedAutoPlay() {
                    return ThemeManager.isOpenedTheme() && lottieSelectedAutoPlay;
                }

                public void setLottieSelectedAutoPlay(boolean lottieSelectedAutoPlay) {
                    this.lottieSelectedAutoPlay = lottieSelectedAutoPlay;
                }

                /**
                 * Label text is not gated, so it stays readable when theme styling is off; pair it
                 * with the gated colour getters, which then return null.
                 */
                public String getTextNormal() {
                    return textNormal;
                }

                public void setTextNormal(String textNormal) {
                    this.textNormal = textNormal;
                }

                public String getTextSelected() {
                    return textSelected;
                }

                public void setTextSelected(String textSelected) {
                    this.textSelected = textSelected;
                }

                public String getTextNormalColor() {
                    // Colour getters follow the same rule as the images: null while the theme is
                    // off, so a caller needs its own fallback colour.
                    return ThemeManager.isOpenedTheme() ? textNormalColor : null;
                }

                public void setTextNormalColor(String textNormalColor) {
                    this.textNormalColor = textNormalColor;
                }

                public String getTextSelectedColor() {
                    return ThemeManager.isOpenedTheme() ? textSelectedColor : null;
                }

                public void setTextSelectedColor(String textSelectedColor) {
                    this.textSelectedColor = textSelectedColor;
                }

                public String getTabId() {
                    return tabId;
                }

                public void setTabId(String tabId) {
                    this.tabId = tabId;
                }

                /**
                 * The tab target is read without the theme check, keeping navigation independent
                 * of the switch.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getBubbleJumpUrl() {
                    return bubbleJumpUrl;
                }

                public void setBubbleJumpUrl(String bubbleJumpUrl) {
                    this.bubbleJumpUrl = bubbleJumpUrl;
                }

                public String getTopAtmosphere() {
                    return topAtmosphere;
                }

                public void setTopAtmosphere(String topAtmosphere) {
                    this.topAtmosphere = topAtmosphere;
                }

                public Map getTrackArgs() {
                    return trackArgs;
                }

                public void setTrackArgs(Map trackArgs) {
                    this.trackArgs = trackArgs;
                }

                public boolean isTravelling() {
                    return travelling;
                }

                public void setTravelling(boolean travelling) {
                    this.travelling = travelling;
                }

                public boolean isShowGuide() {
                    return showGuide;
                }

                public void setShowGuide(boolean showGuide) {
                    this.showGuide = showGuide;
                }

                public String getBubbleText() {
                    return bubbleText;
                }

                public void setBubbleText(String bubbleText) {

                    this.bubbleText = bubbleText;
                }

                public String getPointText() {
                    return pointText;
                }

                public void setPointText(String pointText) {
                    this.pointText = pointText;
                }

                public String getPointConfigureKey() {
                    return pointConfigureKey;
                }

                public void setPointConfigureKey(String pointConfigureKey) {
                    this.pointConfigureKey = pointConfigureKey;
                }

                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }

                /**
                 * Like the other point fields, a bare int with no validation here; its meaning is
                 * decided by whoever reads it.
                 */
                public int getPointContentType() {
                    return pointContentType;
                }

                public void setPointContentType(int pointContentType) {
                    this.pointContentType = pointContentType;
                }

                public int getPointType() {
                    return pointType;
                }

                public void setPointType(int pointType) {
                    this.pointType = pointType;
                }

            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns null when the entry had no navbar object; nothing here substitutes an empty
         * bean.
         */
        public NavbarBean getNavbar() {
            return navbar;
        }

        public void setNavbar(NavbarBean navbar) {
            this.navbar = navbar;
        }

        /**
         * Returns null when the entry had no tabbar object, so callers must check before reaching
         * the gated tab getters.
         */
        public TabbarBean getTabbar() {
            return tabbar;
        }

        public void setTabbar(TabbarBean tabbar) {
            this.tabbar = tabbar;
        }

        /**
         * Reads the stored flag directly, without the theme switch, so it reports true by default
         * even when no setter ran.
         */
        public boolean isAutoEnable() {
            return autoEnable;
        }

        public void setAutoEnable(boolean autoEnable) {
            this.autoEnable = autoEnable;
        }

        public JSONObject getExtraMap() {
            return extraMap;
        }

        public void setExtraMap(JSONObject extraMap) {
            this.extraMap = extraMap;
        }
    }
}
