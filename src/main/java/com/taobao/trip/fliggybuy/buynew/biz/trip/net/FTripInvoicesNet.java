/*
 * Follows the same flow as the address request: a new parameterless Request goes through
 * Net.sendRequest, the returned message is switched to POST and handed back, and the reply is
 * typed as a TripInvoicesBean.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TripInvoicesBean;
import com.taobao.trip.fliggybuy.net.Net;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FTripInvoicesNet {
    public static <T> MTopNetTaskMessage requestTripInvoices(NetCallback<T> netCallback) {
        Request newC = new Request();
        MTopNetTaskMessage<Request> msgGroup = Net.sendRequest(newC, Response.class, netCallback);
        msgGroup.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        return msgGroup;
    }

    /**
     * Holds only the fixed API name, version and flags; the request carries no parameters, so each
     * call builds an identical one.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.common.getInvoices";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class Response extends BaseOutDo {
        /**
         * May be null when no data was set; getInvoicesList guards only against a null list inside
         * the bean, not against a null bean.
         */
        private TripInvoicesBean data;

        public void setData(TripInvoicesBean data) {
            this.data = data;
        }

        @Override
        public TripInvoicesBean getData() {
            return data;
        }
    }
}
