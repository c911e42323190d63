/*
 * Defines the mtop request and response for listing the user's contacts. The request sends a sid.
 * The response's data holds a module list of ContactListItem entries, each with an id, a name and
 * both a full and a desensitized phone.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterContactListNet request and its answer.
 */
public class UserCenterContactListNet implements Serializable {

    public static class ContactListData implements Serializable {
        /**
         * Null when the answer lacks a module key, so callers check it before iterating.
         */
        public List<ContactListItem> module;

        public List<ContactListItem> getModule() {
            return module;
        }
    }

    public static class ContactListItem implements Serializable {
        /**
         * The desensitized phone is the one with a getter; the full phone has only a setter, so it
         * is written through setPhone and otherwise read as a public field.
         */
        public String desensitizedPhone;
        public String first;
        public String id;
        public String name;
        public String phone;
        public String second;

        public String getDesensitizedPhone() {
            return desensitizedPhone;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class ContactListRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentercontactlist.contactlist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String sid;

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public static class ContactListResponse extends BaseOutDo {
        private ContactListData data;

        @Override
        public ContactListData getData() {
            return data;
        }

        public void setData(ContactListData data) {
            this.data = data;
        }
    }
}
