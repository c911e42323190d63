/*
 * Enumerates identity-document types, each with a numeric code and a Chinese display name. It
 * offers three lookups that treat unknown input differently. fromString returns null when nothing
 * matches. valueOfString and valueOf fall back to IDCARD. intValue and stringValue expose the
 * code, and cardName exposes the display name.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

/**
 * 证件类型
 *
 */
public enum CertType {
    IDCARD(0, "身份证"),
    PASSPORT(1, "护照"),
    GOHOMECARD(3, "军官证"),
    HUIXIANG(4, "回乡证"),
    TAIBAOCARD(5, "台胞证"),
    FOREIGNERCARD(8, "外国人永久居留(身份)证"),
    POLICECARD(10, "警官证"),//警官证
    SOLDIERCARD(11, "士兵证"),//士兵证
    HUKOUCARD(14, "户口簿"),
    CHUSHENGCARD(15, "出生证明");

    /**
     * Matches the constant name exactly and case-sensitively. It returns null for no match or for
     * a null str, because it has no IDCARD fallback.
     */
    public static CertType fromString(String str) {
        for (CertType tmp : CertType.values()) {
            if (tmp.name().equals(str)) {
                return tmp;
            }
        }

        return null;
    }

    public static CertType valueOfString(String value) {
        // Switching on a null String throws NullPointerException. Any other unknown name,
        // including a lowercase "passport", falls back to IDCARD.
        switch (value) {
            case "PASSPORT":
                return PASSPORT;
            case "GOHOMECARD":
                return GOHOMECARD;
            case "HUIXIANG":
                return HUIXIANG;
            case "TAIBAOCARD":
                return TAIBAOCARD;
            case "FOREIGNERCARD":
                return FOREIGNERCARD;
            case "POLICECARD":
                return POLICECARD;
            case "SOLDIERCARD":
                return SOLDIERCARD;
            case "HUKOUCARD":
                return HUKOUCARD;
            case "CHUSHENGCARD":
                return CHUSHENGCARD;
            case "IDCARD":
            default:
                return IDCARD;
        }
    }

    public static CertType valueOf(int value) {
        // Codes 2, 6, 7, 9, 12 and 13 have no constant and, like any other unlisted number, map to
        // IDCARD. For example, valueOf(2) returns IDCARD, whose intValue() is 0, not 2.
        switch (value) {
            case 0:
                return IDCARD;
            case 1:
                return PASSPORT;
            case 3:
                return GOHOMECARD;
            case 4:
                return HUIXIANG;
            case 5:
                return TAIBAOCARD;
            case 8:
                return FOREIGNERCARD;
            case 10:
                return POLICECARD;
            case 11:
                return SOLDIERCARD;
            case 14:
                return HUKOUCARD;
            case 15:
                return CHUSHENGCARD;
            default:
                return IDCARD;
        }
    }

    CertType(int idx, String name) {
        this.mIdx = idx;
        this.mName = name;
    }

    private int mIdx;

    public int intValue() {
        return mIdx;
    }

    private String mName;

    public String cardName() {
        return mName;
    }

    /**
     * Returns the numeric code as text, for example "1" for PASSPORT and "15" for CHUSHENGCARD.
     */
    public String stringValue() {
        return String.valueOf(mIdx);
    }
}
