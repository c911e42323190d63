/*
 * Defines the mtop request and response that confirm an invoice sync. The request sends invoiceId
 * and itemKeys, and the response returns success and conflict counts with the invoices and
 * conflicting items as plain string lists.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UsercenterSyncAplipayInvoicesConfirm request and its answer.
 */
public class UsercenterSyncAplipayInvoicesConfirm implements Serializable {

    public static class SyncAplipayInvoicesConfirmData implements Serializable {
        public int conflictCount;
        /**
         * Strings here, not Conflictitem objects as in the sync answer, so the two data classes
         * cannot stand in for each other.
         */
        public List<String> conflictItems;
        public List<String> invoices;
        /**
         * A plain int, so it reads as 0 when the answer omits it.
         */
        public int succCount;

        public List<String> getInvoices() {
            return invoices;
        }
    }

    public static class UsercenterSyncAplipayInvoicesConfirmRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentersyncaplipayinvoicesconfirm";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String invoiceId;
        public String itemKeys;

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setItemKeys(String itemKeys) {
            this.itemKeys = itemKeys;
        }
    }

    public static class UsercenterSyncAplipayInvoicesConfirmResponse extends BaseOutDo {
        private SyncAplipayInvoicesConfirmData data;

        @Override
        public SyncAplipayInvoicesConfirmData getData() {
            return data;
        }

        public void setData(SyncAplipayInvoicesConfirmData data) {
            this.data = data;
        }
    }
}
