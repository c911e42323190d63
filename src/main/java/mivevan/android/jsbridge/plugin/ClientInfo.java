/*
 * Carries the values handed to a page about the client and device. Every field is public and also
 * has a setter that writes it, so it can be filled field by field.
 */
package mivevan.android.jsbridge.plugin;

/**
 * What the page learns about the client through get_client_info; serialized by field name.
 */
public class ClientInfo {
    /**
     * Int fields left unset stay 0 and booleans stay false, so a page can't tell an unset value
     * from a real zero or false.
     */
    public int env;
    /**
     * String fields left unset stay null.
     */
    public String ttid;
    /**
     * Underscored names reach the page spelled exactly this way, while names such as regionStatus
     * stay camel case; renaming a field changes the key pages read.
     */
    public String client_version;
    public String all_client_version;
    public String client_type;
    public String device_id;
    public String push_token;
    public String utdid;
    public String umidtoken;
    public String apdidtoken;
    public String device_model;
    public String device_brand;
    /**
     * Stored as given, with no range check here.
     */
    public int device_score;
    public boolean debuggable;
    public int regionStatus;
    /**
     * Stored as given, with no range check here.
     */
    public int battery;
    public boolean charging;
    /**
     * A count, so 0 is the default and also a possible real value.
     */
    public int simCardCount;

    public void setEnv(int env) {
        this.env = env;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setAll_client_version(String all_client_version) {
        this.all_client_version = all_client_version;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setUmidtoken(String umidtoken) {
        this.umidtoken = umidtoken;
    }

    public void setApdidtoken(String apdidtoken) {
        this.apdidtoken = apdidtoken;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_score(int device_score) {
        this.device_score = device_score;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setRegionStatus(int regionStatus) {
        this.regionStatus = regionStatus;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setSimCardCount(int simCardCount) {
        this.simCardCount = simCardCount;
    }
}
