/*
 * Declares no methods and serves only as a type for implementers.
 */
package com.anythink.core.common.prefs;

public interface PreferencesProvider {
}
