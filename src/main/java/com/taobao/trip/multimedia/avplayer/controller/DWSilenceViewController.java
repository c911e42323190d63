/*
 * Silent mode's progress bar, driven by two listener interfaces. show() and hide() set a flag, and
 * onLifecycleChanged uses that flag to show the bar only while the video is in the MID stage. The
 * progress callbacks map the position and the buffer onto the bar's 0–1000 scale.
 */
package com.taobao.trip.multimedia.avplayer.controller;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.common.DWLifecycleType;
import com.taobao.trip.multimedia.avplayer.common.IDWLifecycleListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;
import com.taobao.trip.multimedia.utils.DWViewUtil;

/**
 * The player's silent mode (no controls, as in a feed): a thin bar along the bottom shows how far
 * the video has played. Shown by show() while the video plays; gone again at its end.
 */
public class DWSilenceViewController implements IDWVideoLifecycleListener, IDWLifecycleListener {

    private final FrameLayout view;
    private final ProgressBar progressBar;
    /**
     * Remembers show()/hide(), so that a later lifecycle change cannot show the bar outside silent
     * mode.
     */
    private boolean silent;

    public DWSilenceViewController(AvContext avContext) {
        view = new FrameLayout(avContext.getActivity());
        progressBar = new ProgressBar(avContext.getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        // A scale of 1000 steps; the secondary progress uses the same scale.
        progressBar.setMax(1000);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#FFC900"), PorterDuff.Mode.SRC_IN);
        view.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DWViewUtil.dpToPx(avContext.getActivity(), 2.0F)));
        // Hidden until show() is called and the lifecycle reaches MID.
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void show() {
        silent = true;
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        silent = false;
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType lifecycleType) {
        // Only a playing video shows its progress.
        view.setVisibility(silent && lifecycleType == DWLifecycleType.MID ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoProgressChanged(int currentPosition, int bufferPercent, int duration) {
        if (duration > 0) {
            // A position of 30000 with a duration of 120000 gives 30000*1000/120000 = 250. The
            // product is computed in long, so large positions times 1000 do not overflow int. min
            // caps the bar at 1000 if the position passes the duration, and the duration > 0 check
            // above avoids dividing by zero.
            progressBar.setProgress((int) Math.min(1000L, currentPosition * 1000L / duration));
            // A buffered 45 percent gives 450 on the 1000 scale.
            progressBar.setSecondaryProgress(bufferPercent * 10);
        }
    }

    @Override
    public void onVideoComplete() {
        // The bar is filled completely when the video completes, whatever the last progress value
        // was.
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void onVideoClose() {
        // Closing clears the bar, so a later play starts from empty.
        progressBar.setProgress(0);
    }

    @Override
    public void onVideoPrepared(Object mediaPlayer) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause(boolean byUser) {
    }

    @Override
    public void onVideoPlay() {
    }

    @Override
    public void onVideoSeekTo(int position) {
    }

    @Override
    public void onVideoFullScreen() {
    }

    @Override
    public void onVideoNormalScreen() {
    }

    @Override
    public void onVideoError(Object mediaPlayer, int what, int extra) {
    }

    @Override
    public void onVideoInfo(Object mediaPlayer, int what, int extra) {
    }

    @Override
    public void onVideoPreFullScreen() {
    }

    @Override
    public void onVideoPreNormalScreen() {
    }
}
