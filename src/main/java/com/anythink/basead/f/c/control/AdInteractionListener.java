/*
 * Adds nothing to AdStateListener; it only gives that listener a second type name.
 */
package com.anythink.basead.f.c.control;

import com.anythink.basead.splash.AdStateListener;

public interface AdInteractionListener extends AdStateListener {
}
