package com.taobao.trip.commonservice.evolved.tms;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

/**
 * The "tmsService" of the FusionBus (manifest meta-data "FusionService.trip.tmsService"): the
 * content of TMS resource holders.
 */
@Service(actorList = @Actor(name = "getTmsContent", value = GetTmsContentActor.class))
public class TmsService extends FusionService {
}
