package mivevan.android.mtop.actor;

import mivevan.android.fusion.FusionActor;

/**
 * Base of the actors of "networkService" that send a request over the network.
 */
public abstract class NetActor extends FusionActor {
}
