package com.taobao.trip.fliggybuy.biz.flight.model;

/**
 * The business lines an order page serves, with the code the pages and the server use.
 */
public enum BizType {
    FLIGHT("flight"),
    FLIGHT2("flight2"),
    FLIGHTTRANSFER("flighttransfer"),
    FLIGHTEMILY("flightemily"),
    IFLIGHT("iflight"),
    INTER("inter"),
    TRAIN("train"),
    TRAINEMILY("trainemily"),
    TRAINTRANSFER("traintransfer"),
    GRABTRAIN("grabtrain"),
    BUS("bus"),
    HOTEL("hotel"),
    TRIP("trip"),
    CARCONFIRM("carconfirm"),
    DOMESTICRENTCAR("domesticrentcar"),
    RENTCAR("rentcar");
    public final String code;

    BizType(String code) {
        this.code = code;
    }

    /**
     * Domestic flight: the flight and flight2 codes.
     */
    public static boolean isFlight(String bizType) {
        return FLIGHT.code.equalsIgnoreCase(bizType) || FLIGHT2.code.equalsIgnoreCase(bizType);
    }

    /**
     * International flight: the iflight and inter codes.
     */
    public static boolean isIFlight(String bizType) {
        return IFLIGHT.code.equalsIgnoreCase(bizType) || INTER.code.equalsIgnoreCase(bizType);
    }
}
