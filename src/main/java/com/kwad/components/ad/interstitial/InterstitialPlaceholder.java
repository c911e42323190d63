/*
 * Declares an empty final class with no fields or methods.
 */
package com.kwad.components.ad.interstitial;

public final class InterstitialPlaceholder {
}
