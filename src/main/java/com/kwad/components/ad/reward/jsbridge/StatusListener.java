/*
 * Callback that receives one boolean status value.
 */
package com.kwad.components.ad.reward.jsbridge;

public interface StatusListener {
    void onStatusChanged(boolean status);
}
