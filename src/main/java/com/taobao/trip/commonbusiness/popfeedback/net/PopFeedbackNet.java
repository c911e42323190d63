/*
 * Sends one MTop request through the FusionBus and forwards its outcome to a callback supplied by
 * the caller. request wraps a PopFeedbackRequest in an MTopNetTaskMessage, whose converter unwraps
 * a Response into its PopFeedbackData. It also attaches a FusionCallBack that runs the base
 * handler before the caller's onFinish or onFailed. PopFeedbackData carries the pop-up mode string
 * from the reply.
 */
package com.taobao.trip.commonbusiness.popfeedback.net;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PopFeedbackNet {
    private static transient ISurgeon $surgeonFlag;


    /**
     * 用户反馈弹窗管控
     */
    public static void request(Context context, FeedbackRequestCallback callback) {
        // When the flag supports this id, the whole request is handed to its dispatch call and
        // nothing is sent here.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, callback});
            return;
        }
        PopFeedbackRequest request = new PopFeedbackRequest();
        // Response.class is passed as the reply type, and convertToNeedObject hands on the inner
        // PopFeedbackData rather than the wrapper.
        FusionMessage requestMessage = new MTopNetTaskMessage<PopFeedbackRequest>(request, Response.class) {
            private transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -141809266697499547L;

            @Override
            public Object convertToNeedObject(Object originData) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, originData});
                }
                // Anything that is not a Response falls back to the base conversion.
                if (originData instanceof Response) {
                    return ((Response) originData).getData();
                }
                return super.convertToNeedObject(originData);
            }
        };
        requestMessage.setFusionCallBack(new FusionCallBack() {
            private transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                // The base handler runs first and the caller's callback second; callback is
                // required, since it is called without a null check.
                super.onFailed(fusionMessage);
                callback.onFailed(fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                callback.onFinish(fusionMessage);
            }
        });
        // The message is sent only after its converter and callback are attached, and results come
        // back through that callback.
        FusionBus.getInstance(context).sendMessage(requestMessage);
    }


    /**
     * These fields describe the MTop call: the API name, version 1.0, and the NEED_ECODE and
     * NEED_SESSION flags, both set to true.
     */
    private static class PopFeedbackRequest implements IMTOPDataObject {
        // 接口名称
        public String API_NAME = "mtop.trip.tripq.issueFeedback.checkInWhitelist";
        // 版本号
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private PopFeedbackData data;

        /**
         * The private constructor means code outside PopFeedbackNet cannot create a Response
         * directly.
         */
        private Response() {
        }

        @Override
        public Object getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(PopFeedbackData data) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class PopFeedbackData implements Serializable {
        private static final long serialVersionUID = 1024112466818798384L;
        public String model; // 弹窗模式
    }

    public interface FeedbackRequestCallback {
        // 请求结束回调
        void onFinish(FusionMessage fusionMessage);

        // 请求失败回调
        void onFailed(FusionMessage fusionMessage);
    }
}
