/*
 * Serializable data holder for tab names and a contents string, plus a nested type pairing tip
 * strings with TransferInfoBean items.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

public class RentCarDetailInfoBean implements Serializable {
    public List<String> tabs;
    public String contents;

    public static class ContentsBeanX implements Serializable{
        public List<String> tips;
        public List<TransferInfoBean> contents;
    }
}
