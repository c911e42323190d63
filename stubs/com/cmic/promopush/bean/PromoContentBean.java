// Stand-in for com.cmic.promopush.bean.PromoContentBean of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.promopush.bean;

public class PromoContentBean {
    public <R> R getAdUrl() { return null; }
    public boolean isWindow() { return false; }
    public <R> R getCreativeType() { return null; }
    public java.lang.Object getContactId() { return null; }
    public org.json.JSONTokener getJsonString() { return null; }
    public <R> R setEventReachState(java.lang.String p0) { return null; }
    public PromoContentBean(org.json.JSONObject p0) { }
}
