/*
 * Plays an animated GIF through android.graphics.Movie on a software layer. The movie comes from
 * the gif style attribute in the constructor or from a setter, and each setter requests layout so
 * that onMeasure recomputes the scale that fits the movie into the offered size. While playing,
 * each onDraw takes movieTime from the uptime clock, draws that frame and invalidates again, which
 * keeps the animation running. After three loops it restarts, and with a positive interval it
 * pauses for that delay first. The visible flag, fed by visibility, window and screen callbacks,
 * decides whether a new frame is requested.
 */
package com.zenvelix.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.io.IOException;
import java.io.InputStream;

import app.util.FileUtils2;

public class ZenvelixGifView extends View {
    // Hotpatch dispatch hook.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until a decode succeeds. While it is null, onDraw draws nothing and onMeasure uses the
     * minimum size.
     */
    private Movie movie;
    private int movieResId;
    /**
     * Uptime in ms at which the current play cycle started. 0 means not started, and updateTime
     * fills it in on the next frame.
     */
    private long movieStart;
    /**
     * Scaled movie size from onMeasure, used by onLayout to centre the frame.
     */
    private int movieWidth;
    private int movieHeight;
    /**
     * Position in ms within the movie of the frame to draw.
     */
    private int movieTime = 0;
    private volatile boolean paused = false;
    /**
     * When false, frames are still drawn, but no further frame is requested.
     */
    private boolean visible = true;
    /**
     * scale is set by onMeasure; the offsets are set by onLayout.
     */
    private float offsetX, offsetY, scale;
    /**
     * Bound to the main looper, so the delayed resume runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in ms after each group of three loops; 0 means no pause.
     */
    private long interval;//播放间隔
    /**
     * Starts true and is set true again by setMovieInterval. It makes onMeasure scale the movie to
     * the offered size and drawFrame draw at the origin.
     */
    private boolean keepOriginalSize = true;

    public ZenvelixGifView(Context context) {
        this(context, null);
    }

    public ZenvelixGifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
    }

    public ZenvelixGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, context, attrs, defStyle});
            return;
        }
        // Movie frames are drawn on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
        // -1 when the attribute is absent, which skips decoding.
        movieResId = typedArray.getResourceId(R.styleable.GifMoviewView_gif, -1);
        paused = typedArray.getBoolean(R.styleable.GifMoviewView_paused, false);
        typedArray.recycle();

        if (movieResId != -1) {
            InputStream mis = null;
            try {
                mis = getResources().openRawResource(movieResId);
                movie = Movie.decodeStream(mis);
                mis.close();
            } catch (Exception e) {
                if (mis != null) {
                    try {
                        mis.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
    }

    /**
     * Scales the canvas, then draws the frame at movieTime. The offset branch divides by scale so
     * that, after scaling, the frame lands at offsetX/offsetY in view pixels: offset 20 at scale
     * 0.5 is drawn at 40, which becomes 20px.
     */
    private void drawFrame(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, canvas});
            return;
        }
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scale, scale);
        if (keepOriginalSize) {
            movie.draw(canvas, 0, 0);
        } else {
            movie.draw(canvas, offsetX / scale, offsetY / scale);
        }
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Besides redrawing, it asks the parent for a new layout on each frame.
        if (visible) {
            invalidate();
            if (getParent() != null) {
                getParent().requestLayout();
            }
        }
    }

    public Movie getMovie() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (Movie) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return movie;
    }

    public boolean isPaused() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (Boolean) iSurgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return paused;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, canvas});
            return;
        }
        // Each draw while playing invalidates again, producing continuous frames. While paused,
        // the frame at movieTime is redrawn; setMovieTime can choose that frame.
        if (movie != null) {
            if (!paused) {
                updateTime();

                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    private void updateTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        final long now = android.os.SystemClock.uptimeMillis();
        if (movieStart == 0) { // first time
            movieStart = now;
        }
        int duration = movie.duration();
        // A zero duration would make the int modulo below throw, so one second is used instead.
        if (duration == 0) {
            duration = 1000;
        }
        // Elapsed time wrapped into the movie; for example, 1900ms elapsed with an 800ms movie
        // gives frame 300.
        movieTime = (int) ((now - movieStart) % duration);
        movieTime = Math.abs(movieTime);
        // After three loops (2400ms for an 800ms movie), time and start are reset, so the next
        // frame starts a new cycle. With a positive interval, the view pauses and posts
        // setPaused(false) after interval ms, which resumes from movieTime 0.
        if (now - movieStart >= duration * 3) {
            movieTime = 0;
            movieStart = 0;

            if (interval > 0 && !paused) {
                setPaused(true);
                handler.postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon runSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(runSurgeon, "1")) {
                            runSurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        setPaused(false);
                    }
                }, interval);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, changed, l, t, r, b});
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Centres the scaled frame; a 200px movie in a 300px-wide view gives offsetX 50.
        offsetX = (getWidth() - movieWidth) / 2.0f;
        offsetY = (getHeight() - movieHeight) / 2.0f;
        visible = getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        if (movie != null) {
            int measureWidth, measureHeight;
            // These locals hold the unscaled size and shadow the fields, which get the scaled size
            // below.
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleH = 1.0f;
            float scaleW = 1.0f;
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                // With keepOriginalSize true, the ratio is used even when the movie is smaller
                // than the offered size, so it is scaled up to fit.
                if (movieWidth > measureWidth || keepOriginalSize) {
                    scaleW = (float) movieWidth / (float) measureWidth;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > measureHeight || keepOriginalSize) {
                    scaleH = (float) movieHeight / (float) measureHeight;
                }
            }
            // The larger ratio wins so both sides fit. A 200x100 movie offered 400x400 gives
            // ratios 0.5 and 0.25, so scale 2 and a measured size of 400x200. With both specs
            // UNSPECIFIED, scale stays 1.
            float max = Math.max(scaleW, scaleH);
            scale = 1 / max;
            this.movieWidth = (int) (movieWidth * scale);
            this.movieHeight = (int) (movieHeight * scale);
            // The measured size is always the scaled movie size, whatever the spec mode.
            setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, screenState});
            return;
        }
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{this, changedView, visibility});
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, visibility});
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    public void setMovie(String filePath) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, filePath});
            return;
        }
        // A missing file leaves the current movie unchanged.
        if (!FileUtils2.isFileExists(filePath)) {
            return;
        }
        movie = Movie.decodeFile(filePath);
        requestLayout();
    }

    public void setMovieBytes(byte[] gifBytes, int off, int len) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, gifBytes, off, len});
            return;
        }
        // A null array leaves the current movie. An offset outside the array is reset to 0. A
        // negative or oversized len is replaced with the length remaining after off.
        if (gifBytes == null) {
            return;
        }
        // For example, with 10 bytes, off 4 and len 8, len becomes 6.
        if (off < 0 || off > gifBytes.length - 1) {
            off = 0;
        }
        if (len < 0 || len > gifBytes.length - off) {
            len = gifBytes.length - off;
        }
        movie = Movie.decodeByteArray(gifBytes, off, len);
        requestLayout();
    }

    public void setMovieInputStream(InputStream fileStream) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, fileStream});
            return;
        }
        // The stream is read but not closed by this method.
        if (fileStream == null) {
            return;
        }
        movie = Movie.decodeStream(fileStream);
        requestLayout();
    }

    public void setMovieInterval(long interval) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, interval});
            return;
        }
        // Negative values are clamped to 0, which turns off the pause between loop groups.
        if (interval <= 0) {
            interval = 0;
        }
        keepOriginalSize = true;
        this.interval = interval;
    }

    public void setMovieResource(int resId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, resId});
            return;
        }
        // If opening the resource throws, the previous movie is kept; layout is requested either
        // way.
        this.movieResId = resId;
        InputStream mis = null;
        try {
            mis = getResources().openRawResource(movieResId);
            movie = Movie.decodeStream(mis);
            mis.close();
        } catch (Exception e) {
            if (mis != null) {
                try {
                    mis.close();
                } catch (IOException e1) {
                }
            }
        }
        requestLayout();
    }

    public void setMovieTime(int time) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, time});
            return;
        }
        // While playing, the next updateTime overwrites this from the clock, so it mainly picks
        // the frame shown while paused.
        movieTime = time;
        invalidate();
    }

    public void setPaused(boolean paused) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, paused});
            return;
        }
        // Resuming back-dates movieStart by movieTime, so playback continues from the current
        // frame: movieTime 300 at uptime 10000 gives movieStart 9700. Pausing clears movieStart.
        this.paused = paused;
        if (!paused) {
            movieStart = android.os.SystemClock.uptimeMillis() - movieTime;
        } else {
            movieStart = 0;
        }
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this, visibility});
            return;
        }
        super.setVisibility(visibility);
        // Keeps visible in step with the new visibility without requesting a redraw.
        visible = visibility == VISIBLE;
    }

    public void setMovie(Movie movie) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, movie});
            return;
        }
        // A null movie is accepted; the view then measures to its minimum size and draws nothing.
        this.movie = movie;
        requestLayout();
    }
}
