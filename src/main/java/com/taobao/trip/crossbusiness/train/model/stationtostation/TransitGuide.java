/*
 * Empty deprecated class with no fields or methods.
 */
package com.taobao.trip.crossbusiness.train.model.stationtostation;

@Deprecated
public class TransitGuide {
}
