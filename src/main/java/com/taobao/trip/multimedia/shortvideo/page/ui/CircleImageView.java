/*
 * A frame layout that shows one remotely loaded image, cropped to fill and rounded. The
 * three-argument constructor, which the other two reach by chaining, adds a full-size
 * ZenvelixImageView and a RoundFeature with 0.5 for every corner; setImageUrl then passes each URL
 * to that inner view.
 */
package com.taobao.trip.multimedia.shortvideo.page.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;

public class CircleImageView extends ZenvelixFrameLayout {

    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView imageView;

    public CircleImageView(@NonNull Context context) {
        this(context, null);
    }


    public void setImageUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, url});
        } else {
            // imageView stays null when the hook took over construction, so a URL is dropped then
            // instead of being dereferenced.
            if (imageView != null) {
                imageView.setImageUrl(url);
            }
        }
    }

    public CircleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 for width and height is MATCH_PARENT, so the image fills the whole frame.
        addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        RoundFeature roundFeature = new RoundFeature();
        roundFeature.setRadius(0.5f, 0.5f, 0.5f, 0.5f);
        addFeature(roundFeature);
    }


}
