// Stand-in for com.dalrilor.ad.internal.util.IdGenerator of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.util;

public class IdGenerator {
    public static java.lang.String generate() { return null; }
}
