/*
 * Holds five empty nested interfaces with no members or behavior.
 */
package com.taobao.trip.fliggybuy.buynew;

public class API {
    public interface TRAIN {
    }

    public interface TF {
    }

    public interface FLIGHT {
    }

    public interface TRIP {
    }

    public interface HOTEL {
    }
}
