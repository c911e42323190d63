/*
 * Reports fatigue events for home-page placements to one general MTOP report API. Each of the four
 * reporters builds a Request with the caller's report type and a fixed scene string: tab bubble, a
 * guess-you-like float, or the index tab corner. It fills args either from caller JSON or from a
 * plain string, then sends a task message on the FusionBus that reduces the parsed Response to its
 * data JSONObject. None of the reporters sets a callback, and each catches exceptions locally, so
 * failures never reach the caller.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeRegionFatigueNet {


    /**
     * NEED_SESSION is false, unlike the KingKong report request. Each reporter below overwrites
     * the default scene.
     */
    public static class Request implements IMTOPDataObject {
        public String VERSION = "1.0";
        public static final String API_NAME = "mtop.zenvelix.homepage.general.report";
        public String reportType;
        public String scene = "indexTab"; // 场景，indexTab：Tab角标；tab_bubble：Tab气泡
        public String args;
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

    }

    public static class Response extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        /**
         * Stays null until setData is called.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            if(InstrumentAPI.support($surgeonFlag, "2")){
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (JSONObject)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }
    }

    /**
     * Sends a tab-bubble fatigue report only when bubble is non-null and contains "reportArgs";
     * otherwise it silently sends nothing.
     */
    public static void reportBubbleFatigue(String reportType, JSONObject bubble) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{reportType, bubble});
            return;
        }
        Request request = new Request();
        request.reportType = reportType;
        request.scene = "tab_bubble";
        try {
            // containsKey is true even when "reportArgs" maps to null. In that case toJSONString
            // throws a NullPointerException, which the empty catch absorbs, and no message is
            // sent.
            if(bubble != null && bubble.containsKey("reportArgs")) {
                // args carries the reportArgs object re-serialized as a JSON string.
                request.args = bubble.getJSONObject("reportArgs").toJSONString();
                MTopNetTaskMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
                    private transient static ISurgeon $surgeonFlag;
                    private static final long serialVersionUID = 1414266547134420240L;

                    @Override
                    public Object convertToNeedObject(Object o) {
                        if(InstrumentAPI.support($surgeonFlag, "1")){
                            return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                        }
                        if (o instanceof Response) {
                            Response response = (Response) o;
                            return response.getData();
                        }
                        return null;
                    }
                };
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
            }
        } catch (Exception e){

        }

    }

    /**
     * Like reportBubbleFatigue, but the report args come from the "bubble" object nested inside
     * the model's originData.
     */
    public static void reportBubbleFatigueByModel(String reportType, DestIdModel model) {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{reportType, model});
            return;
        }
        Request request = new Request();
        request.reportType = reportType;
        request.scene = "tab_bubble";
        try {
            if(model != null && model.originData != null) {
                // If "bubble" or "reportArgs" is absent, a getJSONObject call returns null. The
                // next call then throws, the catch absorbs it, and no message is sent.
                request.args = model.originData.getJSONObject("bubble").getJSONObject("reportArgs").toJSONString();
                MTopNetTaskMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
                    private transient static ISurgeon $surgeonFlag;
                    private static final long serialVersionUID = -2731879455136699503L;

                    @Override
                    public Object convertToNeedObject(Object o) {
                        if(InstrumentAPI.support($surgeonFlag, "1")){
                            return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                        }
                        if (o instanceof Response) {
                            Response response = (Response) o;
                            return response.getData();
                        }
                        return null;
                    }
                };
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
            }
            else {
                // Reached only when the model or its originData is null. Missing nested keys fail
                // silently in the catch instead.
                UniApi.getLogger().w("HomeRegionFatigueNet", "model.originData args is null");
            }

        } catch (Exception e){

        }

    }

    /**
     * args is passed through unchanged and may be null. The message is sent without any check on
     * it.
     */
    public static void reportGYLBannerFatigue(String reportType, String args) {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{reportType, args});
            return;
        }
        Request request = new Request();
        request.reportType = reportType;
        // This scene string differs from both the tab bubble and the index tab values.
        request.scene = "guess_xxs_float";
        request.args = args;
        try {
            MTopNetTaskMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
                private transient static ISurgeon $surgeonFlag;
                private static final long serialVersionUID = 3655799612815779276L;

                @Override
                public Object convertToNeedObject(Object o) {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                    }
                    if (o instanceof Response) {
                        Response response = (Response) o;
                        return response.getData();
                    }
                    return null;
                }
            };
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
        } catch (Exception e){
            // Only failures while building or sending the message land here; the server's response
            // is never inspected.
            UniApi.getLogger().w("HomeRegionFatigueNet", "reportGYLBannerFatigue failed");
        }
    }

    /**
     * Same flow as reportGYLBannerFatigue, but with the "indexTab" scene, which is also the
     * Request's default.
     */
    public static void reportTabCornerFatigue(String reportType, String args) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{reportType, args});
            return;
        }
        Request request = new Request();
        request.reportType = reportType;
        request.scene = "indexTab";
        request.args = args;
        try {
            MTopNetTaskMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
                private transient static ISurgeon $surgeonFlag;
                private static final long serialVersionUID = 3655799612815779276L;

                @Override
                public Object convertToNeedObject(Object o) {
                    if(InstrumentAPI.support($surgeonFlag, "1")){
                        return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                    }
                    if (o instanceof Response) {
                        Response response = (Response) o;
                        return response.getData();
                    }
                    return null;
                }
            };
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
        } catch (Exception e){
            UniApi.getLogger().w("HomeRegionFatigueNet", "reportTabCornerFatigue failed");
        }
    }
    private transient static ISurgeon $surgeonFlag;
}
