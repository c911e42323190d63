/*
 * Implements UBiXDownloadConfirmCallback with no members of its own, package-private.
 */
package com.evvolin.ssp.ad.impl;

import com.evvolin.ssp.open.UBiXDownloadConfirmCallback;

class DownloadConfirmCallbackImpl implements UBiXDownloadConfirmCallback {
}
