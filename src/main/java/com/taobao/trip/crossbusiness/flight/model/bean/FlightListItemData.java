/*
 * Holds one flight row as parsed from the server answer, mixing ready-to-show texts for times,
 * airports, price and notes with raw codes and flags. Flags such as isStop, isTransfer and isMeal
 * are strings rather than booleans, so readers compare text. The nested ActInfo carries a coloured
 * label and TransferInfoBean the connecting leg's details. Only some fields have getters; the rest
 * are read directly.
 */
package com.taobao.trip.crossbusiness.flight.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of FlightListItemData as the server sends it; fields are read by name.
 */
public class FlightListItemData implements Serializable {
    public List<FlightListItemData.ActInfo> actField;
    public String airlineChineseName;
    public String airlineCode;
    public String airlineIcon;
    public String arrAirportCode;
    public String arrAirportName;
    public String arrAirportShow;
    public String arrAirportTerm;
    public String arrTimeShow;
    /**
     * Held as plain text; this class does not parse any structure inside it.
     */
    public String attributeShowMap;
    /**
     * Text, not a number, so any numeric use, such as comparing prices, must parse it and cope
     * with malformed values.
     */
    public String bestPrice;
    public String depAirportCode;
    public String depAirportName;
    public String depAirportShow;
    public String depAirportTerm;
    public String depTimeShow;
    public List<String> flightInfoShow;
    public String flightName;
    public String flightSize;
    public String flightType;
    public String isMeal;
    public String isStop;
    /**
     * This flag and the one in TransferInfoBean are separate fields, and nothing here keeps them
     * in step.
     */
    public String isTransfer;
    public String leftNum;
    public String oneMoreShow;
    public String ontimeRate;
    public String share;
    public String shareAirlineChineseName;
    public String stopArrTime;
    public String stopCity;
    public String stopDepTime;
    /**
     * A nested object from the same answer; getTransferCityName is its only getter.
     */
    public TransferInfoBean transferInfo;

    public List<FlightListItemData.ActInfo> getActField() {
        return actField;
    }

    public String getArrAirportShow() {
        return arrAirportShow;
    }

    public String getArrTimeShow() {
        return arrTimeShow;
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public String getDepAirportShow() {
        return depAirportShow;
    }

    public String getDepTimeShow() {
        return depTimeShow;
    }

    public List<String> getFlightInfoShow() {
        return flightInfoShow;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    /**
     * One label of the row, with its colour and text both kept as the strings sent.
     */
    public static class ActInfo implements Serializable {
        public String color;
        public String text;
    }

    /**
     * The connecting part of a transfer flight; total and stop times are strings as sent, not
     * parsed durations.
     */
    public static class TransferInfoBean implements Serializable {
        public String isTransfer;
        public String totalTime;
        public String transferCityName;
        public String transferFlightNo;
        public String transferStopTime;

        public String getTransferCityName() {
            return transferCityName;
        }
    }
}
