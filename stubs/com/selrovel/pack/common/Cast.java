// Stand-in for com.selrovel.pack.common.Cast of the ad SDK (not served); members are the ones the code calls.
package com.selrovel.pack.common;

public interface Cast {
}
