/*
 * Declares an empty final class that has no fields or methods.
 */
package com.kwad.sdk.core.json.codec;

public final class ReservedCodecEt {
}
