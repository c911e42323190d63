/*
 * One saved passenger as the server returns it: Chinese and English names, a masked phone number
 * and the list of certificates, plus the isEdit flag inherited from BasePassenger4MTOP. Every
 * getter returns its field as it stands, null when the server left it out.
 */
package com.taobao.trip.usercenter.commoninfos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CommonPassengerBean as the server sends it; fields are read by name.
 */
public class CommonPassengerBean extends BasePassenger4MTOP {
    public String desensitizedPhoneNumber;
    public String enFirstName;
    public String enLastName;
    public String id;
    public String name;
    /**
     * Kept as the strings the server sends, not as booleans.
     */
    public String oneself;
    /**
     * May be null; the getter returns this same list, so changes to it change the bean.
     */
    public List<CommonPassengerCertDtos> passengerCerts;
    public String student;

    public String getDesensitizedPhoneNumber() {
        return desensitizedPhoneNumber;
    }

    public String getEnFirstName() {
        return enFirstName;
    }

    public String getEnLastName() {
        return enLastName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOneself() {
        return oneself;
    }

    public List<CommonPassengerCertDtos> getPassengerCerts() {
        return passengerCerts;
    }

    public String getStudent() {
        return student;
    }
}
