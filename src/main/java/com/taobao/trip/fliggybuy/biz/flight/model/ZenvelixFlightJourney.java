/*
 * Serializable journey summary holding display strings for cabin, times, cities and terminal, plus
 * its flight segments in segmentInfo; the fixed serialVersionUID keeps serialized instances
 * readable after compatible field changes.
 */
package com.taobao.trip.fliggybuy.biz.flight.model;

import java.io.Serializable;
import java.util.List;

public class ZenvelixFlightJourney implements Serializable{
    private static final long serialVersionUID = -6725313367080745115L;

    public String cabin;

    public String flyDuration;

    public String depTime;

    public String depCity;

    public String arrCity;

    public String journeyFlag;

    public String airportTerminalInfo;

    public boolean showJourneyODDesc;

    public List<ZenvelixFlightSegment> segmentInfo;
}
