/*
 * Pairs a paged list request for the mtop API in API_NAME with a response typed as
 * PictureRateListReview. That review holds PictureRateItem entries in mixRates, together with
 * hasNextPage and totalNum for paging. Paging and load flags are ints, and limit is a parameter
 * the other requests in this package lack. The outer class holds no state and only groups the two
 * types.
 */
package com.taobao.trip.picturecomment.net;

import com.taobao.trip.picturecomment.data.PictureRateListReview;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The PictureRateListNet request and its answer.
 */
public class PictureRateListNet implements Serializable {

    public static class PictureRateListRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.pictureratelist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String bizType;
        public String content;
        public String itemId;
        public String itemInfo;
        public String itemRateId;
        /**
         * Sent alongside pageNo and pageSize; stays 0 unless setLimit is called.
         */
        public int limit;
        public int loadAttitude;
        public int loadReply;
        /**
         * Int fields default to 0, so an unset pageNo or pageSize stays 0.
         */
        public int pageNo;
        public int pageSize;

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

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setLoadAttitude(int loadAttitude) {
            this.loadAttitude = loadAttitude;
        }

        public void setLoadReply(int loadReply) {
            this.loadReply = loadReply;
        }

        public void setNEED_ECODE(boolean needEcode) {
            this.NEED_ECODE = needEcode;
        }

        public void setNEED_SESSION(boolean needSession) {
            this.NEED_SESSION = needSession;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class PictureRateListResponse extends BaseOutDo {
        /**
         * Parsed straight into PictureRateListReview, where hasNextPage is an int rather than a
         * boolean.
         */
        private PictureRateListReview data;

        @Override
        public PictureRateListReview getData() {
            return data;
        }

        public void setData(PictureRateListReview data) {
            this.data = data;
        }
    }
}
