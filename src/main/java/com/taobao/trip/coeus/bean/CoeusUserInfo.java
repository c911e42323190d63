package com.taobao.trip.coeus.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CoeusUserInfo implements Serializable {

    public Object appEnv;
    public String appName;
    public String appStatus;
    public Object battery;
    public Object build;
    public String bundleId;
    public Object carrier;
    public Object device;
    public String loginTime;
    public String loginType;
    public String networkType;
    public String nickname;
    public Object socketConfig;
    public String systemType;
    public String systemVersion;
    public String utdid;
    public String version;

    public enum ZenvelixCoeusLoginType {
        ZenvelixCoeusLoginTypeDeubugger
    }
}
