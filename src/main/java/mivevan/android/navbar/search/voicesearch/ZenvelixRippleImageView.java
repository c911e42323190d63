/*
 * Draws a voice input indicator: two ripple images that grow and fade in a loop behind a centre
 * image that pulses with microphone volume. The constructors build all three children and prepare
 * the ripple sets. setAnimStatus chooses which effects run, and setVoiceVolume feeds in volume
 * levels. Both effects run through a Handler: message 1 starts the second ripple one spacing
 * interval after the first, and message 2 runs one centre scale step. Flags shared by the public
 * methods and the handler keep stopped effects from restarting and keep centre steps from
 * overlapping.
 */
package mivevan.android.navbar.search.voicesearch;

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

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uniapi.UniApi;

public class ZenvelixRippleImageView extends RelativeLayout {

    private final String logTag = ZenvelixRippleImageView.class.getName();
    /**
     * Sets both the delay before the second ripple starts and a third of each ripple's cycle, so
     * the default 200 ms gives a 600 ms cycle with the two ripples a third of a cycle apart.
     */
    private int spacingTime = 200;//音波间隔时间
    /**
     * Length in ms of each centre scale step run by message 2.
     */
    private int duration = 200;//缩放动画时间
    private AnimationSet[] waveAnimations = new AnimationSet[2];//波纹动画集合
    private ImageView[] waveViews = new ImageView[2];//波纹

    private float imageWidth = 70;//图片宽度
    private float imageHeight = 70;//图片高度

    //中心图片缩放动画参数
    private float currentScale = 1.0f;
    /**
     * Start scale of the next centre step; with fill-after set, each step begins where the last
     * one stopped, so the pulse never jumps.
     */
    private float previousScale = 1.0f;

    ImageView centerView;//中心图片
    /**
     * Always held in 1..30 by setVoiceVolume, which keeps the centre scale between about 1.52 and
     * 2.0.
     */
    private int voiceVolume;
    /**
     * True while a centre step runs; message 2 skips its step while it is set, so volume updates
     * that arrive mid-step are dropped and the next step uses the latest volume.
     */
    boolean animating = false;

    private boolean waveStarted = false;
    /**
     * Read by message 1, so a stop within the spacing delay keeps the second ripple from starting.
     */
    private boolean waveStopped = false;
    boolean voiceStopped = false;//语音停止

    /**************************
     * public code
     ************************************/
    public static final short BNIM_NONE = 0;
    public static final short BNIM_RECORDING = 1;
    public static final short BNIM_ALL = 2;

    public ZenvelixRippleImageView(Context context) {
        super(context);

        initViews(context);
    }

    public ZenvelixRippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads spacing and image size from XML attributes; the size falls back to 78dp here,
        // while the context-only constructor keeps the 70px field defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.zenvelix_custume_ripple_imageview);
        spacingTime = a.getInt(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_show_spacing_time,
                200);

        imageWidth = a.getDimension(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_imageViewWidth,
                UiUtils.dip2px(context, 78));
        imageHeight = a.getDimension(R.styleable.zenvelix_custume_ripple_imageview_zenvelix_imageViewHeigth,
                UiUtils.dip2px(context, 78));
        //recycle the TypedArray
        a.recycle();
        initViews(context);
    }

    private void initViews(Context context) {

        //加波纹
        LayoutParams layoutParams = new LayoutParams((int) imageWidth, (int) imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        //最下面的layout
        layoutParams.bottomMargin = UiUtils.dip2px(context, 36);

        //波纹
        for (int i = 0; i < waveViews.length; i++) {
            waveViews[i] = new ImageView(context);
            waveViews[i].setImageResource(R.drawable.zenvelix_voice_search_bg_yellow_big_round_shape);
            addView(waveViews[i], layoutParams);
        }

        //加中心图片
        centerView = new ImageView(context);
        centerView.setImageResource(R.drawable.zenvelix_voice_search_bg_yellow_round_shape);
        centerView.setVisibility(GONE);
        addView(centerView, layoutParams);


        for (int i = 0; i < waveViews.length; i++) {
            waveAnimations[i] = getWaveAnimationSet();
        }
    }

    //获取一个AnimationSet
    private AnimationSet getWaveAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1x to 4x about the view centre while the alpha animation fades from opaque
        // to clear over the same time; both repeat without end.
        ScaleAnimation waveScaleAnim = new ScaleAnimation(1f, 4f, 1f, 4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        waveScaleAnim.setInterpolator(new AccelerateInterpolator());
        waveScaleAnim.setDuration(spacingTime * 3);
        waveScaleAnim.setRepeatCount(Animation.INFINITE);

        AlphaAnimation waveAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
        waveAlphaAnim.setDuration(spacingTime * 3);
        waveAlphaAnim.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(waveScaleAnim);
        animationSet.addAnimation(waveAlphaAnim);

        return animationSet;
    }


    /***************************
     * 内部控制动画的Handler
     ********************************************/
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //波纹
                    if (!waveStopped) {
                        waveViews[1].startAnimation(waveAnimations[1]);
                    }
                    break;
                case 2:
                    //中间图片
                    if (!voiceStopped) {
                        if(!animating) {
                            previousScale = currentScale;

                            //模拟动画的效果，缩放大小在1.5和2.0之间变化
                            currentScale = 1.5f + ((float)voiceVolume / 30)*0.5f;

                            ScaleAnimation scaleAnimation = new ScaleAnimation(previousScale, currentScale, previousScale
                                    , currentScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setInterpolator(new AccelerateInterpolator());
                            scaleAnimation.setFillAfter(true);
                            scaleAnimation.setDuration(duration);
                            scaleAnimation.setRepeatCount(0);

                            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    animating = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    animating = false;
                                    // The centre image is hidden only when a step ends after the
                                    // voice animation has been stopped.
                                    if (voiceStopped) {
                                        centerView.clearAnimation();
                                        centerView.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            centerView.startAnimation(scaleAnimation);
                        }
                    }
                    break;
            }
            return false;
        }
    });


    /********************
     * 核心方法
     ***************************/

    /**
     * 外部听写控制动画方法
     * status    {@link #BNIM_NONE, #BNIM_RECORDING, #BNIM_ALL}}
     **/
    public void setAnimStatus(short status) {
        // BNIM_NONE stops both effects, BNIM_RECORDING keeps only the centre pulse, and BNIM_ALL
        // runs ripples and pulse together; any other value does nothing.
        switch (status) {
            case BNIM_NONE:
                stopWaveAnimation();
                stopVoiceAnimation();
                break;
            case BNIM_RECORDING:
                //只播报麦克风音率的动画
                stopWaveAnimation();
                startVoiceAnimation();
                break;
            case BNIM_ALL:
                startWaveAnimation();
                startVoiceAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 外部修改音率
     **/
    public void setVoiceVolume(final int volume) {
        // Each volume update clears the stop flag and shows the centre image, so feeding volume
        // restarts the pulse even after a stop.
        voiceStopped = false;
        centerView.setVisibility(View.VISIBLE);
        int realVolumn = volume;
        // Clamps to 1..30, e.g. 45 becomes 30 and 0 or a negative value becomes 1.
        if(volume>=30){
            realVolumn = 30;
        }else if(volume<=1){
            realVolumn = 1;
        }
        this.voiceVolume = realVolumn;
        handler.sendEmptyMessage(2);
    }

    /**
     * 关闭动画
     */
    public void finishWaveAnimation() {
        // Clears the ripples, then cancels and drops both wave sets; any exception is logged with
        // its message, not thrown.
        try {
            stopWaveAnimation();
            for (int i = 0; i < waveAnimations.length; i++) {
                waveAnimations[i].cancel();
                waveAnimations[i] = null;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
    }

    public void startVoiceAnimation() {
        voiceStopped = false;
        centerView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(2);
    }

    public void stopVoiceAnimation() {
        voiceStopped = true;
        centerView.clearAnimation();
        animating = false;
    }

    public void startWaveAnimation() {
        waveStopped = false;
        // The guard stops repeated BNIM_ALL calls from restarting the ripples mid-cycle;
        // stopWaveAnimation clears it again.
        if (waveStarted) {
            return;
        }

        waveViews[0].startAnimation(waveAnimations[0]);
        handler.sendEmptyMessageDelayed(1, spacingTime);
        waveStarted = true;
    }

    public void stopWaveAnimation() {
        for (int i = 0; i < waveViews.length; i++) {
            waveViews[i].clearAnimation();
        }
        waveStopped = true;
        waveStarted = false;
    }
}
