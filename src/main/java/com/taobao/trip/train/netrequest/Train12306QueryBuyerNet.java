/*
 * Models the buyer query. Request carries the session id, user id and nick, plus flags asking for
 * a session and ecode, and Response returns a Train12306BuyerData. Every accessor and toString
 * first offer the call to the shared static $surgeonFlag hook under its own key, and use the
 * fields only when InstrumentAPI.support rejects it. toString builds its text through the
 * StringBuilderFactory2, SeparatorAppender and CharsAppender helpers.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.model.Train12306BuyerData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import app.util.CharsAppender;
import app.util.SeparatorAppender;
import app.util.StringBuilderFactory2;

public class Train12306QueryBuyerNet {

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private Train12306BuyerData data;

        /**
         * Declared as Object, so callers must cast the result to Train12306BuyerData, or to
         * whatever the hook returns for key "1".
         */
        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(Train12306BuyerData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        public String API_NAME = "mtop.trip.train.queryBuyer12306";
        public String VERSION = "1.0";
        /**
         * Both flags are public and default to true, so each new Request asks for a session and
         * ecode unless a caller changes them.
         */
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;

        /**
         * Starts as an empty string, while userId and userNick start as null. An untouched request
         * therefore has sid "" but the other two null.
         */
        private String sid = "";
        private String userId;
        private String userNick;

        public String getSid() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return sid;
        }

        public String getUserId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return userId;
        }

        public String getUserNick() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return userNick;
        }

        public void setSid(String sid) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, sid});
                return;
            }
            this.sid = sid;
        }

        public void setUserId(String userId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, userId});
                return;
            }
            this.userId = userId;
        }

        public void setUserNick(String userNick) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, userNick});
                return;
            }
            this.userNick = userNick;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            // The literals passed, in order, spell Request{sid='…', userId='…', userNick='…'}.
            // Each field is followed by its closing quote and the next label, and the last call
            // closes with a quote and a brace.
            StringBuilder builder = StringBuilderFactory2.newBuilder("Request{sid='");
            SeparatorAppender.appendWithSeparator(builder, sid, '\'', ", userId='");
            SeparatorAppender.appendWithSeparator(builder, userId, '\'', ", userNick='");
            return CharsAppender.appendChars(builder, userNick, '\'', '}');
        }
    }
}
