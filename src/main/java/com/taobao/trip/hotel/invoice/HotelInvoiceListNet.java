/*
 * Defines the request and response shapes for the mtop.trip.common.getInvoices call.
 * InvoiceListRequest carries the API name, version, session and ecode flags together with the
 * invoiceId to send. InvoiceListResponse carries an InvoiceListData, whose invoices list holds the
 * InvoiceListItem records. Every accessor in the four nested types first asks
 * InstrumentAPI.support whether the class's surgeon handles that accessor's key string; if so, the
 * receiver and any argument go to surgeon$dispatch and the plain field access is skipped. Keys are
 * scoped to each class, so the same key string stands for different accessors in different types.
 */
package com.taobao.trip.hotel.invoice;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The outer class holds no state of its own and only groups the nested types.
 */
public class HotelInvoiceListNet {

    /**
     * Serializable record of one invoice entry: contact details, taxpayer and company data, type,
     * title and id. Every field is a String except category. Until a setter runs, each String
     * field reads null and category reads 0.
     */
    public static class InvoiceListItem implements Serializable {

        /**
         * Static, so one handler serves every instance of this class. Static fields are never part
         * of an object's serialized state, with or without transient.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * Fixed version id, so serialized instances stay readable after compatible edits to this
         * class; changing it makes old serialized forms fail to deserialize.
         */
        private static final long serialVersionUID = -5059122799823534290L;

        private String email;
        private String phone;
        private String taxpayerId;
        private String companyAddress;
        private String companyTel;
        private String invoiceType;
        private String companyBank;


        private String companyAccount;
        private String id;
        /**
         * The only primitive field. An unset category reads 0, so callers cannot tell "never set"
         * apart from an explicit 0.
         */
        private int category;
        private String invoiceTitle;

        /**
         * The dispatched result is cast to Integer and unboxed on return, so a handler for key "5"
         * must return a non-null Integer or this getter throws NullPointerException.
         */
        public int getCategory(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return category;
        }

        /**
         * When key "6" is handled, the field is left untouched here; the handler receives the
         * instance and the new value and does any write itself.
         */
        public void setCategory(int category){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, category});
                return;
            }
            this.category = category;
        }

        /**
         * Each field's getter and setter use a pair of consecutive keys, such as "15" and "16"
         * here. A new accessor needs a key not yet used in this class, or it would be routed to
         * another accessor's handler.
         */
        public String getCompanyAccount(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
            }
            return companyAccount;
        }

        /**
         * The argument is stored as given, with no null or format check.
         */
        public void setCompanyAccount(String companyAccount){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                surgeon.surgeon$dispatch("16", new Object[]{this, companyAccount});
                return;
            }
            this.companyAccount = companyAccount;
        }

        /**
         * Returns the stored reference unchanged, or null when it was never set.
         */
        public String getCompanyAddress(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, companyAddress});
                return;
            }
            this.companyAddress = companyAddress;
        }

        public String getCompanyBank(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return companyBank;
        }

        public void setCompanyBank(String companyBank){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, companyBank});
                return;
            }
            this.companyBank = companyBank;
        }

        public String getCompanyTel(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return companyTel;
        }

        public void setCompanyTel(String companyTel){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, companyTel});
                return;
            }
            this.companyTel = companyTel;
        }

        /**
         * Email owns keys "1" and "2", the lowest pair in this class, while the remaining fields
         * use keys up to "22".
         */
        public String getEmail() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return email;
        }

        public void setEmail(String email) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, email});
                return;
            }
            this.email = email;
        }

        /**
         * Returns the item's own id string as stored, with no conversion.
         */
        public String getId(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
            }
            return id;
        }

        public void setId(String id){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                surgeon.surgeon$dispatch("18", new Object[]{this, id});
                return;
            }
            this.id = id;
        }

        /**
         * Like every getter here, the handler's result is cast to String, so a handler returning
         * another type would fail with ClassCastException.
         */
        public String getInvoiceTitle(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "21")) {
                return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
            }
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "22")) {
                surgeon.surgeon$dispatch("22", new Object[]{this, invoiceTitle});
                return;
            }
            this.invoiceTitle = invoiceTitle;
        }

        public String getInvoiceType(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
            }
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                surgeon.surgeon$dispatch("20", new Object[]{this, invoiceType});
                return;
            }
            this.invoiceType = invoiceType;
        }

        public String getPhone(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return phone;
        }

        public void setPhone(String phone){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, phone});
                return;
            }
            this.phone = phone;
        }

        public String getTaxpayerId(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return taxpayerId;
        }

        public void setTaxpayerId(String taxpayerId){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, taxpayerId});
                return;
            }
            this.taxpayerId = taxpayerId;
        }
    }

    /**
     * Wrapper for the invoice list. The field is declared as ArrayList, which is Serializable,
     * rather than List, and its elements are Serializable, so the whole object graph can be
     * serialized.
     */
    public static class InvoiceListData implements Serializable {

        private static transient ISurgeon $surgeonFlag;
        /**
         * Fixed version id for the serialized form. It is independent of InvoiceListItem's id, so
         * each class can change on its own.
         */
        private static final long serialVersionUID = -6117532041111097929L;

        private ArrayList<InvoiceListItem> invoices;

        /**
         * Returns the stored list itself and not a copy, so callers that add or remove entries
         * change this object's list. The result is null when no list was set.
         */
        public ArrayList<InvoiceListItem> getInvoices(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // Unchecked cast: the handler's result is trusted to be a list of InvoiceListItem,
                // and a wrong element type shows up only when an element is read.
                return (ArrayList<InvoiceListItem>) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return invoices;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible through getInvoices.
         */
        public void setInvoices(ArrayList<InvoiceListItem> invoices){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, invoices});
                return;
            }
            this.invoices = invoices;
        }
    }

    /**
     * Response body type. It inherits the common response fields from BaseOutDo and adds the typed
     * data payload.
     */
    public static class InvoiceListResponse extends BaseOutDo {

        private static transient ISurgeon $surgeonFlag;

        private InvoiceListData data;

        /**
         * Overrides BaseOutDo's getData, whose return type is Object, so callers must cast the
         * result to InvoiceListData themselves.
         */
        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        /**
         * The setter takes the concrete type, so only an InvoiceListData can be stored even though
         * getData returns Object.
         */
        public void setData(InvoiceListData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    /**
     * Request object. The call metadata and the single invoiceId parameter live as instance fields
     * of the same object.
     */
    public static class InvoiceListRequest implements IMTOPDataObject {

        private static transient ISurgeon $surgeonFlag;

        /**
         * These four are public, non-static and non-final, so each request instance holds its own
         * copy and any of them can be reassigned per request.
         */
        public String API_NAME = "mtop.trip.common.getInvoices";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;

        /**
         * Null until set. The getter returns whatever was last stored.
         */
        private String invoiceId;
        public String getInvoiceId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return invoiceId;
        }
        public void setInvoiceId(String invoiceId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, invoiceId});
                return;
            }
            this.invoiceId = invoiceId;
        }

    }

}
