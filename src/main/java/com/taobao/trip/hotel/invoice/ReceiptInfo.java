/*
 * Holds the tax invoice header fields as a nested bean. ReceiptInfo itself has no members and only
 * serves as a namespace for TaxInvoice. TaxInvoice stores six strings, each with a getter and
 * setter that return or assign the value without any checks. Null and empty values therefore pass
 * through unchanged. Only TaxInvoice implements Serializable.
 */
package com.taobao.trip.hotel.invoice;

import java.io.Serializable;

/**
 * 用户填写的抬头信息
 */
public class ReceiptInfo {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
     * removing or retyping fields changes it, and previously serialized instances can then no
     * longer be read.
     */
    public static class TaxInvoice implements Serializable {
        private String invoiceType; //抬头名称
        private String taxpayerId;  //纳税人识别号
        private String companyAddress; //公司地址
        private String companyTel; //公司电话
        private String companyBank; //开户银行
        private String companyAccount; //银行账户

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getTaxpayerId() {
            return taxpayerId;
        }

        public void setTaxpayerId(String taxpayerId) {
            this.taxpayerId = taxpayerId;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public String getCompanyBank() {
            return companyBank;
        }

        public void setCompanyBank(String companyBank) {
            this.companyBank = companyBank;
        }

        public String getCompanyAccount() {
            return companyAccount;
        }

        public void setCompanyAccount(String companyAccount) {
            this.companyAccount = companyAccount;
        }
    }
}
