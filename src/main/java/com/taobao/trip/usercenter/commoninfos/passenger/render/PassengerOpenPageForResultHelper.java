/*
 * Maps an activity request code to a description of the picker page to open. buildPageInfo builds
 * a PassengerPageForResultInfo holding a widget type and an extras bundle whose "type" entry names
 * the list, and isValid checks that info before use. setSelected and setExcludeItems add the
 * current choice and hidden items to those extras. Each method first asks InstrumentAPI whether a
 * handler supports its index and, if so, returns that handler's result instead of running its own
 * body.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;

public class PassengerOpenPageForResultHelper {
    /**
     * Handler read by the two static methods of this class; while it supports no index, their
     * normal bodies run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Passes only a non-null info with a non-empty widget type and non-null extras. A code that
     * buildPageInfo does not map, such as 103, leaves widgetType null and so fails here.
     */
    static boolean isValid(PassengerPageForResultInfo info) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{info})).booleanValue();
        } else if (info == null || TextUtils.isEmpty(info.widgetType) || info.extras == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * On the normal path this creates fresh info with an empty bundle, so extras is non-null on
     * return, and the nested checks then fill widgetType and a "type" key. For example, 1104 and
     * 104 both reach the "country" list, 102 gives the "certificate" list and 100 gives the
     * "usercenter_certificate" wheel.
     */
    static PassengerPageForResultInfo buildPageInfo(int requestCode) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (PassengerPageForResultInfo) iSurgeon.surgeon$dispatch("1", new Object[]{Integer.valueOf(requestCode)});
        }
        PassengerPageForResultInfo info = new PassengerPageForResultInfo();
        Bundle bundle = new Bundle();
        info.extras = bundle;
        if (requestCode != 100) {
            if (requestCode != 102) {
                if (requestCode != 1104) {
                    // 1010 and 1011 get the same birthday wheel as 106 below.
                    if (requestCode == 1010 || requestCode == 1011) {
                        info.widgetType = "passenger_wheel_select";
                        bundle.putString("type", "birthday");
                        return info;
                    }
                    switch (requestCode) {
                        // 104 breaks out of this switch and reaches the country list setup after
                        // it, the same as 1104.
                        case 104:
                            break;
                        case 105:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "sex");
                            return info;
                        case 106:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "birthday");
                            return info;
                        case 107:
                            info.widgetType = "passenger_list_select";
                            bundle.putString("type", "province");
                            return info;
                        case 108:
                            info.widgetType = "passenger_list_select";
                            bundle.putString("type", "school");
                            return info;
                        case 109:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "school_year_limit");
                            return info;
                        case 110:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "year");
                            return info;
                        // 111 and 112 open the same city list.
                        case 111:
                        case 112:
                            info.widgetType = "passenger_list_select";
                            bundle.putString("type", "train_privilege_city");
                            return info;
                        case 113:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "drive_type");
                            return info;
                        case 114:
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "phone_country_code_type");
                            return info;
                        // Codes outside 104 to 114 get a second lookup. 10000 to 10006 break to
                        // the validUntil setup below, and 10011 to 10015 set the same validUntil
                        // wheel inline.
                        default:
                            switch (requestCode) {
                                case 10000:
                                case 10001:
                                case 10002:
                                case 10003:
                                case 10004:
                                case 10005:
                                case 10006:
                                    break;
                                default:
                                    switch (requestCode) {
                                        case 10011:
                                        case 10012:
                                        case 10013:
                                        case 10014:
                                        case 10015:
                                            info.widgetType = "passenger_wheel_select";
                                            bundle.putString("type", "validUntil");
                                            return info;
                                        // An unmapped code returns info with an empty bundle and
                                        // no widget type, which isValid rejects.
                                        default:
                                            return info;
                                    }
                            }
                            info.widgetType = "passenger_wheel_select";
                            bundle.putString("type", "validUntil");
                            return info;
                    }
                }
                // Reached for 1104, and for 104 after it breaks out of the switch.
                info.widgetType = "passenger_list_select";
                bundle.putString("type", "country");
            } else {
                info.widgetType = "passenger_list_select";
                bundle.putString("type", "certificate");
            }
        } else {
            info.widgetType = "passenger_wheel_select";
            bundle.putString("type", "usercenter_certificate");
        }
        return info;
    }

    /**
     * Result of buildPageInfo. The constructor is package-private, so code outside this package
     * cannot construct one directly.
     */
    public static class PassengerPageForResultInfo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Arguments for the picker page: "type" from buildPageInfo, plus "select" and
         * "exclude_items" once they are set.
         */
        public Bundle extras;
        public String widgetType;

        PassengerPageForResultInfo() {
        }

        /**
         * Stores the current choice under "select"; nothing is stored when extras is null.
         */
        public void setSelected(String selected) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, selected});
            } else {
                Bundle bundle = this.extras;
                if (bundle != null) {
                    bundle.putString("select", selected);
                }
            }
        }

        /**
         * Stores the list under "exclude_items", putting a null list as-is; nothing is stored when
         * extras is null.
         */
        public void setExcludeItems(ArrayList<String> excludeItems) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, excludeItems});
            } else {
                Bundle bundle = this.extras;
                if (bundle != null) {
                    bundle.putStringArrayList("exclude_items", excludeItems);
                }
            }
        }
    }
}
