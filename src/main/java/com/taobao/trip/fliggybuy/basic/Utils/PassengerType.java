package com.taobao.trip.fliggybuy.basic.Utils;

/**
 * Passenger ticket types: the code the server uses and the label shown.
 */
public enum PassengerType {
    CHD("1", "儿童"),
    INFANT("2", "婴儿");
    private final String stringCode;
    public final String type;

    PassengerType(String stringCode, String type) {
        this.stringCode = stringCode;
        this.type = type;
    }

    public String getStringCode() {
        return stringCode;
    }
}
