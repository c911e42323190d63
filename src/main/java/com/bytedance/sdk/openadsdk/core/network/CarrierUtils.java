/*
 * Reduces the operator codes of up to two SIM slots to one carrier-type string. getOperatorType
 * reads the MNC and MCC of both slots from SimCardInfo, joins each pair with StringPair.concatPair
 * and maps the result through toCarrierType. The main slot is preferred, the aux slot fills in
 * when the main one is blank, and two recognized but different types become "6".
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.text.TextUtils;

import app.util.StringPair;

import com.bytedance.sdk.openadsdk.core.SimCardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarrierUtils {
    /**
     * These are the only results toCarrierType gives besides "0". Only contains is used, so the
     * order does not matter.
     */
    private static final List<String> VALID_TYPES = new ArrayList<>(Arrays.asList("1", "3", "2"));

    public static String getOperatorType() {
        String mainMnc = SimCardInfo.getMainMnc();
        String mainMcc = SimCardInfo.getMainMcc();
        String auxMnc = SimCardInfo.getAuxMnc();
        String auxMcc = SimCardInfo.getAuxMcc();

        if (!SimCardInfo.hasSimCard()) { //无sim卡
            return "5";
        }

        //主卡获取不到
        if (TextUtils.isEmpty(mainMnc) || TextUtils.isEmpty(mainMcc)) {
            //副卡获取到了
            if (!TextUtils.isEmpty(auxMnc) && !TextUtils.isEmpty(auxMcc)) {
                return toCarrierType(StringPair.concatPair(auxMnc, auxMcc));
            }

            // Reached only when both slots lack at least one code.
            return "4";
        }

        //副卡获取不到，只用主卡
        if (TextUtils.isEmpty(auxMnc) || TextUtils.isEmpty(auxMcc)) {
            return toCarrierType(StringPair.concatPair(mainMnc, mainMcc));
        }

        final String carrierTypeA = toCarrierType(StringPair.concatPair(mainMnc, mainMcc));
        final String carrierTypeB = toCarrierType(StringPair.concatPair(auxMnc, auxMcc));

        // Example: main maps to "1" and aux to "2" gives "6". If both map to "1", the method falls
        // through and returns "1".
        if (VALID_TYPES.contains(carrierTypeA) && VALID_TYPES.contains(carrierTypeB)) {
            if (!carrierTypeB.equals(carrierTypeA)) {
                return "6";
            }
        }

        // If only one slot maps to a known type, that type wins, and the main slot is tried first.
        // If neither is known, the result is "0".
        if (VALID_TYPES.contains(carrierTypeA)) {
            return carrierTypeA;
        } else if (VALID_TYPES.contains(carrierTypeB)) {
            return carrierTypeB;
        }
        return "0";
    }

    //将运营商编码映射为运营商类型，未知编码返回"0"
    private static String toCarrierType(String mnc) {
        // Matches whole strings exactly, so any joined code not listed maps to "0".
        switch(mnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
        }
        return "0";
    }
}
