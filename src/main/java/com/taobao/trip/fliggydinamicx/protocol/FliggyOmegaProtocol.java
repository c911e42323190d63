package com.taobao.trip.fliggydinamicx.protocol;

/**
 * Resolves the page JSON of the app's DinamicX container pages; the container engine calls it.
 */
public class FliggyOmegaProtocol {
}
