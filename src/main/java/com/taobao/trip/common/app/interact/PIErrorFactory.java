package com.taobao.trip.common.app.interact;

/**
 * Error codes of page interaction monitoring: the business (A), the page (B) and the failing step
 * (C), e.g. HOTEL, LIST, NET give "HOTEL_LIST_NET".
 */
public class PIErrorFactory {

    public enum PointA {
        HOTEL
    }

    public enum PointB {
        LIST
    }

    public enum PointC {
        NET
    }

    public static String createErrorCode(PointA pointA, PointB pointB, PointC pointC) {
        return pointA.name() + "_" + pointB.name() + "_" + pointC.name();
    }

    /** The code with the description, e.g. "HOTEL_LIST_NET:timeout". */
    public static String create(PointA pointA, PointB pointB, PointC pointC, String desc) {
        return createErrorCode(pointA, pointB, pointC) + ":" + desc;
    }
}
