/*
 * Carries the outcome of a splash decision: one bid of the SplashItem2 kind, global settings in
 * GlobalCnfBean, and a safe-mode setting kept as raw text.
 */
package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SplashDecideModel implements Serializable {

    /**
     * Reusing BidsBean means a decided bid brings its creative, landing and tracking data in the
     * same shape as the ad answer.
     */
    private SplashItem2.SeatBean.BidsBean data;
    private GlobalCnfBean globalCnf;
    public String safeModeCnf;

    public SplashItem2.SeatBean.BidsBean getData() {
        return data;
    }

    public GlobalCnfBean getGlobalCnf() {
        return globalCnf;
    }

    public static class GlobalCnfBean implements Serializable {

        private String uniqueId;
        private int urgentTimeout;
        private boolean covered;
        private boolean urgentStatus;

        public String getUniqueId() {
            return uniqueId;
        }

        public int getUrgentTimeout() {
            return urgentTimeout;
        }

        public boolean isCovered() {
            return covered;
        }

        public boolean isUrgentStatus() {
            return urgentStatus;
        }
    }
}
