/*
 * Image view that loads a fixed remote icon when it is created and runs a shake animation on
 * request.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.content.Context;

import com.zenvelix.android.fliggyai.utils.AnimationUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;

public class AiAskShakeImageView extends ZenvelixImageView {

    public AiAskShakeImageView(Context context) {
        super(context);

        setImageUrl("https://cdn.example/imgextra/i3/O1CN01l2zCLI1L08c1Yf4C1_!!6000000001236-2-tps-156-156.png");
    }

    public void animateShake() {
        // Posting queues the animation on the view's message queue, so it runs after the work
        // already waiting there.
        AiAskShakeImageView.this.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.shareCameraButton(AiAskShakeImageView.this);
            }
        });
    }
}
