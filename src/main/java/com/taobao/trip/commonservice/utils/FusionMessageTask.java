package com.taobao.trip.commonservice.utils;

import mivevan.android.fusion.FusionMessage;

/**
 * A message the fusion bus runs itself: having no service, it is dispatched by calling run().
 */
public abstract class FusionMessageTask extends FusionMessage implements Runnable {
}
