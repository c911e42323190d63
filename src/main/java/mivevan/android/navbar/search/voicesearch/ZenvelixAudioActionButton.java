/*
 * Turns press, move and release touches into recording states and reports each real change once to
 * ISearchStatusListener through setState. A press enters recording. Moving outside the bounds
 * switches to want-cancel and moving back returns to recording. Release picks cancel, too short
 * (under 800 ms) or processing. Touches are ignored while processing until stopRecording() returns
 * the state to normal. A Handler timer can also end recording, and a RECORD_AUDIO check reports
 * its outcome through onMicPermissionResult.
 */
package mivevan.android.navbar.search.voicesearch;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import mivevan.android.permission.PermissionsHelper;

import java.util.List;

/**
 * Press-and-hold record button. It turns touches into STATE_* transitions and reports each change
 * to ISearchStatusListener.
 */
public class ZenvelixAudioActionButton extends AppCompatButton {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_CANCEL = 3;
    public static final int STATE_CANCEL = 4;
    public static final int STATE_PROCESSING = 5;
    public static final int STATE_TOO_SHORT = 6;//语音过短
    /**
     * Changed through setState, except in autoStopTask, which writes it directly and skips both
     * the useful check and the duplicate check.
     */
    private int state = STATE_NORMAL;

    private boolean pressing;
    /**
     * Set by startRecording() and cleared only by stopRecording(); it stays true through
     * processing, which is what isProcessing() reports.
     */
    private boolean recording;
    private boolean permissionGranted = false;
    /**
     * When false, touches are ignored and setState drops every change, so the state is frozen as
     * it is.
     */
    private boolean useful = true;
    ISearchStatusListener searchStatusListener;
    private Context context;
    /**
     * Vertical slack in pixels above and below the view; horizontally a finger counts as leaving
     * at the edge itself.
     */
    public static final int DISTANCE = 10;//手指移动判断范围
    private long pressTime = 0;

    private Handler handler;
    /**
     * Calls onSearchFinished itself and then forces processing, so touches stop being handled
     * until stopRecording() runs; recording is left true.
     */
    private Runnable autoStopTask = new Runnable() {
        @Override
        public void run() {
            if (searchStatusListener != null) {
                searchStatusListener.onSearchFinished();
            }
            state = STATE_PROCESSING;
        }
    };

    public ZenvelixAudioActionButton(Context context) {
        this(context, null);
    }

    public ZenvelixAudioActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixAudioActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // autoStopTask runs on that thread.
        handler = new Handler();
    }

    public void setOnSearchStatusListener(ISearchStatusListener searchStatusListener) {
        this.searchStatusListener = searchStatusListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release reaches the listener before any state handling, even while the button is
        // disabled or processing, so an unavailable search can tell the user why.
        if (null != searchStatusListener) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchStatusListener.onUnavailableClick();
            }
        }
        if (useful && state != STATE_PROCESSING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressing = true;
                    // Saved for the too-short test on release.
                    pressTime = System.currentTimeMillis();
                    // From normal this fires onSearchReady.
                    setState(STATE_RECORDING);
                    startRecording();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement only matters once startRecording() has run on this press.
                    if (recording) {
                        int x, y;

                        x = (int) event.getX();
                        y = (int) event.getY();
                        // With width 200, x = -5 is outside; with DISTANCE 10, y = height + 15 is
                        // outside, while y = height + 5 is not.
                        if (wantToCancel(x, y)) {
                            setState(STATE_WANT_CANCEL);
                        } else {
                            setState(STATE_RECORDING);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pressing = false;
                    if (state == STATE_WANT_CANCEL) {
                        setState(STATE_CANCEL);
                    } else if (pressTime + 800 > System.currentTimeMillis()) {
                        setState(STATE_TOO_SHORT);
                    } else if (recording && state == STATE_RECORDING) {
                        setState(STATE_PROCESSING);//手指抬起，机器开始处理，处理期间禁用长按操作
                    }

                    // Only processing keeps recording true. Cancel and too-short go on to
                    // stopRecording(), so onSearchCanceled()/onRecordTooShort() is followed at once by
                    // resetUi().
                    if (state != STATE_PROCESSING) {
                        stopRecording();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel from the system always ends as a cancel and resets to normal,
                    // unlike release, which can go on to processing.
                    setState(STATE_CANCEL);
                    stopRecording();
                    break;
            }
        }

        // Passing the event to the superclass keeps the usual button press and click handling.
        return super.onTouchEvent(event);
    }

    private void setState(int state) {
        if (!useful) {
            return;
        }

        // Skipping equal states keeps repeated move events inside the bounds from firing
        // onSearchReady or onRecording again.
        if (this.state == state) {
            return;
        }

        if (null != searchStatusListener) {
            switch (state) {
                case STATE_NORMAL:
                    searchStatusListener.resetUi();
                    break;
                case STATE_RECORDING:
                    // Returning from want-cancel means the finger came back, so onRecording fires;
                    // a fresh press gives onSearchReady.
                    if(this.state == STATE_WANT_CANCEL) {
                        searchStatusListener.onRecording();
                    } else {
                        searchStatusListener.onSearchReady();
                    }

                    break;
                case STATE_WANT_CANCEL:
                    searchStatusListener.onSlideToCancel();
                    break;
                case STATE_CANCEL:
                    searchStatusListener.onSearchCanceled();
                    break;
                case STATE_TOO_SHORT:
                    searchStatusListener.onRecordTooShort();
                    break;
                case STATE_PROCESSING:
                    searchStatusListener.onSearchFinished();
                    break;
                default:
                    break;
            }

        }

        this.state = state;
    }

    private boolean wantToCancel(int x, int y) {
        // x equal to 0 or to the width still counts as inside.
        if (x < 0 || x > getWidth()) {
            return true;
        }

        if (y < -DISTANCE || y > getHeight() + DISTANCE) {
            return true;
        }

        return false;
    }

    /**
     * 启动自动停止录音的定时器，默认8s停止
     */
    public void autoRecoding() {
        autoRecoding(8000);
    }


    /**
     * 启动自动停止录音的定时器
     */
    public void autoRecoding(int millis) {
        // Removing before posting restarts the timer instead of stacking runs: calls at 0 ms and
        // 3000 ms with 8000 fire once, at 11000 ms.
        handler.removeCallbacks(autoStopTask);
        handler.postDelayed(autoStopTask, millis);
    }

    public boolean checkPermission() {
        // If the permission is already held, this returns true without notifying the listener.
        if (!PermissionsHelper.hasAllPermissions("android.permission.RECORD_AUDIO")) {
            PermissionsHelper.requestPermissionsWithRationale(context, "当您使用智能语音搜索时需要用到录音权限", new PermissionsHelper.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    if (searchStatusListener != null) {
                        searchStatusListener.onMicPermissionResult(PermissionsHelper.hasAllPermissions("android.permission.RECORD_AUDIO"));
                    }
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    PermissionsHelper.showPermissionTipsDialog(perms, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (searchStatusListener != null) {
                                searchStatusListener.onMicPermissionResult(PermissionsHelper.hasAllPermissions("android.permission.RECORD_AUDIO"));
                            }
                        }
                    });
                }
            }, "android.permission.RECORD_AUDIO");
            // This reads the permission at request time. The user's answer arrives later through
            // the callbacks above, so onMicPermissionResult can be called twice.
            permissionGranted = PermissionsHelper.hasAllPermissions("android.permission.RECORD_AUDIO");
            if (searchStatusListener != null) {
                searchStatusListener.onMicPermissionResult(permissionGranted);
            }
            return permissionGranted;
        }
        return true;
    }

    /**
     * 是否正在录音
     */
    public boolean isPressing() {
        return pressing;
    }

    public boolean isProcessing() {
        return recording;
    }

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        // Clearing both flags and then moving to normal fires resetUi, unless the state is already
        // normal or the button is not useful.
        recording = false;
        pressing = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
        setState(STATE_NORMAL);
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }
}
