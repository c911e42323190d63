/*
 * Describes the network call for the marketing section of a business home page: a request keyed by
 * business type and spm, and an answer holding the section's title, background and a list of
 * items. The presenter's message unwraps the Response to its CrossHomeMarketingSectionData before
 * the view sees it. Colors, images and texts all arrive as Strings, so parsing a color or loading
 * an image is left to the view.
 */
package com.taobao.trip.commonbusiness.crosssale.marketingSection;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The cross-sale marketing section of a business home page: its title, background and up to three
 * items.
 */
public class CrossHomeMarketingSectionNet {

    /**
     * Unlike the hotel cross-sale request, this one is not Serializable and sets NEED_SESSION
     * false.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.crosssale.home.marketingsection";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        /**
         * The presenter copies both from marketingSectionRequestParams, and both stay null when it
         * gets no params.
         */
        public String bizType;
        public String spm;
    }

    /**
     * getData narrows the return type so the presenter's convertToNeedObject gets the data without
     * another cast.
     */
    public static class Response extends BaseOutDo {
        private CrossHomeMarketingSectionData data;

        public void setData(CrossHomeMarketingSectionData data) {
            this.data = data;
        }

        @Override
        public CrossHomeMarketingSectionData getData() {
            return data;
        }
    }

    /**
     * The fields are public and also have getters, and both give the same value; nothing here
     * checks a color string or a URL.
     */
    public static class CrossHomeMarketingSectionData implements Serializable {

        public String backgroundImgUrl;
        public String mainTitleColor;
        public String mainTitleImgUrl;
        public String mainTitleText;

        public String getBackgroundImgUrl() {
            return backgroundImgUrl;
        }

        public String getMainTitleColor() {
            return mainTitleColor;
        }

        public String getMainTitleImgUrl() {
            return mainTitleImgUrl;
        }

        public String getMainTitleText() {
            return mainTitleText;
        }

        /**
         * May be null or empty; the list keeps the order the server sends.
         */
        public List<itemBean> items;

        public List<itemBean> getItems() {
            return items;
        }

        /**
         * One item of the section; the class name starts lower-case and must be written that way
         * wherever it is referenced.
         */
        public static class itemBean implements Serializable {

            public String amountColor;
            public String amountText;
            public String animationUrl;
            public String buttonBgColor;
            public String buttonColor;
            public String buttonText;
            public String buttonTextColor;
            /**
             * buttonjumpUrl keeps its lower-case j, so a reader must call getButtonjumpUrl; no
             * other spelling exists.
             */
            public String buttonjumpUrl;
            public String frameColor;
            public String iconUrl;
            public String mainTitleColor;
            public String mainTitleText;
            public String sectionType;
            public String signColor;
            public String signText;
            public String subTitleColor;
            public String subTitleText;

            public String getAmountColor() {
                return amountColor;
            }

            public String getAmountText() {
                return amountText;
            }

            public String getAnimationUrl() {
                return animationUrl;
            }

            public String getButtonBgColor() {
                return buttonBgColor;
            }

            public String getButtonColor() {
                return buttonColor;
            }

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonTextColor() {
                return buttonTextColor;
            }

            public String getButtonjumpUrl() {
                return buttonjumpUrl;
            }

            public String getFrameColor() {
                return frameColor;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getMainTitleColor() {
                return mainTitleColor;
            }

            public String getMainTitleText() {
                return mainTitleText;
            }

            public String getSectionType() {
                return sectionType;
            }

            public String getSignColor() {
                return signColor;
            }

            public String getSignText() {
                return signText;
            }

            public String getSubTitleColor() {
                return subTitleColor;
            }

            public String getSubTitleText() {
                return subTitleText;
            }
        }
    }
}
