/*
 * Press-and-hold voice button that turns touch gestures into a small state machine and reports
 * each transition to an OnSearchStatusListener. Pressing starts recording, sliding outside the
 * button asks to cancel, and releasing either cancels, reports a press under 800 ms as too short,
 * or moves to processing; every path except processing ends through stopRecording back to normal.
 * While processing or after setUseful(false), touches are still forwarded to the listener but the
 * state does not change. autoRecoding and checkPermission are separate entry points that report
 * timeouts and permission results through the same listener.
 */
package com.zenvelix.commonui.voicesearch;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import mivevan.android.permission.PermissionsHelper;

import java.util.List;

public class ZenvelixAudioActionButton extends AppCompatButton {
    /**
     * 未开始录音状态
     */
    public static final int STATE_NORMAL = 1;
    /**
     * 录音状态
     */
    public static final int STATE_RECORDING = 2;
    /**
     * 需要取消状态
     */
    public static final int STATE_WANT_CANCEL = 3;
    /**
     * 取消状态
     */
    public static final int STATE_CANCEL = 4;
    /**
     * 处理中状态
     */
    public static final int STATE_PROCESSING = 5;
    /**
     * 录音时间太短
     */
    public static final int STATE_TOO_SHORT = 6;
    /**
     * 当前状态(初始状态未曾开始录音)
     */
    private int state = STATE_NORMAL;

    /**
     * 取消距离
     */
    public static final int DISTANCE = 10;
    /**
     * Only refreshed by checkPermission after it requests the permission.
     */
    private boolean hasPermission = false;
    /**
     * 录音状态
     */
    private boolean processing;

    /**
     * 按钮当前状态是否按下
     */
    private boolean pressing;
    private Handler handler;

    /**
     * 按钮状态可用
     */
    private boolean useful = true;

    /**
     * 按钮按下时间
     */
    private long pressTime = 0;

    OnSearchStatusListener searchStatusListener;

    public ZenvelixAudioActionButton(Context context) {
        this(context, null);
    }

    /**
     * 更改按钮状态
     * 
     * @param newState
     */
    private void changeState(int newState) {
        // When disabled, the state is frozen and no callbacks fire, including the return to normal
        // from stopRecording.
        if (!useful) {
            return;
        }
        if (state != newState) {
            if (searchStatusListener != null) {
                switch (newState) {
                    case STATE_RECORDING:
                        // Returning to recording from want-cancel is reported as
                        // onBackToRecording, so the listener can tell a finger sliding back in
                        // from a fresh start.
                        if (state == STATE_WANT_CANCEL) {
                            searchStatusListener.onBackToRecording();
                        } else {
                            searchStatusListener.onRecording();
                        }
                        break;
                    case STATE_CANCEL:
                        searchStatusListener.onCancel();
                        break;
                    case STATE_NORMAL:
                        searchStatusListener.onFinish();
                        break;
                    case STATE_WANT_CANCEL:
                        searchStatusListener.onWantToCancel();
                        break;
                    case STATE_PROCESSING:
                        searchStatusListener.onProcessing();
                        break;
                    case STATE_TOO_SHORT: {
                        searchStatusListener.onTimeShort();
                        break;
                    }
                    default:
                        break;
                }
            }
            // Requests for the current state are ignored, so move events inside the button do not
            // fire onRecording again.
            state = newState;
        }

    }

    public ZenvelixAudioActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void autoRecoding() {
        autoRecoding(8000);
    }

    public void autoRecoding(int timeout) {
        // Removing first keeps only the latest timeout pending, so calling again restarts the
        // countdown; the runnable only reports onTimeOut and leaves the state alone.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchStatusListener != null) {
                searchStatusListener.onTimeOut();
            }
        }
    };

    /**
     * 检查录音权限，未授权时发起申请
     */
    public boolean checkPermission() {
        if (!PermissionsHelper.hasAllPermissions(Manifest.permission.RECORD_AUDIO)) {
            PermissionsHelper.requestPermissionsWithRationale(context, "当您使用智能语音搜索时需要用到录音权限",
                new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        PermissionsHelper.showPermissionTipsDialog(perms, true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (searchStatusListener != null) {
                                        searchStatusListener
                                            .onPermissionChange(PermissionsHelper
                                                .hasAllPermissions(Manifest.permission.RECORD_AUDIO));
                                    }
                                }
                            });
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        if (searchStatusListener != null) {
                            searchStatusListener.onPermissionChange(PermissionsHelper
                                .hasAllPermissions(Manifest.permission.RECORD_AUDIO));
                        }
                    }
                }, Manifest.permission.RECORD_AUDIO);
            // Reads the permission right after issuing the request and reports it at once; the
            // granted and denied callbacks report a fresh check again when the request resolves,
            // so the listener may get onPermissionChange more than once.
            hasPermission = PermissionsHelper.hasAllPermissions(Manifest.permission.RECORD_AUDIO);
            if (searchStatusListener != null) {
                searchStatusListener.onPermissionChange(hasPermission);
            }
            return hasPermission;
        }
        // Permission already held: no request is made and the listener is not called.
        return true;
    }

    private Context context;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the listener first, even when the button is disabled or processing.
        if (searchStatusListener != null) {
            searchStatusListener.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchStatusListener.onKeyUp();
            }
        }
        if (!useful || state == STATE_PROCESSING) {
            return super.onTouchEvent(event);
        }

        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressing = true;
                // The press time feeds the too-short check on release.
                pressTime = System.currentTimeMillis();
                changeState(STATE_RECORDING);
                startRecording();
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moves only matter while a recording is active, which startRecording marks.
                if (processing) {
                    x = (int)event.getX();
                    y = (int)event.getY();
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                pressing = false;
                // Cancel intent takes priority over the too-short check.
                if (state == STATE_WANT_CANCEL) {
                    changeState(STATE_CANCEL);
                } else if (pressTime + 800 > System.currentTimeMillis()) {
                    changeState(STATE_TOO_SHORT);
                } else if (processing && state == STATE_RECORDING) {
                    changeState(STATE_PROCESSING);
                }
                // Processing stays latched and later touches pass through; every other outcome
                // resets to normal here, which fires onFinish after onCancel or onTimeShort.
                if (state != STATE_PROCESSING){
                    stopRecording();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture, for example one taken over by a parent view, reports
                // onCancel and then returns to normal.
                changeState(STATE_CANCEL);
                stopRecording();
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    public ZenvelixAudioActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The no-argument Handler binds to the Looper of the constructing thread, so the button
        // must be created on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    public boolean isPressing() {
        return pressing;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setOnSearchStatusListener(OnSearchStatusListener listener) {
        this.searchStatusListener = listener;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    /**
     * Searching
     */
    public void startRecording() {
        // Only flags recording as active; the move and release branches read this flag.
        processing = true;
    }

    /**
     * Idle
     */
    public void stopRecording() {
        // Because changeState is private, this public method is the only shown way out of the
        // processing state; it clears both flags and returns the state to normal.
        processing = false;
        pressing = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        // The horizontal bounds have no slop, but vertically the finger may stray DISTANCE pixels,
        // so with a height of 100, y = 105 keeps recording while y = -11 asks to cancel.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE || y > getHeight() + DISTANCE) {
            return true;
        }
        return false;
    }

}
