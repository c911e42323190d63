package com.taobao.trip.commonbusiness.ui.share;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether a page has a share-gift activity, and how its share entry looks.
 */
public class QueryShareShow implements Serializable {

    public static class MtopTripwmiscSharegiftShareShowRequest implements IMTOPDataObject, Serializable {
        public String API_NAME = "mtop.tripwmisc.sharegift.shareshow";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The answer as JSON text, which the caller reads as {@link MtopTripwmiscSharegiftShareShowResponseData}. */
    public static class MtopTripwmiscSharegiftShareShowResponse extends BaseOutDo implements Serializable {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }
    }

    public static class MtopTripwmiscSharegiftShareShowResponseData implements Serializable {
        /** "true" while the page has an active activity. */
        private String shareSuccess;
        private ShareEntryConfig shareShowConfig;

        public String getShareSuccess() {
            return shareSuccess;
        }

        public void setShareSuccess(String shareSuccess) {
            this.shareSuccess = shareSuccess;
        }

        public ShareEntryConfig getShareShowConfig() {
            return shareShowConfig;
        }

        public void setShareShowConfig(ShareEntryConfig shareShowConfig) {
            this.shareShowConfig = shareShowConfig;
        }
    }

    /** How the share entry looks: its icon, and parameters the page hands on. */
    public static class ShareEntryConfig implements Serializable {
        private String iconUrl;
        private String extendParams;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getExtendParams() {
            return extendParams;
        }

        public void setExtendParams(String extendParams) {
            this.extendParams = extendParams;
        }
    }
}
