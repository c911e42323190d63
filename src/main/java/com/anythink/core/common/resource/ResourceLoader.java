/*
 * Declares no methods and serves only as a type for implementers.
 */
package com.anythink.core.common.resource;

public interface ResourceLoader {
}
