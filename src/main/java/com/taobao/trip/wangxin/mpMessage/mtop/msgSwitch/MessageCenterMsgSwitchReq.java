/*
 * Request and answer types for changing one message switch. The two-argument constructor fills
 * switchId and switchValue; content and groupEntityId are set on their own through setters. The
 * answer keeps its data as a raw JSONObject.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The MessageCenterMsgSwitchReq request and its answer.
 */
public class MessageCenterMsgSwitchReq implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.messagecentermsgswitch";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String content;
        public String groupEntityId;
        public String switchId;
        public String switchValue;

        /**
         * Leaves switchId and switchValue null. Neither has a setter, so after this constructor
         * they can only be filled through their public fields.
         */
        public Request() {
        }

        /** Turns the message switch with this id on ("1") or off ("0"). */
        public Request(String switchId, String switchValue) {
            this.switchId = switchId;
            this.switchValue = switchValue;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGroupEntityId(String groupEntityId) {
            this.groupEntityId = groupEntityId;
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
