/*
 * An ORMLite entity for rows of trip_inter_flight_city_recommend_view. It adds four string columns
 * to the fields inherited from TripGlobalFlightCity. Every getter and setter first asks
 * InstrumentAPI whether the shared static hook claims that method's key. If it does, the call is
 * handed to surgeon$dispatch. If not, the method reads or writes the backing field directly.
 */
package com.taobao.trip.commonservice.db.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite maps each annotated field below to the column named in its columnName attribute.
 */
@DatabaseTable(tableName="trip_inter_flight_city_recommend_view")
public class TripGlobalFlightSuggestCity extends TripGlobalFlightCity {
    /**
     * This hook is shared by every instance. Each accessor copies it into a local once, so the
     * support check and the dispatch act on the same reference.
     */
    private static transient ISurgeon $surgeonFlag;
    @DatabaseField(columnName="lf_city_id")
    private String lfCityId;
    /**
     * The sequence value is kept as text, so a text comparison would put "10" before "2".
     */
    @DatabaseField(columnName="lf_seq")
    private String lfSeq;
    @DatabaseField(columnName="lf_city_name")
    private String lfCityName;
    @DatabaseField(columnName="lf_iata_code")
    private String lfIataCode;
    
    /**
     * When the hook claims key "1", its dispatch result is cast to String and returned instead of
     * the field.
     */
    public String getLfCityId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return lfCityId;
    }

    public String getLfCityName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return lfCityName;
    }

    public String getLfIataCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return lfIataCode;
    }

    public String getLfSeq() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return lfSeq;
    }

    /**
     * When dispatched, the method returns before the assignment, so the field keeps its old value.
     */
    public void setLfCityId(String lfCityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, lfCityId});
            return;
        }
        this.lfCityId = lfCityId;
    }

    public void setLfCityName(String lfCityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, lfCityName});
            return;
        }
        this.lfCityName = lfCityName;
    }

    public void setLfIataCode(String lfIataCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, lfIataCode});
            return;
        }
        this.lfIataCode = lfIataCode;
    }

    public void setLfSeq(String lfSeq) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, lfSeq});
            return;
        }
        this.lfSeq = lfSeq;
    }

}
