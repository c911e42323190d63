package com.taobao.trip.commonbusiness.seckill.business;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailSecKillOrderRequest implements Serializable {

    private String answer;
    private String sid;
    private boolean supportAsync;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSupportAsync(boolean supportAsync) {
        this.supportAsync = supportAsync;
    }
}
