/*
 * Enumerates home-screen actions, each pairing a label with a dotted spm code string that callers
 * read through getName and getSpm.
 */
package com.taobao.trip.train.spm;

public enum TrainSpmHome implements ISpmWrapper {

    CHANGECITY("ChangeCity", "181.7406756.1998410158.06"),

    CALENDAR("Calendar", "181.7406756.1998410158.04"),

    SEARCH("Search", "181.7406756.1998410158.05"),

    HISTORY("History", "181.7406756.1998410158.9344"),

    BACK("Back", "181.7406756.1998410158.9345"),

    SEARCHGDCON("SearchGDCOn", "181.7406756.1998410158.106"),

    SEARCHGDCOFF("SearchGDCOff", "181.7406756.1998410158.9348"),

    /**
     * BANNER carries only the two-segment prefix shared by every other constant, without the third
     * and fourth segments.
     */
    BANNER("Banner", "181.7406756"),

    STUDENTON("StudentOn", "181.7406756.1998410158.105"),

    STUDENTOFF("StudentOff", "181.7406756.1998410158.9349"),

    NOTICEBAR("NoticeBar", "181.7406756.1998410158.9350"),

    DELETEHISTORY("DeleteHistory", "181.7406756.1998410158.9352"),

    GRAB("Grab", "181.7406756.1998410158.513"),

    LOGIN("12306Login", "181.7406756.1998410158.511"),

    MAGE("12306MAGE", "181.7406756.1998410158.9362"),

    UNTREATEDSHOW("UntreatedShow", "181.7406756.1998410158.9363"),

    UNTREATEDCLICK("UntreatedClick", "181.7406756.1998410158.9364");

    /**
     * getName returns this label, not the enum's name(): LOGIN.getName() gives "12306Login" while
     * LOGIN.name() gives "LOGIN".
     */
    private String name;

    private String spm;

    TrainSpmHome(String name, String spm) {
        this.name = name;
        this.spm=spm;
    }


    public String getName() {
        return name;
    }

    public String getSpm(){
        return spm;
    }
}
