/*
 * Request and answer types for the message switch list call. The request carries content and
 * groupEntityId. The answer's data is a DataBean, a JSONObject that turns its "result" array into
 * switch models only when getResult is called.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The MessageCenterMsgSwitchListReq request and its answer.
 */
public class MessageCenterMsgSwitchListReq implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.messagecentermsgswitchlist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String content;
        public String groupEntityId;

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
        private DataBean data;

        @Override
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The answer as JSON; "result" holds the switch groups, one list of switches per group.
         */
        public static class DataBean extends JSONObject {
            /**
             * Each call converts the JSON again and returns a new list. A missing "result" gives
             * null rather than an empty list, so callers must check for it. Example:
             * [[s1,s2],null] gives two groups, and the second one is empty, so group positions
             * still match the answer's.
             */
            public List<List<MessageSwitchModel>> getResult() {
                JSONArray groups = getJSONArray("result");
                if (groups == null) {
                    return null;
                }
                // Sized to the number of groups. That count stays the size of the result, since
                // every group adds exactly one entry.
                List<List<MessageSwitchModel>> result = new ArrayList<>(groups.size());
                for (int i = 0; i < groups.size(); i++) {
                    JSONArray group = groups.getJSONArray(i);
                    result.add(group == null ? new ArrayList<MessageSwitchModel>() : group.toJavaList(MessageSwitchModel.class));
                }
                return result;
            }
        }
    }
}
