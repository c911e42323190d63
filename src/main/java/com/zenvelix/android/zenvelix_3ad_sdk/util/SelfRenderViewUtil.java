/*
 * Helpers for self-rendered native ads: dip2px turns density-independent pixels into device
 * pixels, and printNativeAdMaterial writes a native ad's material fields to the Android log for
 * inspection.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.util;

import android.content.Context;
import android.util.Log;

import com.anythink.nativead.api.ATNativeMaterial;

public class SelfRenderViewUtil {

    private static final String TAG = "SelfRenderViewUtil";

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) ((dipValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Logs only; a null material is ignored, but a material whose ad type is null throws at the
     * hashCode call, because nothing here catches it.
     */
    public static void printNativeAdMaterial(ATNativeMaterial aTNativeMaterial) {
        if (aTNativeMaterial == null) {
            return;
        }
        String adType = aTNativeMaterial.getAdType();
        char adTypeIndex = 65535;
        // The hash codes of "1" and "2" are 49 and 50; equals confirms the match, and any other
        // type leaves the 65535 sentinel and logs Unknown.
        switch (adType.hashCode()) {
            case 49:
                if (adType.equals("1")) {
                    adTypeIndex = 0;
                    break;
                }
                break;
            case 50:
                if (adType.equals("2")) {
                    adTypeIndex = 1;
                    break;
                }
                break;
        }
        switch (adTypeIndex) {
            case 0:
                Log.i(TAG, "Ad source type: Video, video duration: " + aTNativeMaterial.getVideoDuration());
                break;
            case 1:
                Log.i(TAG, "Ad source type: Image");
                break;
            default:
                Log.i(TAG, "Ad source type: Unknown");
                break;
        }
        int nativeType = aTNativeMaterial.getNativeType();
        // Only native types 1 and 2 are named; any other value logs no native-type line.
        if (nativeType == 1) {
            Log.i(TAG, "Native type: Feed");
        } else if (nativeType == 2) {
            Log.i(TAG, "Native type: Patch");
        }
        // Concatenation calls each getter once when the message is built, so every getter runs
        // even when the result is only logged.
        Log.i(TAG, "show native material:\nadMaterial: " + aTNativeMaterial + "\ngetTitle:" + aTNativeMaterial.getTitle() + "\ngetDescriptionText:" + aTNativeMaterial.getDescriptionText() + "\ngetNativeType:" + aTNativeMaterial.getNativeType() + "\ngetAdMediaView:" + aTNativeMaterial.getAdMediaView() + "\ngetAdIconView:" + aTNativeMaterial.getAdIconView() + "\ngetIconImageUrl:" + aTNativeMaterial.getIconImageUrl() + "\ngetMainImageUrl:" + aTNativeMaterial.getMainImageUrl() + "\ngetMainImageWidth:" + aTNativeMaterial.getMainImageWidth() + "\ngetMainImageHeight:" + aTNativeMaterial.getMainImageHeight() + "\ngetVideoWidth:" + aTNativeMaterial.getVideoWidth() + "\ngetVideoHeight:" + aTNativeMaterial.getVideoHeight() + "\ngetAppPrice:" + aTNativeMaterial.getAppPrice() + "\ngetAppCommentNum:" + aTNativeMaterial.getAppCommentNum() + "\ngetCallToActionText:" + aTNativeMaterial.getCallToActionText() + "\ngetStarRating:" + aTNativeMaterial.getStarRating() + "\ngetVideoUrl:" + aTNativeMaterial.getVideoUrl() + "\ngetAdChoiceIconUrl:" + aTNativeMaterial.getAdChoiceIconUrl() + "\ngetAdFrom:" + aTNativeMaterial.getAdFrom() + "\ngetImageUrlList:" + aTNativeMaterial.getImageUrlList() + "\ngetNetworkInfoMap:" + aTNativeMaterial.getNetworkInfoMap() + "\ngetAdAppInfo:" + aTNativeMaterial.getAdAppInfo() + "\ngetNativeAdInteractionType:" + aTNativeMaterial.getNativeAdInteractionType() + "\ngetVideoDuration:" + aTNativeMaterial.getVideoDuration() + "\ngetAdvertiserName:" + aTNativeMaterial.getAdvertiserName() + "\ngetNativeType:" + aTNativeMaterial.getNativeType() + "\ngetAdType:" + aTNativeMaterial.getAdType() + "\ngetNativeCustomVideo:" + aTNativeMaterial.getNativeCustomVideo() + "\ngetAdLogo:" + aTNativeMaterial.getAdLogo() + "\ngetNativeExpressWidth:" + aTNativeMaterial.getNativeExpressWidth() + "\ngetNativeExpressHeight" + aTNativeMaterial.getNativeExpressHeight() + "\n");
    }
}
