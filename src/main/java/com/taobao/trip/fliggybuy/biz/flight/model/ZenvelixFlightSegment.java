/*
 * Serializable data holder for one flight segment: flight numbers, airlines and icon URLs,
 * departure and arrival times and places, plane and meal details, plus stop and transfer data.
 * Most values, including hasMeal and the span-day fields, are strings; only isStopOver, codeShare,
 * needCheckAgain, transferChangeAirport and transferChangeTerminal are booleans.
 */
package com.taobao.trip.fliggybuy.biz.flight.model;

import java.io.Serializable;

public class ZenvelixFlightSegment implements Serializable {
    private static final long serialVersionUID = 3697152971417355912L;
    public String flightNo;

    public String operatingAirlineShortName;

    public String airlineShortName;

    public String marketingAirlineIconUrl;

    public String operatingAirlineIconUrl;

    public String depTime;

    public String arrTime;

    public String depSpanDays;
    public String arrSpanDays;

    public String depCityName;

    public String arrCityName;

    public String depAirportTerminal;

    public String arrAirportTerminal;

    public String hasMeal;

    public String cabin;

    public String planeType;

    public String planeName;

    public String flyDuration;

    public String stopCity;

    public String mealDesc;

    public String planeTypeCode;

    public String operatingFlightNumber;

    public boolean isStopOver;

    public boolean codeShare;

    public boolean needCheckAgain;
    public boolean transferChangeAirport;
    public boolean transferChangeTerminal;

    public String transferCity;
    public String transferIntervalTime;
    public String ontimeRate;
}
