/*
 * A Serializable bean for an invoice receiver's details. Every field is public and each setter
 * only assigns its field, so a value set through a setter reads back unchanged from the field.
 * Nothing is checked or trimmed, and unset fields keep Java's defaults (0, false, null).
 */
package com.taobao.trip.hotel.invoice;

import java.io.Serializable;

/**
 * Data of ReceiverInfoRequest as the server sends it; fields are read by name.
 */
public class ReceiverInfoRequest implements Serializable {
    /**
     * category is an int and type is a String; nothing here links the two, so a caller sets each
     * one itself.
     */
    public int category;
    public String categoryName;
    public String email;
    public String invoiceDesc;
    public boolean needHighLight;
    public String receiverAddress;
    public String receiverName;
    public String receiverTel;
    /**
     * Kept by reference: setTaxInvoiceInfo stores the object it is given, so later changes to that
     * object show here.
     */
    public ReceiptInfo.TaxInvoice taxInvoiceInfo;
    public boolean tickRemark;
    public String title;
    public String type;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceDesc(String invoiceDesc) {
        this.invoiceDesc = invoiceDesc;
    }

    public void setNeedHighLight(boolean needHighLight) {
        this.needHighLight = needHighLight;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public void setTaxInvoiceInfo(ReceiptInfo.TaxInvoice taxInvoiceInfo) {
        this.taxInvoiceInfo = taxInvoiceInfo;
    }

    public void setTickRemark(boolean tickRemark) {
        this.tickRemark = tickRemark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
