/*
 * Final class with no members; it cannot be subclassed.
 */
package com.anythink.basead.f.d.extra;

public final class AdSettings {
}
