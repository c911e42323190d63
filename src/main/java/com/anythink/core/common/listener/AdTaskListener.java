/*
 * Declares no methods and serves only as a type that listeners implement.
 */
package com.anythink.core.common.listener;

public interface AdTaskListener {
}
