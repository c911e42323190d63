/*
 * Wraps the ad in a new qa object and adds it to the end of list.
 */
package app.util;

import com.bytedance.msdk.api.u_2;

import java.util.ArrayList;

public final class NativeAdListAdder {
    
    public static void addNativeAd(u_2 ad, ArrayList list) {
        list.add(new com.bytedance.sdk.gromore.fx.fx.on.qa(ad));
    }
}
