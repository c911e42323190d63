package com.taobao.trip.coeus.bean;

import java.io.Serializable;

/**
 * The device and app description sent with the login message and with log reports.
 */
public class CoeusUserInfo implements Serializable {

    public String appEnv;
    public String appName;
    public int appStatus;
    public String battery;
    public String build;
    public String bundleId;
    public String carrier;
    public String device;
    public String loginTime;
    public int loginType;
    public String networkType;
    public String nickname;
    public SocketConfig socketConfig;
    public String systemType;
    public String systemVersion;
    public String utdid;
    public String version;

    public enum ZenvelixCoeusLoginType {
        ZenvelixCoeusLoginTypeDeubugger(1);

        private final int type;

        ZenvelixCoeusLoginType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The socket settings the app reports at login.
     */
    public static class SocketConfig implements Serializable {
    }
}
