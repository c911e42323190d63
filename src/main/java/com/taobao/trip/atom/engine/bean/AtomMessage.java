/*
 * Turns one incoming JSON text into either a Request (a method call) or a Response (a result or
 * error for an earlier id), and serialises both back to JSON. parse is the only entry point: it
 * picks the kind from which keys are present and returns null for anything it cannot classify, so
 * callers must test the result with instanceof.
 */
package com.taobao.trip.atom.engine.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class AtomMessage {
    private static transient ISurgeon $surgeonFlag;

    public static class Error implements Serializable {
        public long code;
        public String message;
        public Object data;
    }

    public static final Object parse(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{message});
        }
        JSONObject object = null;
        // Malformed JSON is swallowed here, leaving object null, so parse returns null instead of
        // throwing.
        try {
            object = JSON.parseObject(message);
        } catch (Throwable e) {
        }
        Object msg = null;
        if (object != null) {
            if (object.containsKey("id")) {
                // With both result and error present, result wins; with neither, msg stays null
                // and the text is tried as a request below.
                if (object.containsKey("result")) {
                    msg = new Response(object.getString("id"), object.get("result"));
                } else if (object.containsKey("error")) {
                    Error err = null;
                    try {
                        // When the error value cannot be mapped onto Error, a substitute Error is
                        // built with code -32700 and the exception's message, so the reply still
                        // yields a Response.
                        err = JSON.parseObject(object.getString("error"), Error.class);
                    } catch (Throwable e2) {
                        err = new Error();
                        err.code = -32700;
                        err.message = e2.getMessage();
                    }
                    msg = new Response(object.getString("id"), err);
                }
            }
            if (msg == null && !TextUtils.isEmpty(object.getString("method"))) {
                // Splits only at the first dot: "Network.get.info" gives domain "Network" and
                // method "get.info", which becomes "getinfo" once dots are removed; "Network"
                // alone or ".get" yields no request, and parse returns null.
                String[] ms = object.getString("method").split("\\.", 2);
                if (ms.length == 2) {
                    if (!TextUtils.isEmpty(ms[0]) && !TextUtils.isEmpty(ms[1])) {
                        Request request = new Request(ms[0], ms[1].replaceAll("\\.", ""), object.get("params"));
                        // An id is optional; the socket server answers only requests that have
                        // one.
                        if (object.containsKey("id")) {
                            request.setId(object.getString("id"));
                        }
                        msg = request;
                    }
                }
            }
        }
        return msg;
    }

    public static final class Request implements Serializable {
        String domain;
        String method;
        Object params;
        String id;
        private static transient ISurgeon $surgeonFlag;

        /**
         * A null domain or method becomes an empty string, and every dot in method is stripped, so
         * "a.b" is stored as "ab".
         */
        public Request(String domain, String method, Object params) {
            if (domain == null) {
                domain = "";
            }
            if (method == null) {
                method = "";
            }

            this.domain = domain;
            this.method = method.replaceAll("\\.", "");
            this.params = params;
        }

        public String getDomain() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return domain;
        }

        public String getId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return this.id;
        }

        public String getMethod() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            return method;
        }

        public Object getParams() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return params;
        }

        public void setId(String id) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, id});
                return;
            }
            this.id = id;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
            }
            JSONObject obj = new JSONObject();
            // Rebuilds "domain.method" from the stored parts and leaves out id, so the text holds
            // only method and params.
            obj.put("method", domain + "." + method);
            obj.put("params", params);
            return JSON.toJSONString(obj);
        }
    }

    /**
     * Carries either a result or an Error for a request id; the two constructors differ only in
     * which of those two fields they set.
     */
    public static final class Response implements Serializable {
        String id;
        Object result;
        Error error;
        private static transient ISurgeon $surgeonFlag;

        public Response(String id, Object result) {
            this.id = id;
            this.result = result;
        }

        public Response(String id, Error error) {
            this.id = id;
            this.error = error;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            // Result takes precedence over error; when both are null the JSON holds only the id,
            // e.g. {"id":"7"}.
            if (result != null) {
                obj.put("result", result);
            } else if (error != null) {
                obj.put("error", error);
            }
            return obj.toJSONString();
        }
    }
}
