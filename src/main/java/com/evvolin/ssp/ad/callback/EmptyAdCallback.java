/*
 * Implements AdCallback while declaring no members of its own.
 */
package com.evvolin.ssp.ad.callback;

import com.evvolin.ssp.ad.listener.AdCallback;

class EmptyAdCallback implements AdCallback {
}
