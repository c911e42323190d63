/*
 * Defines the mtop request and response for the invoice list. The request sends an invoice id and
 * item keys. The response's data carries the invoices as InvoiceListItem entries, plus success and
 * conflict counts and a list of conflicting item strings. Items expose getters for their stored
 * fields and setters only for title and iconFont.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterInvoiceListNet request and its answer.
 */
public class UserCenterInvoiceListNet implements Serializable {

    public static class InvoiceListData implements Serializable {
        /**
         * Plain ints, so a count missing from the answer reads as 0 rather than null.
         */
        public int conflictCount;
        public List<String> conflictItems;
        /**
         * Declared as ArrayList rather than List, so its getter hands callers the concrete type.
         */
        public ArrayList<InvoiceListItem> invoices;
        public int succCount;

        public ArrayList<InvoiceListItem> getInvoices() {
            return invoices;
        }
    }

    public static class InvoiceListItem implements Serializable {
        /**
         * A plain int, so an item whose answer lacks a category reads as 0.
         */
        public int category;
        public String companyAccount;
        public String companyAddress;
        public String companyBank;
        public String companyTel;
        public String email;
        public String iconFont;
        public String id;
        public String invoiceTitle;
        public String invoiceType;
        public String phone;
        public String setOnClickListener;
        public String taxpayerId;
        public String title;

        public int getCategory() {
            return category;
        }

        public String getCompanyAccount() {
            return companyAccount;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyBank() {
            return companyBank;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getPhone() {
            return phone;
        }

        public String getTaxpayerId() {
            return taxpayerId;
        }

        /**
         * iconFont and title are the only fields with setters, so they can be filled in after the
         * item is parsed while the others stay as received.
         */
        public void setIconFont(String iconFont) {
            this.iconFont = iconFont;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class InvoiceListRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercenterinvoicelist.invoicelist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Both parameters are strings and stay null until their setters run.
         */
        public String invoiceId;
        public String itemKeys;

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setItemKeys(String itemKeys) {
            this.itemKeys = itemKeys;
        }
    }

    public static class InvoiceListResponse extends BaseOutDo {
        private InvoiceListData data;

        @Override
        public InvoiceListData getData() {
            return data;
        }

        public void setData(InvoiceListData data) {
            this.data = data;
        }
    }
}
