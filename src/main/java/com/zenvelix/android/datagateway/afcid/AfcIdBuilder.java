package com.zenvelix.android.datagateway.afcid;

import com.zenvelix.android.datagateway.constants.OpenAppType;

/**
 * Builds the afc id of a launch, "a_b_c_time": a is the open type's code, b the source (app,
 * channel or package) and c the detail (bttid, campaign, ...), time the ms it was built.
 */
public class AfcIdBuilder {
    private final OpenAppType type;
    private String b = "null";
    private String c = "null";

    public AfcIdBuilder(OpenAppType type) {
        this.type = type;
    }

    public AfcIdBuilder setB(String b) {
        this.b = b != null ? b : "null";
        return this;
    }

    public AfcIdBuilder setC(String c) {
        this.c = c != null ? c : "null";
        return this;
    }

    public String getAfcId() {
        return (type != null ? type.code : "null") + "_" + b + "_" + c + "_" + System.currentTimeMillis();
    }
}
