/*
 * Holds the settings for a Hive view, built through the nested Builder. The Builder takes bizType
 * in its constructor, collects optional values through chained with* calls, and build() copies
 * them into a new config. The constructor and every getter are package-private, so code outside
 * this package can create a config only through Builder and cannot read it back. Two
 * source-retention @StringDef annotations list the accepted biz-type and scene strings for lint
 * checks; they have no effect at run time.
 */
package com.taobao.trip.commonbusiness.hive;

import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.IContainerWrapper;

import mivevan.android.uniapi.UniApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Hive init config.
 */

public class ZenvelixHiveConfig {
    /**
     * Hook checked at the start of each method; when it supports the method's key,
     * surgeon$dispatch supplies the result and the field access is skipped.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    /**
     * Zenvelix 域内支持的业务方类型
     */
    public static final String HIVE_BIZ_TRAVEL = "travel";
    public static final String HIVE_BIZ_HOTEL = "hotel";
    public static final String HIVE_BIZ_ORDER_LIST = "orderList";
    public static final String HIVE_BIZ_TRAIN = "train";
    public static final String HIVE_BIZ_DOMESTIC_FLIGHT = "domesticFlight";
    public static final String HIVE_BIZ_INTERNATIONAL_FLIGHT = "internationalFlight";
    public static final String HIVE_BIZ_BUS = "bus";


    /**
     * Retention is SOURCE, so the constraint exists only for compile-time checks. Any String still
     * passes at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HIVE_BIZ_TRAVEL, HIVE_BIZ_HOTEL, HIVE_BIZ_ORDER_LIST,
            HIVE_BIZ_TRAIN, HIVE_BIZ_DOMESTIC_FLIGHT, HIVE_BIZ_INTERNATIONAL_FLIGHT, HIVE_BIZ_BUS})
    public @interface ZenvelixHiveBizType {
    }

    /**
     * HIVE_SCENE_ORDER_LIST has the same value, "orderList", as HIVE_BIZ_ORDER_LIST, so the string
     * alone does not tell a scene from a biz type.
     */
    public static final String HIVE_SCENE_ORDER_LIST = "orderList";
    public static final String HIVE_SCENE_ORDER_DETAIL = "orderDetail";
    public static final String HIVE_SCENE_PAY_SUCCESS = "paySuccess";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({HIVE_SCENE_ORDER_LIST, HIVE_SCENE_ORDER_DETAIL, HIVE_SCENE_PAY_SUCCESS})
    public @interface ZenvelixHiveScene {
    }

    /**
     * These fields are assigned only in the constructor and have no setters. Values never set on
     * the Builder stay null, or false for the two booleans.
     */
    private String bizType;
    private String spmB;
    private String spmC;
    private String pageName;
    private String orderId;
    private boolean enableCompass;
    private boolean enableDislike;
    private ContainerEngine containerEngine;
    private Integer gulBackgroundColor;
    private IContainerWrapper containerWrapper;
    /**
     * 以下几个参数是Hive底层请求参数
     */
    private String hiveBizType;
    /**
     * Together with hiveBizType, filled only through withGulNetParams; build() checks that both
     * are non-empty.
     */
    private String hivePageName;

    /**
     * Takes bizType as a separate argument and every other value from the builder. Values are
     * copied at call time, so later builder calls do not change this config, although the engine
     * and wrapper objects are shared by reference.
     */
    ZenvelixHiveConfig(String bizType, Builder builder) {
        this.bizType = bizType;
        this.spmB = builder.spmB;
        this.spmC = builder.spmC;
        this.pageName = builder.pageName;
        this.enableCompass = builder.enableCompass;
        this.enableDislike = builder.enableDislike;
        this.containerEngine = builder.containerEngine;
        this.orderId = builder.orderId;
        this.gulBackgroundColor = builder.gulBackgroundColor;
        this.containerWrapper = builder.containerWrapper;
        this.hiveBizType = builder.hiveBizType;
        this.hivePageName = builder.hivePageName;
    }

    /**
     * Each with* method overwrites its fields and returns this for chaining. One Builder can
     * produce several configs, each reflecting the fields as they stand when build() runs.
     */
    public static final class Builder {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;

        private String bizType;
        private String hiveBizType;
        private String hivePageName;
        private String spmB;
        private String spmC;
        private String pageName;
        private String orderId;
        private boolean enableCompass;
        private boolean enableDislike;
        private ContainerEngine containerEngine;
        private Integer gulBackgroundColor;
        private IContainerWrapper containerWrapper;

        /**
         * bizType is the only value taken here; every other value is optional.
         */
        public Builder(String bizType) {
            this.bizType = bizType;
        }

        /**
         * spmB and spmC are always set as a pair, so changing one means passing both again.
         */
        public Builder withSpmBC(String spmB, String spmC) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, spmB, spmC});
            }

            this.spmB = spmB;
            this.spmC = spmC;
            return this;
        }

        public Builder withPageName(String pageName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, pageName});
            }

            this.pageName = pageName;
            return this;
        }

        public Builder withEnableCompass(boolean enableCompass) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(enableCompass)});
            }

            this.enableCompass = enableCompass;
            return this;
        }

        public Builder withEnableDislike(boolean enableDislike) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(enableDislike)});
            }

            this.enableDislike = enableDislike;
            return this;
        }

        public Builder withContainerEngine(ContainerEngine containerEngine) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, containerEngine});
            }

            this.containerEngine = containerEngine;
            return this;
        }

        public Builder withOrderId(String orderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Builder) surgeon.surgeon$dispatch("6", new Object[]{this, orderId});
            }

            this.orderId = orderId;
            return this;
        }

        /**
         * An Integer, so null means "not set" and stays distinct from any color value, including
         * 0.
         */
        public Builder withGulBackgroundColor(Integer gulBackgroundColor) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Builder) surgeon.surgeon$dispatch("8", new Object[]{this, gulBackgroundColor});
            }

            this.gulBackgroundColor = gulBackgroundColor;
            return this;
        }

        public Builder withContainerWrapper(IContainerWrapper containerWrapper) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Builder) surgeon.surgeon$dispatch("7", new Object[]{this, containerWrapper});
            }

            this.containerWrapper = containerWrapper;
            return this;
        }

        // 设置Hive底层请求参数
        public Builder withGulNetParams(String hiveBizType, String hivePageName) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Builder) surgeon.surgeon$dispatch("9", new Object[]{this, hiveBizType, hivePageName});
            }

            // Sets both values that build() checks, and the only route by which either can be
            // filled.
            this.hiveBizType = hiveBizType;
            this.hivePageName = hivePageName;
            return this;
        }

        /**
         * Never throws or returns null for missing values: when hivePageName or hiveBizType is
         * null or empty, it makes the UniApi call with a message and still returns a config
         * holding the empty value.
         */
        public ZenvelixHiveConfig build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (ZenvelixHiveConfig) surgeon.surgeon$dispatch("10", new Object[]{this});
            }

            if (TextUtils.isEmpty(hivePageName) || TextUtils.isEmpty(hiveBizType)) {
                UniApi.c().e("ZenvelixHiveConfig", "初始化失败！缺少必要参数 hivePageName 或 hiveBizType");
            }
            return new ZenvelixHiveConfig(bizType, this);
        }
    }

    /**
     * The getters below return the copied value unchanged, so callers must handle null for every
     * object value that was never set.
     */
    String getBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return bizType;
    }

    String getSpmB() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return spmB;
    }

    String getSpmC() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return spmC;
    }

    String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return pageName;
    }

    String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return orderId;
    }

    boolean isEnableCompass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this})).booleanValue();
        }
        return enableCompass;
    }

    boolean isEnableDislike() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        return enableDislike;
    }

    ContainerEngine getContainerEngine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ContainerEngine) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return containerEngine;
    }

    /**
     * Returns null when withGulBackgroundColor was not called or was given null.
     */
    Integer getGulBackgroundColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return gulBackgroundColor;
    }

    IContainerWrapper getContainerWrapper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (IContainerWrapper) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return containerWrapper;
    }


    String getHivePageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return hivePageName;
    }


    String getHiveBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return hiveBizType;
    }


}
