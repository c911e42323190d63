// Stand-in for the location SDK (com.taobao.location.common): what a location request asks for.
package com.taobao.location.common;

/**
 * Holds one location request's options, each starting at its enum's DEFAULT. Every enum here has
 * only DEFAULT, so any valueOf gives DEFAULT: Timeout.valueOf(5000) does, and so does
 * Accuracy.valueOf(3). Only the timeout can be read back.
 */
public class TBLocationOption {
    private Timeout timeout = Timeout.DEFAULT;
    private Accuracy accuracy = Accuracy.DEFAULT;
    private DataModel dataModel = DataModel.DEFAULT;
    private TimeLimit timeLimit = TimeLimit.DEFAULT;

    public enum Timeout {
        DEFAULT(10000L);

        private final long milliSeconds;

        Timeout(long milliSeconds) {
            this.milliSeconds = milliSeconds;
        }

        public long getMilliSeconds() {
            return milliSeconds;
        }

        /** The timeout of that many milliseconds; the default one when none matches. */
        public static Timeout valueOf(long milliSeconds) {
            for (Timeout t : values()) {
                if (t.milliSeconds == milliSeconds) {
                    return t;
                }
            }
            return DEFAULT;
        }
    }

    public enum Accuracy {
        DEFAULT;

        public static Accuracy valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    public enum DataModel {
        DEFAULT;

        public static DataModel valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    public enum TimeLimit {
        DEFAULT;

        public static TimeLimit valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }

    public void setAccuracy(Accuracy accuracy) {
        this.accuracy = accuracy;
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Timeout getTimeout() {
        return timeout;
    }
}
