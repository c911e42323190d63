/*
 * Posts one of two MTOP calls, each carrying only a poiId, and reports the outcome through an
 * OptionCallBack. attend and cancelAttend fill their own request type and hand it to send. send
 * wraps the request in an MTopNetTaskMessage that parses into Response, attaches a FusionCallBack,
 * and posts it on the FusionBus of the static application context. The bus's finish and failure
 * callbacks are turned into onSuccess and onFail. A null callback is accepted and simply drops the
 * outcome.
 */
package com.taobao.trip.destination.poi.net;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends the poi bottom bar's check-in ("attend") and its cancel, and tells the callback how it
 * went.
 */
public class PoiBottomStateLoader {

    public interface OptionCallBack {
        void onSuccess();

        void onFail(String error);
    }

    /**
     * Same shape as CancelAttendRequest; only API_NAME differs, which picks the server call.
     */
    public static class AttendRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.poi.attend";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String poiId;
    }

    public static class CancelAttendRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.poi.cancelattend";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String poiId;
    }

    public static class Response extends BaseOutDo {
        /**
         * Raw JSONObject; send never reads it, since success is reported without looking at the
         * reply.
         */
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    public void attend(String poiId, OptionCallBack callBack) {
        AttendRequest request = new AttendRequest();
        request.poiId = poiId;
        send(request, callBack);
    }

    public void cancelAttend(String poiId, OptionCallBack callBack) {
        CancelAttendRequest request = new CancelAttendRequest();
        request.poiId = poiId;
        send(request, callBack);
    }

    private void send(IMTOPDataObject request, final OptionCallBack callBack) {
        // Response.class is the type the reply is parsed into; the empty anonymous subclass adds
        // only a serialVersionUID.
        FusionMessage message = new MTopNetTaskMessage<IMTOPDataObject>(request, Response.class) {
            private static final long serialVersionUID = 1L;
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFailed(FusionMessage msg) {
                if (callBack != null) {
                    // A null message gives an empty error string instead of dereferencing null.
                    callBack.onFail(msg == null ? "" : msg.getErrorDesp());
                }
            }
        });
        // The bus is found through StaticContext, so callers of attend and cancelAttend need not
        // pass a Context.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
