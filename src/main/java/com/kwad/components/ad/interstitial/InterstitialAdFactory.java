/*
 * Builds the interstitial ad object for an ad result, picking the implementation from the ad style
 * of the result's first template.
 */
package com.kwad.components.ad.interstitial;

import androidx.annotation.NonNull;

import com.kwad.components.ad.interstitial.custom.CustomInterstitialAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.helper.AdResultDataHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class InterstitialAdFactory {
    public static KsInterstitialAd create(@NonNull AdResultData adResultData) {
        AdTemplate adTemplate = AdResultDataHelper.getFirstAdTemplate(adResultData);
        int style = AdTemplateHelper.getAdStyle(adTemplate);
        // Style 1 gives CustomInterstitialAd(true), style 2 gives CustomInterstitialAd(false), and
        // any other style falls back to InterstitialAdImpl.
        if (style != 1) {
            return style != 2 ? new InterstitialAdImpl(adResultData) : new CustomInterstitialAd(false, adResultData);
        }
        return new CustomInterstitialAd(true, adResultData);
    }
}
