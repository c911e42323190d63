/*
 * Implements NativeExpressAd publicly with no members of its own.
 */
package com.evvolin.ssp.ad.impl;

import com.evvolin.ssp.open.nativee.express.NativeExpressAd;

public class NativeExpressAdImpl implements NativeExpressAd {
}
