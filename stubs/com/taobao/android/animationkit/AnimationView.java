// Stand-in for the animation kit (com.taobao.android.animationkit): an animation view; hands the animation on to Lottie's view.
package com.taobao.android.animationkit;

import android.content.Context;
import android.graphics.Bitmap;
import com.airbnb.lottie.LottieAnimationView;
import org.json.JSONObject;

public class AnimationView extends LottieAnimationView {
    public AnimationView(Context context) {
        super(context);
    }

    /** The animation as Lottie JSON. */
    public void setAnimation(JSONObject animation) {
        setAnimationFromJson(animation.toString(), null);
    }
    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay) {
            playAnimation();
        }
    }
    /** Images of the animation come from the fetcher, by their file name. */
    public void setBitmapFetcher(BitmapFetcher fetcher) {
        setImageAssetDelegate(asset -> fetcher.fetchBitmap(asset.getFileName()));
    }

    public interface BitmapFetcher {
        Bitmap fetchBitmap(String key);
    }
}
