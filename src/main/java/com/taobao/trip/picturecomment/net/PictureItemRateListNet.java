/*
 * Pairs a delete request for the mtop API in its API_NAME with a response whose data is a
 * one-field result bean. The request uses the same parameter names as the list and comment
 * requests, but every parameter is a String. Numbers such as pageNo must therefore be turned into
 * text before they are set. The result comes back as text, not as a boolean.
 */
package com.taobao.trip.picturecomment.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The PictureItemRateListNet request and its answer.
 */
public class PictureItemRateListNet implements Serializable {

    /**
     * Session required and no ecode by default, as in the other requests of this package.
     */
    public static class PictureDeleteItemRateRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.pictureitemratelist.picturedeleteitemrate";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String bizType;
        public String content;
        public String itemId;
        public String itemInfo;
        public String itemRateId;
        /**
         * loadAttitude, loadReply, pageNo and pageSize are Strings here but ints in
         * PictureRateListNet's request, so a caller passes setPageNo("1") rather than 1.
         */
        public String loadAttitude;
        public String loadReply;
        public String pageNo;
        public String pageSize;

        public void setAPI_NAME(String apiName) {
            this.API_NAME = apiName;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemInfo(String itemInfo) {
            this.itemInfo = itemInfo;
        }

        public void setItemRateId(String itemRateId) {
            this.itemRateId = itemRateId;
        }

        public void setLoadAttitude(String loadAttitude) {
            this.loadAttitude = loadAttitude;
        }

        public void setLoadReply(String loadReply) {
            this.loadReply = loadReply;
        }

        public void setNEED_ECODE(boolean needEcode) {
            this.NEED_ECODE = needEcode;
        }

        public void setNEED_SESSION(boolean needSession) {
            this.NEED_SESSION = needSession;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class PictureDeleteItemRateResponse extends BaseOutDo {
        /**
         * Typed as the result bean, so reading result needs no JSON key lookup.
         */
        private PictureDeleteItemRateResultBean data;

        @Override
        public PictureDeleteItemRateResultBean getData() {
            return data;
        }

        public void setData(PictureDeleteItemRateResultBean data) {
            this.data = data;
        }
    }

    /**
     * The delete answer: result is "true" once the comment is deleted.
     */
    public static class PictureDeleteItemRateResultBean implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
