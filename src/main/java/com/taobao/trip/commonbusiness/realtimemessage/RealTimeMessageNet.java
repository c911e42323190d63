/*
 * Turns either a rule hit or a caller-supplied spm into a RealTimeMessageRequest, attaches a
 * callback and posts it on the FusionBus; the reply arrives later in that callback. request runs
 * two gates first (rule data present, show count not exceeded) and reports each rejection through
 * RealTimeTrackUtils, while requestWithSpm only needs a non-empty spm. Both paths share the same
 * callback logic: count the call as a success, then take the first item's config string from the
 * RealTimeResponseData result list, parse it into a RealTimeMessageModel and hand it to
 * ZenvelixRealTimeMessageManager.execute.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.realtimedata.RealTimeDataBean;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends real-time message requests to the MTOP API and passes the parsed config of a typed
 * response to ZenvelixRealTimeMessageManager. Each network outcome is tracked under
 * MONITOR_CODE_MESSAGE_NET.
 */
public class RealTimeMessageNet {
    /**
     * Each method first asks InstrumentAPI.support about its own index string; when that returns
     * true, the arguments go to $surgeonFlag.surgeon$dispatch and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Rule-driven path. A null bean or null rule data sends nothing and is tracked under code 1001
     * with no extra fields. A rule whose show count is already reached is tracked under 1003 and
     * also sends nothing.
     */
    public static void request(Context context, final String ruleId, final RealTimeDataBean realTimeDataBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context, ruleId, realTimeDataBean});
        } else if (realTimeDataBean == null || realTimeDataBean.getRuleData() == null) {
            RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_RULE_EXECUTE, null);
        } else {
            // The limit is checked only when showNumbers is set; a null showNumbers skips the
            // check and the request always goes out.
            if (realTimeDataBean.getRuleData().showNumbers != null && ZenvelixRealTimeMessageManager.getInstance().isOverShowCount(ruleId, realTimeDataBean.getRuleData().showNumbers)) {
                JSONObject errorJSONObject = new JSONObject();
                errorJSONObject.put("ruleId", ruleId);
                errorJSONObject.put("showNumber", realTimeDataBean.getRuleData().showNumbers);
                RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_SHOW_COUNT_LIMIT, errorJSONObject);
                return;
            }
            RealTimeMessageRequest realTimeMessageRequest = new RealTimeMessageRequest();
            RealTimeRequestExtraParams realTimeRequestExtraParams = new RealTimeRequestExtraParams();
            realTimeRequestExtraParams.ruleId = ruleId;
            realTimeRequestExtraParams.utArgs = JSON.parseObject(realTimeDataBean.getArgsJsonStr());
            realTimeRequestExtraParams.sqlResult = realTimeDataBean.getRuleData();
            // extraParams is sent as one JSON string holding ruleId, the parsed utArgs and the
            // rule data under sqlResult, not as separate request fields.
            realTimeMessageRequest.extraParams = JSON.toJSONString(realTimeRequestExtraParams);
            // Joins the rule id and the rule's last action spm with a dot, e.g. ruleId "r1" and
            // lastActionSPM "a.b" give "r1.a.b".
            realTimeMessageRequest.spm = new StringBuilder().append(ruleId).append(".").append(realTimeDataBean.getRuleData().lastActionSPM).toString();
            // RealTimeMessageResponse.class goes with the request; the callback below checks the
            // response data against that type before it reads anything.
            FusionMessage fusionMessage = new MTopNetTaskMessage<>(realTimeMessageRequest, RealTimeMessageResponse.class);
            fusionMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFinish(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    // Success is recorded for every finished call, before the checks below, so a
                    // reply with no usable data still counts as a success.
                    RealTimeTrackUtils.successTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_NET);
                    // Each link in the chain is checked before the next cast or call.
                    // getRealTimeConfig can still return null (empty result, unparsable config),
                    // and that value is passed to execute unchanged.
                    if (fusionMessage != null && fusionMessage.getResponseData() != null && (fusionMessage.getResponseData() instanceof RealTimeMessageResponse) && ((RealTimeMessageResponse) fusionMessage.getResponseData()).getData() != null) {
                        RealTimeMessageModel model = ((RealTimeMessageResponse) fusionMessage.getResponseData()).getData().getRealTimeConfig();
                        ZenvelixRealTimeMessageManager.getInstance().execute(model);
                    }
                }

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFailed(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    // The numeric error code is turned into a string and sent with the message and
                    // description as separate fields of the error record.
                    RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_NET, String.valueOf(fusionMessage.getErrorCode()), fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
                }
            });
            // Returns at once; onFinish or onFailed runs later, when the network call ends.
            FusionBus.getInstance(context).sendMessage(fusionMessage);
        }
    }

    /**
     * Sends a request for a given spm with no rule id, rule data or show-count check. A null or
     * empty spm returns without sending or tracking anything. extraParams carries only utArgs,
     * which may be null.
     */
    public static void requestWithSpm(Context context, String spm, JSONObject utArgs) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, spm, utArgs});
        } else if (!TextUtils.isEmpty(spm)) {
            RealTimeMessageRequest realTimeMessageRequest = new RealTimeMessageRequest();
            JSONObject extraParams = new JSONObject();
            extraParams.put("utArgs", utArgs);
            realTimeMessageRequest.extraParams = extraParams.toJSONString();
            realTimeMessageRequest.spm = spm;
            FusionMessage fusionMessage = new MTopNetTaskMessage<>(realTimeMessageRequest, RealTimeMessageResponse.class);
            fusionMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFinish(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    RealTimeTrackUtils.successTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_NET);
                    // Same handling as the rule-driven callback: the first result item's config,
                    // parsed into a model, is passed to the manager.
                    if (fusionMessage != null && fusionMessage.getResponseData() != null && (fusionMessage.getResponseData() instanceof RealTimeMessageResponse) && ((RealTimeMessageResponse) fusionMessage.getResponseData()).getData() != null) {
                        RealTimeMessageModel model = ((RealTimeMessageResponse) fusionMessage.getResponseData()).getData().getRealTimeConfig();
                        ZenvelixRealTimeMessageManager.getInstance().execute(model);
                    }
                }

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFailed(FusionMessage fusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    RealTimeTrackUtils.errorTrack(RealTimeTrackUtils.MONITOR_CODE_MESSAGE_NET, String.valueOf(fusionMessage.getErrorCode()), fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
                }
            });
            FusionBus.getInstance(context).sendMessage(fusionMessage);
        }
    }

    /**
     * Only RealTimeMessageNet can build one, because the constructor is private. extraParams and
     * spm are the only fields set per call; all others keep the values shown here.
     */
    private static class RealTimeMessageRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.operate.h5resources";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;
        public String channelType = "LX";
        public String extraParams;
        public String spm;

        private RealTimeMessageRequest() {
        }
    }

    /**
     * getData returns the public data field as it is, so callers must handle null; the callbacks
     * above check for that before they call getRealTimeConfig.
     */
    public static class RealTimeMessageResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        public RealTimeResponseData data;

        private RealTimeMessageResponse() {
        }

        @Override // mtopsdk.mtop.domain.BaseOutDo
        public RealTimeResponseData getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (RealTimeResponseData) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }
    }

    public static class RealTimeResponseData implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 6507132798557024609L;
        /**
         * Only the first element is ever read, by getRealTimeConfig; any later items are ignored.
         */
        private List<RealTimeResponseItem> result;

        private RealTimeResponseData() {
        }

        public List<RealTimeResponseItem> getResult() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.result;
        }

        public void setResult(List<RealTimeResponseItem> result) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, result});
                return;
            }
            this.result = result;
        }

        /**
         * Reads the config field directly rather than through getConfig. Returns null for a null
         * or empty list. If parsing throws, or the first item is itself null (a
         * NullPointerException), the exception is caught, its stack trace printed and null
         * returned, so callers get null rather than an exception.
         */
        public RealTimeMessageModel getRealTimeConfig() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (RealTimeMessageModel) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            try {
                if (this.result != null && this.result.size() > 0) {
                    return JSON.parseObject(this.result.get(0).config, RealTimeMessageModel.class);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class RealTimeResponseItem implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = -8529393778861514889L;
        /**
         * Holds a JSON text that getRealTimeConfig parses into a RealTimeMessageModel.
         */
        private String config;

        private RealTimeResponseItem() {
        }

        public String getConfig() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.config;
        }

        public void setConfig(String config) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, config});
                return;
            }
            this.config = config;
        }
    }
}
