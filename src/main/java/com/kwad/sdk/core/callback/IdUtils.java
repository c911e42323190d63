/*
 * Declares a final class with no members and nothing to call.
 */
package com.kwad.sdk.core.callback;

public final class IdUtils {
}
