package com.taobao.trip.crossbusiness.train.model.flight;

import java.io.Serializable;

/**
 * Data of FlightRecommendBanner as the server sends it; fields are read by name.
 */
public class FlightRecommendBanner implements Serializable {
}
