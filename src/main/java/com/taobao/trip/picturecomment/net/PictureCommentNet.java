package com.taobao.trip.picturecomment.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The PictureCommentNet request and its answer.
 */
public class PictureCommentNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.picturecomment";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String aPI_NAME;
        public String bizType;
        public String content;
        public String itemId;
        public String itemInfo;
        public String itemRateId;
        public String loadAttitude;
        public String loadReply;
        public String mediaInfo;
        public String nEED_ECODE;
        public String nEED_SESSION;
        public String pageNo;
        public String pageSize;

        public void setAPI_NAME(String aPI_NAME) {
            this.aPI_NAME = aPI_NAME;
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

        public void setMediaInfo(String mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        public void setNEED_ECODE(String nEED_ECODE) {
            this.nEED_ECODE = nEED_ECODE;
        }

        public void setNEED_SESSION(String nEED_SESSION) {
            this.nEED_SESSION = nEED_SESSION;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
