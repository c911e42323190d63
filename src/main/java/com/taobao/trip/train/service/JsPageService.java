/*
 * Declares an empty FusionService whose only content is the @Service annotation binding the names
 * init, train_identity and call_method to their actor classes.
 */
package com.taobao.trip.train.service;

import com.taobao.trip.train.actor.JsPageCallMethodActor;
import com.taobao.trip.train.actor.JsPageInitActor;
import com.taobao.trip.train.actor.TrainIdentityActor;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

/**
 * The name train_identity maps to the same TrainIdentityActor that TrainService registers.
 */
@Service(actorList = {
        @Actor(name = "init", value = JsPageInitActor.class),
        @Actor(name = "train_identity", value = TrainIdentityActor.class),
        @Actor(name = "call_method", value = JsPageCallMethodActor.class)
})
public class JsPageService extends FusionService {
}
