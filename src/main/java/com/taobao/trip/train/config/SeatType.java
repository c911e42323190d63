/*
 * Maps numeric seat codes to display names and classifies four of the constants as a separate
 * group through isWoPu.
 */
package com.taobao.trip.train.config;

public enum SeatType {
    WU_ZUO(0, "无座"),
    YING_ZUO(1, "硬座"),
    YING_WO(4, "硬卧"),
    RUAN_ZUO(5, "软座"),
    RUAN_WO(8, "软卧"),
    SHANG_WU_ZUO(9, "商务座"),
    GUAN_GUANG_ZUO(10, "观光座"),
    YI_DENG_BAO_ZUO(11, "一等包座"),
    TE_DENG_ZUO(12, "特等座"),
    YI_DENG_ZUO(13, "一等座"),
    ER_DENG_ZUO(14, "二等座"),
    GAO_JI_RUAN_WO_XIA(16, "高级软卧下"),
    /**
     * Shares its name with WU_ZUO but has a different code, so both 0 and 17 resolve to the same
     * text.
     */
    WU_ZUO_1(17, "无座"),
    DONG_WO(19, "动卧"),
    UNKNOWN_SEAT(-1, "未知坐席");
    
    public String name;
    public int value;

    private SeatType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear search for the first constant with a matching code. Unmatched codes, such as 2, get
     * the same text as UNKNOWN_SEAT.
     */
    public static String getSeatTypeString(int seatTypeInt) {
        for (SeatType item : values()) {
            if (item.value == seatTypeInt) {
                return item.name;
            }
        }
        return "未知坐席";
    }

    /**
     * True only for YING_WO, RUAN_WO, GAO_JI_RUAN_WO_XIA and DONG_WO; a null argument yields
     * false.
     */
    public static boolean isWoPu(SeatType seatZwdm) {
        return seatZwdm == YING_WO || RUAN_WO == seatZwdm || seatZwdm == GAO_JI_RUAN_WO_XIA || seatZwdm == DONG_WO;
    }

    /**
     * Same test by code, true only for 4, 8, 16 or 19; for example, 14 gives false.
     */
    public static boolean isWoPu(int seatZwdm) {
        return seatZwdm == YING_WO.value || RUAN_WO.value == seatZwdm || seatZwdm == GAO_JI_RUAN_WO_XIA.value || seatZwdm == DONG_WO.value;
    }
}
