package com.taobao.trip.commonbusiness.actor;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

/**
 * The "alimama_service" of the FusionBus (manifest meta-data "FusionService.trip.alimama_service"):
 * the B2C promotion trace at launch and the CPS click logs of opened links.
 */
@Service(actorList = {
        @Actor(name = "app_b2c_trace", value = AppB2cTraceActor.class),
        @Actor(name = "send_b2c_cps_clicklog", value = SendB2cCpsClickLogActor.class)})
public class AlimamaService extends FusionService {
}
