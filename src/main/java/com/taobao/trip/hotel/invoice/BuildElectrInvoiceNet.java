/*
 * Holds the request and response shapes for the mtop.trip.hotel.buildElectrInvoice call.
 * BuildElectrInvoiceRequest names the API and version and carries the order id. The reply arrives
 * as BuildElectrInvoiceResponse, whose data is a BuildElectrInvoiceData bundling the original
 * receipt details, a receipt info and the seller's nick and phone. Every bean here uses plain
 * getters and setters with no checks, so any field left unset stays null, zero or false.
 */
package com.taobao.trip.hotel.invoice;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BuildElectrInvoiceNet {





    /**
     * Serializable, so it can go through Java serialization. Its nested tax invoice info must
     * itself be serializable for that to succeed.
     */
    public static class OriginReceiptInfo implements Serializable {

        /**种类*/
        private int category;

        /**电子邮箱*/
        private String email;

        /**
         * Kept separate from type, which its comment marks as the invoice type. The code gives the
         * two fields no link and checks neither.
         */
        private String invoiceType;

        /**收件地址*/
        private String receiverAddress;

        /**收件人*/
        private String receiverName;


        /**收件电话*/
        private String receiverTel;

        /**
         * Typed as ReceiptInfo.TaxInvoice, while BuildElectrInvoiceData uses
         * HotelBuildOrderData.ReceiptInfo. Keep the two qualifiers apart when changing either.
         */
        private ReceiptInfo.TaxInvoice taxInvoiceInfo;

        /**
         * Plain flag that defaults to false when never set.
         */
        private boolean tickRemark;

        /**发票抬头*/
        private String title;

        /**发票类型*/
        private String type;

        public int getCategory() {
            return category;
        }

        public String getEmail() {
            return email;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverTel() {
            return receiverTel;
        }

        public ReceiptInfo.TaxInvoice getTaxInvoiceInfo() {
            return taxInvoiceInfo;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isTickRemark() {
            return tickRemark;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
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

    /**
     * Response payload. originalReceiptInfo uses the local OriginReceiptInfo bean, while
     * receiptInfo uses the order-building receipt type.
     */
    public static class BuildElectrInvoiceData implements IMTOPDataObject{
        private OriginReceiptInfo originalReceiptInfo;
        private HotelBuildOrderData.ReceiptInfo receiptInfo;
        private String sellerNick;
        private String sellerPhone;

        public OriginReceiptInfo getOriginalReceiptInfo() {
            return originalReceiptInfo;
        }

        public HotelBuildOrderData.ReceiptInfo getReceiptInfo() {
            return receiptInfo;
        }

        public String getSellerNick() {
            return sellerNick;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setOriginalReceiptInfo(OriginReceiptInfo originalReceiptInfo) {
            this.originalReceiptInfo = originalReceiptInfo;
        }

        public void setReceiptInfo(HotelBuildOrderData.ReceiptInfo receiptInfo) {
            this.receiptInfo = receiptInfo;
        }

        public void setSellerNick(String sellerNick) {
            this.sellerNick = sellerNick;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }
    }

    public static class BuildElectrInvoiceResponse extends BaseOutDo{



        private BuildElectrInvoiceData data;




        /**
         * Overrides BaseOutDo's Object-typed getter, so callers must cast the result to
         * BuildElectrInvoiceData. It returns null until setData runs.
         */
        @Override
        public Object getData() {
            return data;
        }

        public void setData(BuildElectrInvoiceData mData) {
            this.data = mData;
        }
    }

    public static class BuildElectrInvoiceRequest implements IMTOPDataObject{




        /**
         * Public, non-final instance fields, so each request holds its own API name and version
         * and either can be changed per instance.
         */
        public String API_NAME = "mtop.trip.hotel.buildElectrInvoice";
        public String VERSION = "1.0";

        /**
         * Order whose electronic invoice is requested. Nothing here checks that it is set.
         */
        public String orderId;

    }
}
