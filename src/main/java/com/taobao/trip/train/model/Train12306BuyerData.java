package com.taobao.trip.train.model;

import java.io.Serializable;

/**
 * Data of Train12306BuyerData as the server sends it; fields are read by name.
 */
public class Train12306BuyerData implements Serializable {
    public String account12306Name;
    public String account12306Password;
    public int checkAccount;
    public int checkMobile;
    public String mobile;
    public int passStatus;

    public String getAccount12306Name() {
        return account12306Name;
    }

    public String getAccount12306Password() {
        return account12306Password;
    }

    public int getCheckAccount() {
        return checkAccount;
    }

    public int getCheckMobile() {
        return checkMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPassStatus() {
        return passStatus;
    }

    /** Told when the buyer-data request starts, finishes or fails; M is the request's message. */
    public interface OnBindListener<M> {
        void doBindEventStart();

        void doBindEventFinish(M message);

        void doBindEventFailed(M message);
    }
}
