/*
 * Request and response data objects for the message count query. Request carries the API name, the
 * version, the session and encoding flags and a client platform value, and Response holds the
 * returned JSON payload. Each accessor first asks the instrumentation hook in $surgeonFlag whether
 * it handles the accessor's id. If it does, the call and its arguments go to the hook and the
 * field is not touched.
 */
package mivevan.android.badge.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageCountQueryMtop {

    public static class Request implements IMTOPDataObject {
        /**
         * Static hook shared by every Request. While it is null or does not support an id, the
         * accessors fall back to plain field access.
         */
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.msgbox.queryCommonMsgCount";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String VERSION = "1.0";
        public String clientPlatform = "android";

        public String getClientPlatform() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.clientPlatform;
        }

        public void setClientPlatform(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, str});
            } else {
                this.clientPlatform = str;
            }
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Payload kept as an unparsed fastjson object, so callers read its fields by key.
         */
        private JSONObject data;

        @Override
        public JSONObject getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "1") ? (JSONObject) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.data;
        }

        public void setData(JSONObject jSONObject) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, jSONObject});
            } else {
                this.data = jSONObject;
            }
        }
    }
}
