/*
 * Holds the invoice part of a hotel order as nested Serializable classes with public fields and
 * getters; the outer class has no fields of its own. ReceiptInfo groups the rest: the invoice
 * types, the tip details with their buttons, a remark, a tip url and a list of type strings.
 */
package com.taobao.trip.hotel.invoice;

import java.io.Serializable;
import java.util.List;

/**
 * Data of HotelBuildOrderData as the server sends it; fields are read by name.
 */
public class HotelBuildOrderData implements Serializable {

    /**
     * A tip's button, reduced to an int action code and its label.
     */
    public static class Button implements Serializable {
        public int actionType;
        public String text;

        public int getActionType() {
            return actionType;
        }

        public String getText() {
            return text;
        }
    }

    public static class InvoiceType implements Serializable {
        public int category;
        public String commonDesc;
        /**
         * defaultSelect is the only field in these classes with a setter, so the type marked as
         * default can be changed after the data is parsed.
         */
        public int defaultSelect;
        public String desc;
        public String disableDesc;
        public int enable;
        public int tag;
        public String text;

        public int getCategory() {
            return category;
        }

        public String getCommonDesc() {
            return commonDesc;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public String getDesc() {
            return desc;
        }

        public String getDisableDesc() {
            return disableDesc;
        }

        public int getEnable() {
            return enable;
        }

        public int getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setDefaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
        }
    }

    public static class ReceiptInfo implements Serializable {
        public String invoiceTipUrl;
        public List<InvoiceType> invoiceTypes;
        public List<ReceiptTipDetail> receiptTipDetail;
        public String remark;
        public List<String> types;

        public String getInvoiceTipUrl() {
            return invoiceTipUrl;
        }

        /**
         * The getters return the lists as they are held, so changing a returned list changes this
         * object.
         */
        public List<InvoiceType> getInvoiceTypes() {
            return invoiceTypes;
        }

        public List<ReceiptTipDetail> getReceiptTipDetail() {
            return receiptTipDetail;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    /**
     * One tip with a title, a description and its own list of buttons.
     */
    public static class ReceiptTipDetail implements Serializable {
        public List<Button> buttons;
        public String desc;
        public String title;

        public List<Button> getButtons() {
            return buttons;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }
}
