// Stand-in for AliLocationOption from the maker's SDK (com.ali.adapt.api.location): only the members the app calls.
package com.ali.adapt.api.location;

/** What a location request asks for; a new option asks for the defaults. */
public class AliLocationOption {
    /** How long the request may wait for a fix. */
    public enum Timeout {
        DEFAULT(10000L);

        private final long milliSeconds;

        Timeout(long milliSeconds) {
            this.milliSeconds = milliSeconds;
        }

        public long getMilliSeconds() {
            return milliSeconds;
        }
    }

    /** How precise the fix must be. */
    public enum Accuracy {
        DEFAULT;

        public int getIndex() {
            return ordinal();
        }
    }

    /** Which data the answer carries. */
    public enum DataModel {
        DEFAULT;

        public int getIndex() {
            return ordinal();
        }
    }

    /** How old a kept fix may be and still be answered. */
    public enum TimeLimit {
        DEFAULT;

        public int getIndex() {
            return ordinal();
        }
    }

    public Timeout getTimeout() {
        return Timeout.DEFAULT;
    }

    public Accuracy getAccuracy() {
        return Accuracy.DEFAULT;
    }

    public DataModel getDataModel() {
        return DataModel.DEFAULT;
    }

    public TimeLimit getTimeLimit() {
        return TimeLimit.DEFAULT;
    }
}
