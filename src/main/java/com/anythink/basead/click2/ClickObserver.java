/*
 * Declares an empty interface with no methods, so any class can implement it.
 */
package com.anythink.basead.click2;

public interface ClickObserver {
}
