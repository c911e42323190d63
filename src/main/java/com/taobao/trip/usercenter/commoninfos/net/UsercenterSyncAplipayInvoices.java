/*
 * Defines the mtop request and response that sync invoices from Alipay. The request sends
 * invoiceId and itemKeys. The response reports success and conflict counts, the synced invoices as
 * strings and the conflicting items as Conflictitem objects.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UsercenterSyncAplipayInvoices request and its answer.
 */
public class UsercenterSyncAplipayInvoices implements Serializable {

    /** An Alipay invoice that differs from a stored one: its key (sent back in itemKeys) and title. */
    public static class Conflictitem implements Serializable {
        public String itemKey;
        public String invoiceTitle;
    }

    public static class SyncAplipayInvoicesData implements Serializable {
        /**
         * Plain ints, so a count missing from the answer reads as 0.
         */
        public int conflictCount;
        /**
         * Typed as Conflictitem objects, unlike the confirm answer, where conflictItems is a list
         * of strings.
         */
        public List<Conflictitem> conflictItems;
        public List<String> invoices;
        public int succCount;

        public List<String> getInvoices() {
            return invoices;
        }
    }

    public static class SyncAplipayInvoicesRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentersyncaplipayinvoices.syncaplipayinvoices";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Both parameters stay null until their setters run.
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

    public static class SyncAplipayInvoicesResponse extends BaseOutDo {
        private SyncAplipayInvoicesData data;

        @Override
        public SyncAplipayInvoicesData getData() {
            return data;
        }

        public void setData(SyncAplipayInvoicesData data) {
            this.data = data;
        }
    }
}
