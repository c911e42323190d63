/*
 * Draws a voice-input indicator: two ring images that grow and fade in a staggered endless loop,
 * behind a centre image whose size follows the latest microphone volume. setAnimStatus chooses
 * which effects run. setVoiceVolume and startVoiceAnimation post message 2, which the Handler
 * turns into a single scale step. The Handler, the scale listener and the start and stop methods
 * coordinate through the flags waveRunning, waveStopped, scaleAnimating and voiceStopped. Each
 * method first asks InstrumentAPI whether $surgeonFlag supports its key, and if so dispatches
 * there instead.
 */
package com.zenvelix.commonui.voicesearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

public class ZenvelixRippleImageView extends RelativeLayout {


    private final String tag = ZenvelixRippleImageView.class.getName();
    private int volume;
    /**
     * Delay between starting the first and second ring, and also one third of each ring's cycle;
     * the two-argument constructor may replace the 200 default from an attribute.
     */
    private int spacingTime = 200;
    private int animDuration = 200;//声音效果动画时长
    private AnimationSet[] waveAnimations = new AnimationSet[2];
    private ImageView[] waveViews = new ImageView[2];
    ImageView centerImage;
    /**
     * Size in pixels of all three images. The 70 default applies only to the one-argument
     * constructor; the two-argument one falls back to 78dp converted to pixels.
     */
    private float imageWidth = 70;
    private float imageHeight = 70;
    private float scale = 1f; //保存动画图形本次的缩放值
    private float previousScale = 1f; //保存动画图形上次的缩放值

    /**
     * Set true by the scale listener when a step starts and false when it ends; message 2 is
     * ignored while it is true.
     */
    boolean scaleAnimating = false;//判断声音效果是否在执行
    private boolean waveRunning = false;
    /**
     * Checked by the delayed message 1, so a stop within spacingTime of a start keeps the second
     * ring from starting.
     */
    private boolean waveStopped = false;
    /**
     * When true, message 2 is ignored and the end of a scale step hides the centre image.
     */
    boolean voiceStopped = false;

    /**
     * Codes accepted by setAnimStatus.
     */
    public static final short BNIM_NONE = 0;
    public static final short BNIM_RECORDING = 1;
    public static final short BNIM_ALL = 2;

    private transient static ISurgeon $surgeonFlag;

    public ZenvelixRippleImageView(Context context) {
        super(context);
        initViews(context);
    }

    public ZenvelixRippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike most methods here, a supported key does not skip the rest: initViews still runs
        // after the dispatch.
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "1");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("1",this, context, attrs);
        } else {
            // Reads spacing and image size before initViews, which uses them to size the views and
            // time the rings.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zenvelix_custume_ripple_imageview);
            this.spacingTime = typedArray.getInt(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_show_spacing_time, 200);
            this.imageWidth = typedArray.getDimension(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_imageViewWidth, UIUtils.dip2px(context, 78f));
            this.imageHeight = typedArray.getDimension(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_imageViewHeigth, UIUtils.dip2px(context, 78f));
            typedArray.recycle();
        }
        initViews(context);
    }

    /**
     * Message 1 starts the second ring; message 2 runs one volume-driven scale step. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        private transient static ISurgeon $surgeonFlag;

        @Override
        public boolean handleMessage(Message msg) {
            boolean isReturn = InstrumentAPI.support($surgeonFlag, "1");
            if(isReturn) {
                return (boolean) $surgeonFlag.surgeon$dispatch("1", this, msg);
            }
            switch (msg.what) {
                case 1:
                    // Example with the default 200 ms: ring 0 starts at 0 ms and ring 1 at 200 ms,
                    // one third into ring 0's 600 ms cycle.
                    if(!waveStopped) {
                        waveViews[1].startAnimation(waveAnimations[1]);
                    }
                    break;
                case 2:
                    if(!voiceStopped) {
                        if(!scaleAnimating) {
                            // Uses the volume field, which holds the last clamped value, or 0 if
                            // setVoiceVolume was never called.
                            updateScale(volume);
                            startScaleAnimation();
                        }
                    }
                    break;
                default:
                    break;

            }
            return false;
        }


    });

    private void updateScale(int volume) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "6");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("6", this, volume);
            return;
        }
        previousScale = scale;
        // Example: volume 15 gives 0.5*15/30+1.5 = 1.75, volume 30 gives 2.0, and the default 0
        // gives 1.5; the old value moves to previousScale first so the next step starts where this
        // one ends.
        scale = 0.5f * (float)volume / 30 + 1.5f;//根据声音大小缩放centerImage
    }

    private void startScaleAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "5");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("5", this);
            return;
        }
        // Scales from the previous to the new factor about the image centre; fill-after holds the
        // new size until the next step replaces it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(previousScale, scale, previousScale, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator()); //加速
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(animDuration);//使用handler和动画的方式计算麦克风的动画效果 每一次动画的时长
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            private transient static ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animation animation) {
                boolean isReturn = InstrumentAPI.support($surgeonFlag, "1");
                if(isReturn) {
                    $surgeonFlag.surgeon$dispatch("1",this, animation);
                    return;
                }
                scaleAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                boolean isReturn = InstrumentAPI.support($surgeonFlag, "3");
                if(isReturn) {
                    $surgeonFlag.surgeon$dispatch("3",this, animation);
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boolean isReturn = InstrumentAPI.support($surgeonFlag, "2");
                if(isReturn) {
                    $surgeonFlag.surgeon$dispatch("2",this, animation);
                    return;
                }

                // Clearing the flag lets the next message 2 start another step; if voice was
                // stopped meanwhile, the centre image is cleared and hidden here.
                scaleAnimating = false;
                if(voiceStopped) {
                    centerImage.clearAnimation();
                    centerImage.setVisibility(View.GONE);
                }

            }
        });

        // Starting a new animation on centreImage replaces whatever animation it was running.
        centerImage.startAnimation(scaleAnimation);
    }

    public void finishWaveAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "12");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("12",this);
            return;
        }
        // Stops both rings, then cancels both wave sets and drops references to them; any
        // exception's message is handed to UniApi with this class's tag.
        try {
            ZenvelixRippleImageView.this.stopWaveAnimation();
            for(int i = 0; i < waveAnimations.length; i++) {
                waveAnimations[i].cancel();
                waveAnimations[i] = null;
            }

        } catch (Exception e) {
            UniApi.c().e(tag, e.getMessage());
        }
    }

    public void setAnimStatus(short status) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "13");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("13",this, status);
            return;
        }
        // NONE stops everything, RECORDING keeps only the volume-driven centre image, and ALL runs
        // both; other values are ignored.
        switch (status) {

            case ZenvelixRippleImageView.BNIM_NONE:
                stopWaveAnimation();
                stopVoiceAnimation();
                break;
            case ZenvelixRippleImageView.BNIM_RECORDING:
                stopWaveAnimation();
                startVoiceAnimation();
                break;
            case ZenvelixRippleImageView.BNIM_ALL:
                startWaveAnimation();
                startVoiceAnimation();
                break;
            default:
                break;
        }
    }

    private void initViews(Context context) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "2");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("2",this, context);
            return;
        }
        // Key "3" replaces only the creation of the views; the wave animations below are still
        // built either way.
        isReturn = InstrumentAPI.support($surgeonFlag, "3");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("3",this, context);
        } else {
            // One shared params object gives all three images the same size, centred horizontally
            // 36dp above the bottom. The centre image is added last so it draws on top of the
            // rings.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) this.imageWidth, (int) this.imageHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = UIUtils.dip2px(context, 36f);
            for(int i = 0; i < waveViews.length; i++) {
                waveViews[i] = new ImageView(context);
                waveViews[i].setImageResource(R.drawable.zenvelix_voice_search_bg_yellow_big_round_shape);
                addView(waveViews[i], params);
            }
            centerImage = new ImageView(context);
            centerImage.setImageResource(R.drawable.zenvelix_voice_search_bg_yellow_round_shape);
            // Hidden until setVoiceVolume or startVoiceAnimation makes it visible.
            centerImage.setVisibility(View.GONE);
            addView(centerImage, params);
        }
        // One animation set per ring, so each ring can be started and cleared on its own.
        for(int i = 0; i < waveViews.length; i++) {
            waveAnimations[i] = createWaveAnimation();
        }
    }

    private AnimationSet createWaveAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "4");
        if(isReturn) {
            Object object = $surgeonFlag.surgeon$dispatch("4", this);
            return (AnimationSet) object;
        }

        AnimationSet animationSet = new AnimationSet(true);
        // Each ring scales from 1x to 4x about its own centre while
        // fading to transparent over 3 * spacingTime (600 ms by default), repeating forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 4.0F, 1.0F, 4.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(3 * this.spacingTime);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(3 * this.spacingTime);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public void setVoiceVolume(int volume) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "11");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("11",this, volume);
            return;
        }
        this.voiceStopped = false;
        centerImage.setVisibility(View.VISIBLE);
        // Clamps the volume to 1..30. Example: -5 and 0 become 1, 12 stays 12, and 80 becomes 30.
        // This keeps the scale in updateScale between about 1.52 and 2.0.
        if(volume < 30) {
            volume = volume <= 1 ? 1 : volume;
        } else {
            volume = 30;
        }

        this.volume = volume;
        handler.sendEmptyMessage(2);
    }

    public void startVoiceAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "10");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("10",this);
            return;
        }
        this.voiceStopped = false;
        centerImage.setVisibility(View.VISIBLE);
        // Same as setVoiceVolume but reuses the stored volume, so before any reading the step goes
        // to scale 1.5.
        handler.sendEmptyMessage(2);
    }

    public void startWaveAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "7");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("7",this);
            return;
        }

        // waveStopped is cleared first; the waveRunning check then stops repeat calls from
        // restarting ring 0 or queueing another message 1.
        this.waveStopped = false;
        if(this.waveRunning) {
            return;
        }
        waveViews[0].startAnimation(waveAnimations[0]);
        handler.sendEmptyMessageDelayed(1, spacingTime);
        this.waveRunning = true;
    }

    public void stopVoiceAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "9");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("9",this);
            return;
        }
        // Does not hide the centre image itself; a pending message 2 is now ignored, and the image
        // is hidden when a scale step ends while this flag is set.
        this.voiceStopped = true;
        centerImage.clearAnimation();
        scaleAnimating = false; //结束动画
    }

    public void stopWaveAnimation() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "8");
        if(isReturn) {
            $surgeonFlag.surgeon$dispatch("8",this);
            return;
        }
        for(int i = 0; i < waveViews.length; i++) {
            waveViews[i].clearAnimation();
        }
        // Resetting waveRunning allows a later startWaveAnimation to restart both rings.
        this.waveStopped = true;
        waveRunning = false;
    }

}
