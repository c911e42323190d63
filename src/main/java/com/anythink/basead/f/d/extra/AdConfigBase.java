/*
 * Empty abstract base class with no fields or methods.
 */
package com.anythink.basead.f.d.extra;

public abstract class AdConfigBase {
}
