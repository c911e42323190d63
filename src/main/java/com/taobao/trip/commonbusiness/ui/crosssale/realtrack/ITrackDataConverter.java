package com.taobao.trip.commonbusiness.ui.crosssale.realtrack;

/**
 * Turns an item of the cross-sale block into the data its real-time exposure tracking sends.
 */
public interface ITrackDataConverter<T> {

    TrackData converter(T item);
}
