/*
 * Defines the mtop request and response for the passenger share call: the request sends one sid,
 * and the response returns a result string and a url.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The MostPassengerShareFriend request and its answer.
 */
public class MostPassengerShareFriend implements Serializable {

    public static class ShareFriendRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.mostpassengersharefriend.sharefriend";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String sid;

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    /**
     * getData narrows BaseOutDo's return type to ShareFriendResponseData, so callers read result
     * and url without casting.
     */
    public static class ShareFriendResponse extends BaseOutDo {
        private ShareFriendResponseData data;

        @Override
        public ShareFriendResponseData getData() {
            return data;
        }

        public void setData(ShareFriendResponseData data) {
            this.data = data;
        }
    }

    public static class ShareFriendResponseData implements Serializable {
        public String result;
        /**
         * Has no getter, unlike result, so it is read as a public field.
         */
        public String url;

        public String getResult() {
            return result;
        }
    }
}
