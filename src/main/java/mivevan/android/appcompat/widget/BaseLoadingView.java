/*
 * Draws an animated GIF resource as a loading indicator by decoding it into a Movie and redrawing
 * frames. Constructors load the resource, onMeasure scales the movie down to fit the measure
 * specs, onLayout centers it, and onDraw picks a frame from elapsed uptime. While not paused, each
 * draw requests the next frame, but only when the visible flag is true; visibility and screen
 * callbacks keep that flag current. setPaused backdates the start time so resuming continues from
 * the same frame. Before its own work, each method offers the call to a registered InstrumentAPI
 * handler by key.
 */
package mivevan.android.appcompat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.io.InputStream;

public class BaseLoadingView extends View {
    private static transient ISurgeon $surgeonFlag;
    private int movieResId;
    private Movie movie;
    /**
     * Uptime in ms at which frame 0 would have been shown; 0 means no animated frame has been
     * drawn yet.
     */
    private long startTime;
    private int movieWidth;
    private int movieHeight;
    /**
     * Position inside the animation in ms, taken modulo the movie duration in onDraw.
     */
    private int movieTime = 0;
    private float movieX;
    private float movieY;
    /**
     * At most 1, set in onMeasure; onLayout, drawMovie and onMeasure all rely on it.
     */
    private float scale;
    private volatile boolean paused = false;
    /**
     * Gates scheduleNextFrame, so the redraw loop stops while the view, its window or the screen
     * is off.
     */
    private boolean visible = true;



    /**
     * Chains to the two-argument constructor, which chains to the three-argument one.
     */
    public BaseLoadingView(Context context) {
        this(context, null);
        setMovieResource(R.drawable.loading_large_thin_74x74);

    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
        // movieResId is -1 here when XML named no gif, so the default animation is loaded again.
        if (movieResId <= 0) {
            setMovieResource(R.drawable.loading_large_thin_74x74);
        }

    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before the dispatch check, so a default movie is in place even when a handler takes
        // over the rest.
        setMovieResource(R.drawable.loading_large_thin_74x74);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs, defStyle});
            return;
        }

        // Draws on a software layer, so Movie frames go to a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
        // When the gif attribute is missing this sets movieResId to -1, while the movie loaded
        // above stays.
        movieResId = a.getResourceId(R.styleable.GifMoviewView_gif, -1);
        paused = a.getBoolean(R.styleable.GifMoviewView_paused, false);
        a.recycle();

        if (movieResId > 0) {
            movie = loadMovie(movieResId);
        }
    }


    /**
     * Returns null when opening or decoding fails. Errors are swallowed, and an opened stream is
     * always closed.
     */
    private Movie loadMovie(int resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Movie) surgeon.surgeon$dispatch("2", new Object[]{this, resId});
        }

        Movie tempMovie = null;
        InputStream movieStream = null;
        try {
            movieStream = getResources().openRawResource(resId);
            tempMovie = Movie.decodeStream(movieStream);
        } catch (Throwable e) {
            // nothing
        } finally {
            if (movieStream != null) {
                try {
                    movieStream.close();
                } catch (Throwable e) {
                    // nothing
                }
            }
        }
        return tempMovie;
    }

    public Movie getMovie() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Movie) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        return movie;
    }

    /**
     * 获取gif是否处于暂停状态
     */
    public boolean isPaused() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        return paused;
    }



    /**
     * Does nothing without a movie. When paused, the frame at movieTime is drawn once and no
     * further frame is requested.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, canvas});
            return;
        }

        if (movie != null) {
            if (!paused) {
                ISurgeon timeSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(timeSurgeon, "13")) {
                    timeSurgeon.surgeon$dispatch("13", new Object[]{this});
                } else {
                    long now = android.os.SystemClock.uptimeMillis();
                    // The first unpaused draw anchors the clock to the current uptime.
                    if (startTime == 0) {
                        startTime = now;
                    }
                    int dur = movie.duration();
                    // A zero duration would make the modulo below divide by zero, so one second is
                    // used instead.
                    if (dur == 0) {
                        dur = 1000;
                    }

                    // With a 1200 ms duration and 2500 ms elapsed, movieTime = 2500 % 1200 = 100.
                    movieTime = (int)((now - startTime) % dur);
                }
                drawMovie(canvas);
                // Scheduling after each draw keeps the animation looping while unpaused and
                // visible.
                scheduleNextFrame();
            } else {
                drawMovie(canvas);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, changed, left, top, right, bottom});
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled movie: a 200 px wide view with a 74 px movie gives movieX = 63.
        movieX = (getWidth() - movieWidth) / 2f;
        movieY = (getHeight() - movieHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }

        // Locals shadow the fields, so the stored sizes are written through this. Scale factors
        // are at least 1, so the movie only shrinks: a 148 px movie under a 74 px AT_MOST spec
        // gives scaleW 2, scale 0.5 and a measured width of 74. A spec larger than the movie does
        // not enlarge it.
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleW = 1f;
            float scaleH = 1f;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int measureW = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > measureW) {
                    scaleW = (float)movieWidth / measureW;
                }
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int measureH = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > measureH) {
                    scaleH = (float)movieHeight / measureH;
                }
            }
            scale = 1f / Math.max(scaleW, scaleH);
            this.movieWidth = (int)(movieWidth * scale);
            this.movieHeight = (int)(movieHeight * scale);
            setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            // Without a movie, the view measures to its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, screenState});
            return;
        }

        super.onScreenStateChanged(screenState);
        // Screen off stops the loop; turning it back on resumes it through scheduleNextFrame.
        visible = screenState == SCREEN_STATE_ON;
        scheduleNextFrame();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, changedView, visibility});
            return;
        }

        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        scheduleNextFrame();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, visibility});
            return;
        }

        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        scheduleNextFrame();
    }

    /**
     * Callers ensure movie is non-null. Because the canvas is scaled, the position is divided by
     * scale so the movie lands at movieX, movieY in view pixels: movieX 63 at scale 0.5 is passed
     * as 126.
     */
    private void drawMovie(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, canvas});
            return;
        }

        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, movieX / scale, movieY / scale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void scheduleNextFrame() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }

        // postInvalidateOnAnimation triggers onDraw on the next animation frame, which schedules
        // again.
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    public void setMovie(Movie movie) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, movie});
            return;
        }

        // startTime is not reset, and requestLayout remeasures for the new size. A null movie
        // makes onDraw draw nothing.
        this.movie = movie;
        requestLayout();
    }


    public void setMovieResource(int resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, resId});
            return;
        }

        // Non-positive ids are ignored. If decoding fails, movie becomes null and the view
        // measures to its minimum.
        if (resId > 0) {
            this.movieResId = resId;
            this.movie = loadMovie(movieResId);
            requestLayout();
        }
    }

    public void setMovieTime(int time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, time});
            return;
        }

        // While unpaused, the next onDraw recomputes movieTime from the clock, so a set value only
        // holds while paused.
        this.movieTime = time;
        invalidate();
    }


    public void setPaused(boolean paused) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, paused});
            return;
        }

        this.paused = paused;
        if (!paused) {
            // Resuming backdates startTime by movieTime: paused at 300 ms and resumed at uptime
            // 10000 gives startTime 9700, so the next draw computes 300 again.
            this.startTime = android.os.SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }
}
