/*
 * Runtime annotation that FusionService.getActor reads, taking the first actorList entry whose
 * name equals the message's actor.
 */
package mivevan.android.fusion.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the actors of a FusionService.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    Actor[] actorList();
}
