package mivevan.android.fusion.annotation;

import mivevan.android.fusion.FusionActor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One entry of a service's actor list: the actor name a message asks for, and its class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Actor {
    String name();

    Class<? extends FusionActor> value();
}
