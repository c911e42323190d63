// Stand-in for com.dalrilor.ad.internal.MediaSource of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public interface MediaSource {
}
