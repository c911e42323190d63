/*
 * Empty marker interface, used as the type of AdRenderer.onAdRendered's last argument.
 */
package com.anythink.basead.f.c.control;

public interface AdContentMarker {
}
