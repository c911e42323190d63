// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.model.history): one browsing-history row; keeps what it is given.
package com.taobao.android.detail.core.detail.model.history;

public class HistoryDO {
    private int id;
    private String gmtCreate;
    private String type;
    private String title;
    private String auction_url;
    private String word;
    private String wordType;
    private String picUrl;
    private String seller;
    private String address;
    private String fee;
    private String itemId;

    public void setId(int id) {
        this.id = id;
    }
    public void setGmt_create(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAuction_url() {
        return auction_url;
    }
    public void setAuction_url(String auction_url) {
        this.auction_url = auction_url;
    }
    public String getWord() {
        return word;
    }
    public void setWord(String word) {
        this.word = word;
    }
    public String getWordType() {
        return wordType;
    }
    public void setWordType(String wordType) {
        this.wordType = wordType;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getSeller() {
        return seller;
    }
    public void setSeller(String seller) {
        this.seller = seller;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getFee() {
        return fee;
    }
    public void setFee(String fee) {
        this.fee = fee;
    }
    public String getItemId() {
        return itemId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
