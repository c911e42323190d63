/*
 * Bundles the request and reply for a call that returns the user's names. The request carries only
 * the MTOP API fields. UniqueNameResponse types its data as UniqueNameData instead of a
 * JSONObject, so displayNick, secretPhone and uniqueName are filled directly, and any the reply
 * omits stay null.
 */
package com.taobao.trip.usercenter.ui.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterUniqueNameNet request and its answer.
 */
public class UserCenterUniqueNameNet implements Serializable {

    public static class UniqueNameData implements Serializable {
        public String displayNick;
        public String secretPhone;
        public String uniqueName;

        public String getDisplayNick() {
            return displayNick;
        }

        public String getSecretPhone() {
            return secretPhone;
        }

        public String getUniqueName() {
            return uniqueName;
        }
    }

    /**
     * Has no business fields of its own; with NEED_SESSION set, the session decides whose names
     * come back.
     */
    public static class UniqueNameRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercenteruniquename.uniquename";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class UniqueNameResponse extends BaseOutDo {
        private UniqueNameData data;

        @Override
        public UniqueNameData getData() {
            return data;
        }

        public void setData(UniqueNameData data) {
            this.data = data;
        }
    }
}
