/*
 * Marker interface that declares no methods; MediaCache is shown implementing it.
 */
package com.evvolin.ssp.ad.cache;

public interface Loadable {
}
