/*
 * Defines listener callbacks with empty defaults for recognition results, progress text and
 * onTtsResult bytes, plus the result object built from a server JSON message. Every factory method
 * marks the result finished and keeps the message's header object, which callers can later read
 * for fields such as a task id.
 */
package com.taobao.trip.nlsclient;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Subclasses override only the callbacks they need; FunAsrClient passes 0 as the status for a
 * success and a mapped error code for a failure.
 */
public class VoiceNlsLisener {
    public void onRecognizingResult(int status, RecognizedResult result) {}
    public void onTtsResult(int status, byte[] bytes) {}
    public void onRecognizingProgress(@NonNull String progressResult) {}

    public static class RecognizedResult implements Serializable {
        /**
         * Reads the text from payload.result and keeps the header object. A null message gives an
         * empty finished result with no header, and unparsable JSON leaves the text empty. For
         * example {"header":{"task_id":"t"},"payload":{"result":"hi"}} gives result "hi" with that
         * header.
         */
        public static RecognizedResult parseResult(String jsonStr) {
            RecognizedResult rs = new RecognizedResult();
            if (jsonStr == null) {
                rs.result = "";
                rs.finished = true;
                return rs;
            }
            String text = "";

            try {
                JSONObject jsonResult = JSON.parseObject(jsonStr);
                if (jsonResult != null) {
                    if (jsonResult.getJSONObject("payload") != null) {
                        text = jsonResult.getJSONObject("payload").getString("result");
                    }
                    if (jsonResult.getJSONObject("header") != null) {
                        rs.header = jsonResult.getJSONObject("header");
                    }
                }
            } catch (Exception e) {
                // unparsable input leaves the defaults
            }
            rs.result = text;
            rs.finished = true;
            return rs;
        }

        /**
         * The text comes from the caller and only the header is read from the message; a null
         * message discards the given text and yields an empty result.
         */
        public static RecognizedResult parseFunAsrResult(String jsonStr, String text) {
            RecognizedResult rs = new RecognizedResult();
            if (jsonStr == null) {
                rs.result = "";
                rs.finished = true;
                return rs;
            }

            try {
                JSONObject jsonResult = JSON.parseObject(jsonStr);
                if (jsonResult != null && jsonResult.getJSONObject("header") != null) {
                    rs.header = jsonResult.getJSONObject("header");
                }
            } catch (Exception e) {
                // unparsable input leaves the header unset
            }
            rs.result = text;
            rs.finished = true;
            return rs;
        }


        /** The empty result of a failed recognition, with the engine's own code and message. */
        public static RecognizedResult failedResult(int subErrorCode, String errorMessage) {
            // finished is already true from parseResult, so only the error fields are added here.
            RecognizedResult rs = parseResult("");
            rs.subErrorCode = subErrorCode;
            rs.errorMessage = errorMessage;
            return rs;
        }

        /**
         * Read only by toString; none of the factory methods sets it.
         */
        public String asrOut;
        /** On failure: the engine's code before mapping, and its message. */
        public int subErrorCode;
        public String errorMessage;
        public boolean finished;
        public String lexical;
        public String result;

        public JSONObject header;

        @Override
        public String toString() {
            return "RecognizedResult{" +
                    "asrOut='" +
                    asrOut + '\'' +
                    '}';
        }
    }

}
