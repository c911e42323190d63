/*
 * Bundles the request and reply types for a feedback MTOP call; sending it is left to other code.
 * The request carries the feedback text plus user_email, user_phone and user_wangwang as plain
 * strings. The reply keeps its data as an untyped JSONObject.
 */
package com.taobao.trip.usercenter.ui.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterSettingFeedbackNet request and its answer.
 */
public class UserCenterSettingFeedbackNet implements Serializable {

    public static class UserCenterSettingFeedbackRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentersettingfeedback";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * NEED_SESSION is true, so the MTOP layer makes the call with the current login session.
         */
        public boolean NEED_SESSION = true;
        public String feedback;
        public String user_email;
        public String user_phone;
        public String user_wangwang;
    }

    public static class UserCenterSettingFeedbackResponse extends BaseOutDo {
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
