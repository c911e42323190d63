package com.zenvelix.map.busstation;

/** The tracked controls of the bus station map and its info card: name and spm of each. */
public enum BusStationSpm {
    Phone("Phone", "181.9208351.info_card.phone"),
    ToStation("ToStation", "181.9208351.info_card.to_station"),
    SeeStation("SeeStation", "181.9208351.info_card.see_station"),
    ChangeStation("ChangeStation", "181.9208351.map.change_station");

    private final String name;
    private final String spm;

    BusStationSpm(String name, String spm) {
        this.name = name;
        this.spm = spm;
    }

    public String getName() {
        return name;
    }

    public String getSpm() {
        return spm;
    }
}
