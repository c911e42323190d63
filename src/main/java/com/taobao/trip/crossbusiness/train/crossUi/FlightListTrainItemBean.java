/*
 * One train result placed in the flight list: its departure and arrival stations, times and date,
 * total duration, best price, an optional transfer city with its waiting time, and a list of
 * segments, each with a train number, card and revival flags and its seats with their stock text.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

import java.io.Serializable;
import java.util.List;

/**
 * Data of FlightListTrainItemBean as the server sends it; fields are read by name.
 */
public class FlightListTrainItemBean implements Serializable {
    public String arrDate;
    public String arrStationName;
    public String arrTime;
    public String depStationName;
    public String depTime;
    public String duration;
    public PriceInfoBean priceInfo;
    public List<Segment> segments;
    public String transferCityName;
    public String transferDuration;

    /**
     * bestPrice is kept as text, so it is shown as sent and must be parsed before any comparison.
     */
    public static class PriceInfoBean implements Serializable {
        public String bestPrice;
    }

    public static class Seat implements Serializable {
        public String name;
        public String stockShow;
    }

    public static class Segment implements Serializable {
        public String revivalTrain;
        public List<Seat> seats;
        public String supportCard;
        public String trainNo;
    }
}
