package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.Utils.CertType;

/**
 * 乘机人工具类
 */
public class PassengerUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Maps a card type code to its display name. Matching is exact string equality, so "03" or "
     * 3" are not recognised.
     */
    public static String getCardTypeName(String cardType) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{cardType});
        }
        // A constant.equals(cardType) call is null-safe. Null and unknown codes fall through to
        // the same name as "0", so callers cannot tell them apart from an ID card.
        if ("3".equals(cardType)) {
            return "军官证";
        } else if ("4".equals(cardType)) {
            return "港澳往返内地通行证";
        } else if ("5".equals(cardType)) {
            return "台湾往返内地通行证";
        } else if ("6".equals(cardType)) {
            return "港澳通行证";
        } else if ("10".equals(cardType)) {
            return "警官证";
        } else if ("11".equals(cardType)) {
            return "士兵证";
        } else if ("12".equals(cardType)) {
            return "台湾通行证";
        } else if ("13".equals(cardType)) {
            return "入台证";
        } else if ("7".equals(cardType)) {
            return "国际海员";
        }  else if ("8".equals(cardType)) {
            return "外国人永久居留身份证";
        }  else if ("9".equals(cardType)) {
            return "其他证件";
        } else if ("14".equals(cardType)) {
            return "户口簿";
        } else if ("15".equals(cardType)) {
            return "出生证明";
        } else if ("16".equals(cardType)) {
            return "驾照";
        } else if ("17".equals(cardType)) {
            return "港澳居民居住证";
        } else if ("18".equals(cardType)) {
            return "台湾居民居住证";
        } else if ("0".equals(cardType)) {
            return "身份证";
        } else if ("1".equals(cardType)) {
            return "护照";
        }
        // Default for null, unknown or unlisted codes, such as "2".
        return "身份证";
    }

    /**
     * The certificate type named by a picker value: its numeric code ("1"), its constant name
     * ("PASSPORT") or its display name ("护照"); null when none matches.
     */
    private static CertType findCertType(String value) {
        if (value == null) {
            return null;
        }
        for (CertType type : CertType.values()) {
            if (type.stringValue().equals(value) || type.name().equals(value) || type.cardName().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /** The display name of the picked ID type, as the cell shows it; "" when it is unknown. */
    public static String parseIdType(String value) {
        CertType type = findCertType(value);
        return type == null ? "" : type.cardName();
    }

    /** The picker's code of the ID type the cell shows, to preselect it; "" when it is unknown. */
    public static String formatIdType(String value) {
        CertType type = findCertType(value);
        return type == null ? "" : type.stringValue();
    }

    /** The constant name ("IDCARD") of a picked certificate type; "" when it is unknown. */
    public static String parseCertType(String value) {
        CertType type = findCertType(value);
        return type == null ? "" : type.name();
    }

    /** The gender the cell shows ("男"/"女") for a picked value: M or 男, F or 女; "" otherwise. */
    public static String parseSex(String value) {
        if ("M".equalsIgnoreCase(value) || "男".equals(value)) {
            return "男";
        }
        if ("F".equalsIgnoreCase(value) || "女".equals(value)) {
            return "女";
        }
        return "";
    }

    /** The picker's code (M/F) of the gender the cell shows, to preselect it; "" otherwise. */
    public static String transformSex(String value) {
        String sex = parseSex(value);
        return sex.isEmpty() ? "" : ("男".equals(sex) ? "M" : "F");
    }
}
