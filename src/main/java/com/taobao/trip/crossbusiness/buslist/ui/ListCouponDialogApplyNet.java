/*
 * Sends a batch apply request for one or more sub-activity ids, and the caller's FusionCallBack is
 * attached to that request. applySubActId wraps a single id and delegates to applySubActIds.
 * applySubActIds joins the ids into a Request, wraps it in a network task message that reduces a
 * Response to its data string, and posts that message on the FusionBus. Every method first asks
 * InstrumentAPI whether $surgeonFlag handles its key; if so, the call is forwarded with its
 * arguments and the local body is skipped.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ListCouponDialogApplyNet {

    /**
     * Serves only the outer class's static methods. Each nested class keeps its own flag and key
     * space, so key "1" here and key "1" in Request select different methods.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void applySubActId(String subActId, FusionCallBack fusionCallBack) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{subActId, fusionCallBack});
        } else {
            // A one-element list yields a string with no comma, so id "x" is sent as "x".
            ArrayList arrayList = new ArrayList();
            arrayList.add(subActId);
            applySubActIds(arrayList, fusionCallBack);
        }
    }

    public static void applySubActIds(List<String> list, FusionCallBack fusionCallBack) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{list, fusionCallBack});
            return;
        }
        Request request = new Request();
        StringBuilder sb = new StringBuilder();
        // Ids are joined with a comma between items but none after the last, so ["a","b","c"]
        // becomes "a,b,c". An empty list leaves subActIds as the empty string.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) {
                sb.append(",");
            }
        }
        request.setSubActIds(sb.toString());
        // Response.class is passed along with the request. convertToNeedObject below turns a
        // Response into its data string and any other object into null.
        MTopNetTaskMessage<Request> mTopNetTaskMessage = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1;

            @Override // mivevan.android.fusion.mtop.msg.MTopNetTaskMessage
            public Object convertToNeedObject(Object obj) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    return iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
                } else if (obj instanceof Response) {
                    return ((Response) obj).getData();
                } else {
                    return null;
                }
            }
        };
        // The callback is attached before the message is posted, so it is already in place when
        // the bus receives the message.
        mTopNetTaskMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(mTopNetTaskMessage);
    }

    /**
     * Request payload. The constant public fields carry the API name, the version and the ecode
     * and session flags for this call; subActIds holds the comma-joined ids.
     */
    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.zenvelix.tripbp.general.batchapply2";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String VERSION = "1.0";
        public String subActIds;

        public String getSubActIds() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.subActIds;
        }

        public void setSubActIds(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
                return;
            }
            this.subActIds = str;
        }
    }

    /**
     * data is a plain String, so the reply payload leaves getData as that raw string.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private String data;

        @Override
        public Object getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public void setData(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
                return;
            }
            this.data = str;
        }
    }
}
