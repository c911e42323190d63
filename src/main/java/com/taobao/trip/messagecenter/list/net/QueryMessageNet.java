/*
 * Describes the MTOP message list query and its answer. The caller fills multiBiztypeRequestList
 * with one SystemMessageRequestorParam per biz type. It then calls initParams, which turns that
 * list into the multiBiztypeRequests string. The Response carries a GetMsgListResponse with the
 * messages and the per-biz-type positions for the next page.
 */
package com.taobao.trip.messagecenter.list.net;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.list.model.GetMsgListResponse;
import java.io.Serializable;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The QueryMessageNet request and its answer.
 */
public class QueryMessageNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.querymessage";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * The request sends its list of biz type queries as one JSON string.
         */
        public void initParams() {
            // Must run after the list is set. Changing the list later without calling this again
            // leaves the string describing the old list, and a null list gives a null string.
            multiBiztypeRequests = multiBiztypeRequestList == null ? null : com.alibaba.fastjson.JSON.toJSONString(multiBiztypeRequestList);
        }

        public List<SystemMessageRequestorParam> multiBiztypeRequestList;
        public String multiBiztypeRequests;

        public void setMultiBiztypeRequestList(List<SystemMessageRequestorParam> multiBiztypeRequestList) {
            this.multiBiztypeRequestList = multiBiztypeRequestList;
        }
    }

    public static class Response extends BaseOutDo {
        private GetMsgListResponse data;

        @Override
        public GetMsgListResponse getData() {
            return data;
        }

        public void setData(GetMsgListResponse data) {
            this.data = data;
        }
    }

    /**
     * Holds one biz type's starting point. Its three values match BizTypeStatusDO's, so a page's
     * next-page statuses can be copied straight into the next request.
     */
    public static class SystemMessageRequestorParam implements Serializable {
        public String bizType;
        public long timePoint;
        public long lastMessageId;

        public SystemMessageRequestorParam(String bizType, long timePoint, long lastMessageId) {
            this.bizType = bizType;
            this.timePoint = timePoint;
            this.lastMessageId = lastMessageId;
        }

    }
}
