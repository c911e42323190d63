/*
 * Serializable holder for a list of invoice entries whose data sits in public fields with no
 * setters.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripInvoicesBean implements Serializable{
    public List<InvoicesBean> invoices;

    /**
     * Replaces a null invoices list with a new empty ArrayList stored in the field, so this method
     * never returns null, while reading the public field directly still can.
     */
    public List<InvoicesBean> getInvoicesList() {
        if (invoices == null) {
            invoices = new ArrayList<InvoicesBean>();
        }
        return invoices;
    }

    public static class InvoicesBean implements Serializable{

        public int category;
        public String companyAccount;
        public String companyAddress;
        public String companyBank;
        public String companyTel;
        public String gmtCreate;
        public String gmtModified;
        public int id;
        public String invoiceTitle;
        public int invoiceType;
        public String taxpayerId;

    }
}
