/*
 * Declares a listener type with no members, so an implementer has nothing to override.
 */
package com.taobao.trip.multimedia.fliggyplayer;

public interface IZenvelixControllerListener {
}
