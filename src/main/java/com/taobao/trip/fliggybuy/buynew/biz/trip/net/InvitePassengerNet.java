/*
 * Sends an invite-initialisation MTOP request. sendInvite wraps a caller-filled Request in an
 * MTopNetTaskMessage with Response as the decode class, attaches the FusionCallBack, sets POST and
 * posts it on the FusionBus for the static app context. The result only reaches the caller through
 * that callback, where Response.data holds the reply as a raw JSONObject. Request has no
 * accessors, so callers fill its public fields before calling sendInvite.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class InvitePassengerNet {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The callback and POST type are set before sendMessage because the message is handed to the
     * bus on that call; nothing is returned.
     */
    public static void sendInvite(Request request,
                                     FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{request, fusionCallBack});
            return;
        }
        MTopNetTaskMessage<Request> mTopNetTaskMessage = new MTopNetTaskMessage<>(request,
                Response.class);
        mTopNetTaskMessage.setFusionCallBack(fusionCallBack);
        mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(mTopNetTaskMessage);

    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.tripnewupc.invite.init";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType;
        public String renderId;

        /**
         * A boxed Long, so the user id can be left null.
         */
        public Long userId;

        public String inviteCardContent;
        public String inviteCardTitle;

        public String inviteCardImage;

        public String itemTitle;
        public String layout;

    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * The reply stays as a raw JSONObject; readers pick out its keys themselves.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

    }

}
