/*
 * Sends one network request for a page of short videos and delivers the decoded list to a caller's
 * callback. requestVideoList wraps the caller's JSON string in a Request whose other fields are
 * fixed defaults, builds an MTopNetTaskMessage typed to Response, and posts it on the FusionBus
 * obtained from the static application context. The message's conversion step unwraps a Response
 * into its VideoInfoListBean, so the callback sees the bean rather than the envelope. Each method
 * first offers its work to the $surgeonFlag hook and uses the hook's result instead when it
 * reports support for that method's index.
 */
package com.taobao.trip.multimedia.shortvideo.page.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.shortvideo.page.model.VideoInfoListBean;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class VideoListNet {

    private static transient ISurgeon $surgeonFlag;

    public static void requestVideoList(String fcData, FusionCallBack callBack) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{fcData, callBack});
            return;
        }
        // A null payload returns before any message is built, so the callback is never called in
        // that case.
        if (fcData == null) {
            return;
        }
        Request request;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            request = (Request) $surgeonFlag.surgeon$dispatch("2", new Object[]{fcData});
        } else {
            request = new Request();
            request.fcData = fcData;
        }

        FusionMessage taskMessage = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Object convertToNeedObject(Object obj) {
                // Without the hook, a Response yields its data field and any other object falls
                // back to the superclass conversion.
                return InstrumentAPI.support($surgeonFlag, "1") ? $surgeonFlag.surgeon$dispatch("1", new Object[]{this, obj}) : obj instanceof Response ? ((Response) obj).getData() : super.convertToNeedObject(obj);
            }
        };
        taskMessage.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(taskMessage);
    }

    /**
     * Holds the decoded response body; setData and getData write and read the public data field
     * unless the hook takes over.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        public VideoInfoListBean data;

        public void setData(VideoInfoListBean biz) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, biz});
            } else {
                this.data = biz;
            }
        }

        @Override // mtopsdk.mtop.domain.BaseOutDo
        public VideoInfoListBean getData() {
            return InstrumentAPI.support($surgeonFlag, "2") ? (VideoInfoListBean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this}) : this.data;
        }
    }

    /**
     * Only fcData varies per call; the other instance fields are fixed defaults sent with every
     * request.
     */
    public static class Request implements IMTOPDataObject {
        public String fcData;
        public String fcId = "265531717243175958";
        public String fcGroup = "fl-videoendless";
        public String fcName = "index";
        public String fcConfig = "{disasterRecover:true}";
        public static final String API_NAME = "mtop.trip.serverless.api.gateway";
        public static final String VERSION = "2.0";
        public static final boolean NEED_ECODE = false;
        public static final boolean NEED_SESSION = false;
    }
}
