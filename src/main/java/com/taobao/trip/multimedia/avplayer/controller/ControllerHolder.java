package com.taobao.trip.multimedia.avplayer.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The views of the player's bottom bar and the images its buttons switch between.
 */
class ControllerHolder {
    FrameLayout rootView;
    View controllerLayout;
    ImageView playButton;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
    ImageView fullScreenButton;
    int pauseImage;
    int startImage;
    int fullscreenImage;
    int unfullscreenImage;
}
