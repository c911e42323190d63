package com.taobao.trip.prefetch;

import com.zenvelix.thunderbird.ThunderBirdNest;

/**
 * The app's ThunderBird nest: the launch task gives it the trip prefetcher, its config factory
 * and the async layout interceptor before ThunderBird.init receives it.
 */
public class TripThunderBirdNest extends ThunderBirdNest {
}
