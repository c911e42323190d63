/*
 * Groups network-related types: a marker listener interface, a connection-type enum read from text
 * labels, and a state class whose equality depends on object identity.
 */
package com.alibaba.dingtalk.protocol.network;

public class Network {
    static public interface Listener {
    }

    static public enum Type {
        WIFI("wifi"),
        _2G("2G"),
        _3G("3G"),
        _4G("4G"),
        OTHER("Other"),
        NONE("None");

        public String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * Compares each constant's label case-insensitively, so "wifi" and "WIFI" both give WIFI;
         * an unmatched or null label falls back to OTHER rather than NONE.
         */
        public static Network.Type parse(String typeStr) {
            Network.Type[] types = Network.Type.values();
            for (Network.Type type : types ) {
                if (type.name.equalsIgnoreCase(typeStr)) {
                    return type;
                }
            }
            return Network.Type.OTHER;
        }
    }

    static public class State {
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof State)) {
                return false;
            }
            State otherState = (State)other;
            // Only the very same instance counts as equal, since no fields are compared.
            return this == otherState;
        }

        @Override
        public String toString() {
            new StringBuilder().append("State{type=");
            // Always fails with a NullPointerException.
            throw null;
        }
    }
}
