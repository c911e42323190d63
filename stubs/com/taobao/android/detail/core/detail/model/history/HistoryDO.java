// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.model.history): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.model.history;

public class HistoryDO {
    public Object getType() {
        return null;
    }
    public Object getTitle() {
        return null;
    }
    public Object getAuction_url() {
        return null;
    }
    public Object getWord() {
        return null;
    }
    public Object getWordType() {
        return null;
    }
    public Object getPicUrl() {
        return null;
    }
    public Object getSeller() {
        return null;
    }
    public Object getAddress() {
        return null;
    }
    public Object getFee() {
        return null;
    }
    public Object getItemId() {
        return null;
    }
    public void setAddress(String p0) {
        
    }
    public void setAuction_url(String p0) {
        
    }
    public void setFee(String p0) {
        
    }
    public void setGmt_create(String p0) {
        
    }
    public void setId(int p0) {
        
    }
    public void setPicUrl(String p0) {
        
    }
    public void setSeller(String p0) {
        
    }
    public void setTitle(String p0) {
        
    }
    public void setItemId(String p0) {
        
    }
    public void setWord(String p0) {
        
    }
    public void setWordType(String p0) {
        
    }
    public void setType(String p0) {
        
    }
}
