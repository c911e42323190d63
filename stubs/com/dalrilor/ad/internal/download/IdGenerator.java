// Stand-in for com.dalrilor.ad.internal.download.IdGenerator of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class IdGenerator {
    public static java.lang.String newId() { return null; }
}
