/*
 * Turns drags on a video surface into seeking, volume and brightness changes, each with an
 * on-screen overlay. onTouch records the down point, then on move picks one mode once the finger
 * passes a distance threshold: horizontal for seeking, vertical on the right half for volume,
 * vertical on the left half for brightness. Later moves scale the distance into a change from
 * values saved when the mode was picked. Overlays are inflated once and added to or removed from
 * the root container. The seek itself is applied only on release.
 */
package com.taobao.trip.multimedia.avplayer.common;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.TimeUtils;

import mivevan.android.uniapi.UniApi;

public class ProcessTouchContainerEvent implements View.OnTouchListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The four mode flags below are reset on each down event, and at most one becomes true per
     * gesture.
     */
    public static final String TAG="VideoPlayerTouchMove";
    private AvContext mDWContext;
    /**
     * Reference point for deltas, first set on down and moved to the current point when a mode is
     * chosen, so the value does not jump by the threshold distance.
     */
    private float mDownX;
    private float mDownY;
    private boolean mIsChangeVolume = false;
    private boolean mIsChangeBright = false;
    private boolean mIsChangePosition = false;
    private int mStartSeekPosition;
    private int mTargetSeekPosition;
    private int mStartVolume;
    private float mStartBrightness;
    /**
     * The constructor always replaces this initial value.
     */
    private int mThreshold =80;//滑动进度的阈值
    private boolean isInitBrightness = false;
    private ViewGroup mRootContainer;
    private boolean isShowVerticalView = false;
    private boolean isShowQuickProgressView = false;
    private View localVerticalDialogView;
    private ProgressBar mDialogVerticalProgressBar;
    private ImageView mDialogVerticalIcon;
    private View quickProgressView;
    private TextView mDialogSeekTime; //快进提示时间
    private TextView mDialogTotalTime;//总进度时间
    private ImageView mDialogIcon; //进度条icon
    private ProgressBar mDialogProgressBar;
    /**
     * Static, so the first brightness gesture in any instance overwrites it for all instances.
     */
    public static float SCREEN_BRIGHTNESS_DEFAULT = 0.75F;

    public ProcessTouchContainerEvent(AvContext context,ViewGroup rootContainer){
        mDWContext = context;
        mRootContainer = rootContainer;
        // The threshold is 60dp when isTrackPlay is true and 40dp otherwise, converted to pixels
        // for the current screen.
        if(mDWContext.isTrackPlay()){
            mThreshold = Utils.dip2px(mDWContext.getActivity(),60);
        }else{
            mThreshold = Utils.dip2px(mDWContext.getActivity(),40);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the static surgeon hook supports this method key, the whole call is handed to it
        // and its answer returned. Every method below opens the same way.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, v, event});
        }

        boolean result = false;
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                UniApi.getLogger().i(TAG,"onTouch actionDown ["+hashCode()+"] ");
                mDownX = x;
                mDownY = y;
                mIsChangeVolume = false;
                mIsChangePosition = false;
                mIsChangeBright = false;
                break;
            case MotionEvent.ACTION_MOVE:

                UniApi.getLogger().i(TAG,"onTouch actionMove ["+hashCode()+"] ");
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                // No mode yet: this move only decides the mode and then breaks, so nothing is
                // adjusted until the next move.
                if (!mIsChangePosition && !mIsChangeVolume && !mIsChangeBright) {
                    if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                        mDownX = x;
                        mDownY = y;
                        // Horizontal wins when both axes pass the threshold. A vertical-only drag
                        // is split by which half of the surface the finger is on now.
                        if (absDeltaX >= mThreshold) {
                            mIsChangePosition = true;
                            mStartSeekPosition = mDWContext.getVideo().getCurrentPosition();

                        } else {
                            if (x > mDWContext.getVideo().getSurfaceWidth() / 2) {
                                //右侧改变声音
                                mIsChangeVolume = true;
                                mStartVolume = mDWContext.getVideo().getVolume();
                            } else { //左侧改变亮度
                                if (!isInitBrightness) {
                                    // System brightness is read on a 0–255 scale and divided by
                                    // 255. For example, 191 becomes about 0.75. This is done only
                                    // on the first brightness gesture.
                                    SCREEN_BRIGHTNESS_DEFAULT = DWSystemUtils.getScreenBrightness(mDWContext.getActivity()) * 1.0f / 255;
                                    mDWContext.getVideo().setBrightness(SCREEN_BRIGHTNESS_DEFAULT);
                                    isInitBrightness = true;
                                }
                                mIsChangeBright = true;
                                mStartBrightness = mDWContext.getVideo().getBrightness();
                            }
                        }
                    }
                    break;
                }
                if (mIsChangePosition) {
                    int duration = mDWContext.getVideo().getDuration();
                    //注意我们是累加，所以在式子上我们采用+ 而不是-
                    mTargetSeekPosition = (int) (mStartSeekPosition + deltaX * duration / mDWContext.getVideo().getSurfaceWidth());
                    if (mTargetSeekPosition > duration) {
                        mTargetSeekPosition = duration;
                    } else if (mTargetSeekPosition < 0) {
                        mTargetSeekPosition = 0;
                    }
                    showProgressDialog(deltaX, TimeUtils.formatTime(mTargetSeekPosition), TimeUtils.formatTime(duration), mTargetSeekPosition * 1.0f / duration);
                }
                if (mIsChangeVolume) {
                    // Returning early leaves the mode set but skips any change and the overlay for
                    // this move.
                    if(!mDWContext.isTrackPlay())return false;

                    // Screen y grows downward, so the sign is flipped to make an upward drag raise
                    // the volume.
                    deltaY = -deltaY;

                    int max = mDWContext.getVideo().getMaxVolume();
                    // Dragging half the surface height is a full-range change. For example, with
                    // max 15, height 800 and a 200px upward drag, the change is (int)7.5 = 7.
                    int deltaV = (int) (max * deltaY * 2 / mDWContext.getVideo().getSurfaceHeight());
                    mDWContext.getVideo().setVolume(mStartVolume + deltaV);
                    // The start percent uses integer division before the float drag term is added.
                    // With a start of 5 of 15, that is 33 + 50 = 83. The value is not clamped
                    // here.
                    int volumePercent = (int) (mStartVolume * 100 / max + deltaY * 2 * 100 / mDWContext.getVideo().getSurfaceHeight());
                    showVerticalDialog(volumePercent,0);
                }
                if (mIsChangeBright) {
                    if(!mDWContext.isTrackPlay())return false;
                    // Same scale as volume: half the height equals a change of 1.0.
                    float deltaLight = -deltaY * 2 / mDWContext.getVideo().getSurfaceHeight();
                    // The applied brightness is clamped to [0.1, 1]. The percent shown below is
                    // not. For example, a start of 0.9 with +0.5 sets 1 but shows 140.
                    if (mStartBrightness + deltaLight > 1) {
                        mDWContext.getVideo().setBrightness(1);
                    } else if (mStartBrightness + deltaLight < 0.1F) {
                        mDWContext.getVideo().setBrightness(0.1F);
                    } else {
                        mDWContext.getVideo().setBrightness((mStartBrightness + deltaLight));
                    }
                    int brightnessPercent = (int) (mStartBrightness * 100 + (-deltaY * 2 * 100 / mDWContext.getVideo().getSurfaceHeight()));
                    showVerticalDialog(brightnessPercent,1);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                UniApi.getLogger().i(TAG,"onTouch surfaceContainer actionUp ["+hashCode()+"] ");
                // Both overlays are removed whatever the mode, including on cancel.
                dismissProgressDialog();
                dismissVerticalDialog();
                // Only seeking is deferred to release. Volume and brightness were applied during
                // the moves.
                if (mIsChangePosition) {
                    mDWContext.getVideo().seekTo(mTargetSeekPosition);
                    result = true;
                }
                // A volume or seek gesture reports the event as consumed. A brightness gesture or
                // a plain tap returns false.
                if (mIsChangePosition || mIsChangeVolume) {
                    result = true;
                }
                break;
        }

        return result;
    }


    /**
     * The check on the flag means a repeat call does nothing. Clearing the flag lets the next show
     * add the view again.
     */
    private void dismissProgressDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (quickProgressView != null && isShowQuickProgressView) {
            mRootContainer.removeView(quickProgressView);
            isShowQuickProgressView = false;
        }
    }
    private void dismissVerticalDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Mirrors dismissProgressDialog for the vertical overlay.
        if (localVerticalDialogView != null && isShowVerticalView) {
            mRootContainer.removeView(localVerticalDialogView);
            isShowVerticalView = false;
        }
    }
    private void showProgressDialog(float deltaX, String seekTime, String totalTime, float seekTimePosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, deltaX, seekTime, totalTime, seekTimePosition});
            return;
        }
        // The overlay is inflated once and reused, so its child views are looked up only on the
        // first call.
        if (quickProgressView == null) {
            quickProgressView = LayoutInflater.from(mDWContext.getActivity()).inflate(R.layout.multimedia_video_quick_progress_dialog, null);
            mDialogSeekTime = (TextView) quickProgressView.findViewById(R.id.tv_current);
            mDialogTotalTime = (TextView) quickProgressView.findViewById(R.id.tv_duration);
            mDialogIcon = (ImageView) quickProgressView.findViewById(R.id.duration_tip);
            mDialogProgressBar = quickProgressView.findViewById(R.id.horizontal_progressbar);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = Utils.dip2px(mDWContext.getActivity(), 50);
        // The flag stops a second addView of a view that already has a parent. The layout params
        // are therefore used only on the first show after each dismiss.
        if (!isShowQuickProgressView && mRootContainer != null) {
            mRootContainer.addView(quickProgressView, layoutParams);
            isShowQuickProgressView = true;
        }
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        // A drag of exactly zero shows the backward icon.
        if (deltaX > 0) {
            mDialogIcon.setImageResource(R.drawable.ic_avplayer_quick_go);
        } else {
            mDialogIcon.setImageResource(R.drawable.ic_avplayer_quick_back);
        }
        // The 0–1 fraction of the duration is scaled to 0–100 for the bar. For example,
        // 25000/60000 gives 41.
        mDialogProgressBar.setProgress((int) (seekTimePosition * 100));
    }


    /**
     * 音量和亮度
     * @param percent
     */
    private void showVerticalDialog(int percent,int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, percent, type});
            return;
        }
        // Lazy inflation as in the progress overlay. The icon is set on every call, because one
        // view serves both volume and brightness.
        if (localVerticalDialogView == null) {
            localVerticalDialogView = LayoutInflater.from(mDWContext.getActivity()).inflate(R.layout.multimedia_video_volume_dialog, null);
            mDialogVerticalProgressBar = (ProgressBar) localVerticalDialogView.findViewById(R.id.vertical_progressbar);
            mDialogVerticalIcon = localVerticalDialogView.findViewById(R.id.verticalIcon);
        }
        // Type 0 shows the volume icon and type 1 the brightness icon. Any other type keeps the
        // previous icon.
        if(type==0){
            mDialogVerticalIcon.setImageResource(R.drawable.ic_avplayer_volume);
        }else if(1 == type){
            mDialogVerticalIcon.setImageResource(R.drawable.ic_avplayer_brightness);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The top margin is 90dp, lower than the 50dp of the seek overlay.
        layoutParams.topMargin = Utils.dip2px(mDWContext.getActivity(), 90);
        if (!isShowVerticalView && mRootContainer!=null) {
            mRootContainer.addView(localVerticalDialogView, layoutParams);
            isShowVerticalView = true;
        }
        mDialogVerticalProgressBar.setProgress(percent);
    }
}
