/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvolin.ssp.ad.device.info;

public class InfoHolder {
}
