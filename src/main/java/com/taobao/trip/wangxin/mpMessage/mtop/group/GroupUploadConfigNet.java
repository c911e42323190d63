/*
 * Request and answer types for the group upload config call. The request carries content and
 * groupEntityId next to the api name, the version and the ecode and session flags. The answer
 * keeps its data as a raw JSONObject with no typed fields, so whoever reads it picks out the
 * values. The outer class adds no members of its own.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.group;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The GroupUploadConfigNet request and its answer.
 */
public class GroupUploadConfigNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.groupuploadconfig";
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
