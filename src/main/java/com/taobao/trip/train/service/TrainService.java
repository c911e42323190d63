/*
 * Declares an empty FusionService whose @Service annotation binds train_identity and
 * collect_device_info to their actor classes; train_identity shares TrainIdentityActor with
 * JsPageService.
 */
package com.taobao.trip.train.service;

import com.taobao.trip.train.actor.CollectDeviceInfoActor;
import com.taobao.trip.train.actor.TrainIdentityActor;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

@Service(actorList = {
        @Actor(name = "train_identity", value = TrainIdentityActor.class),
        @Actor(name = "collect_device_info", value = CollectDeviceInfoActor.class)
})
public class TrainService extends FusionService {
}
