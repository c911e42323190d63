// Stand-in for com.dalrilor.ad.model.types.SourceType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.types;

public class SourceType {
    public static int SRC_APP;
}
