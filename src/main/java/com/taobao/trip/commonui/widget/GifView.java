/*
 * Plays an animated GIF through android.graphics.Movie. The movie comes from a raw resource named
 * in XML, or later from a Movie object, a file path, a stream, a byte range or a resource id. Each
 * setter replaces the movie and requests layout. onMeasure then scales the movie to the parent's
 * limits, onLayout centres it, and onDraw picks the current frame from elapsed uptime and draws
 * it. Playback continues only because onDraw keeps requesting the next frame while the view is
 * visible, so the visibility callbacks stop and restart it. After three full loops playback
 * restarts from zero; if an interval is set, it first pauses for that long.
 */
package com.taobao.trip.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.io.IOException;
import java.io.InputStream;

import app.util.FileUtils2;

public class GifView extends View {
    /**
     * Each method reads this before running its own body. When InstrumentAPI.support accepts it
     * for that method's id, the arguments go to surgeon$dispatch and the local logic is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public GifView(Context context) {
        this(context, null);
    }

    /**
     * Currently loaded animation. While it is null, the view measures to its suggested minimum
     * size and onDraw draws nothing.
     */
    private Movie movie;
    /**
     * Movie size after scaling, set by onMeasure and read by onLayout to centre the frame.
     */
    private int movieWidth;
    private int movieHeight;
    /**
     * Pause length in milliseconds after each run of three loops; onDraw only pauses when this is
     * positive.
     */
    private long frameInterval;

    /**
     * Playback position in milliseconds within one loop, handed to Movie.setTime by drawFrame.
     */
    private int movieTime = 0;
    /**
     * Factor set by onMeasure and applied to the canvas: below 1 shrinks the movie, above 1
     * enlarges it.
     */
    private float scale;
    /**
     * Centring offsets in view pixels. drawFrame divides them by scale because they are applied on
     * the scaled canvas.
     */
    private float offsetX;
    private float offsetY;
    private volatile boolean paused = false;
    /**
     * Gates invalidateIfVisible. Clearing it in a layout, visibility or screen callback halts the
     * redraw loop until a later callback sets it again.
     */
    private boolean visible = true;
    /**
     * Main-thread handler that posts the runnable resuming playback after the interval pause.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
    }

    /**
     * Reads the gif resource and the initial paused flag, falling back to the given theme
     * attribute and default style. A decoding exception is swallowed after the stream is closed,
     * which leaves movie null.
     */
    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs, Integer.valueOf(defStyleAttr)});
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyleAttr, R.style.Widget_GifMoviewView);
            // -1 marks that no gif attribute was given, and decoding below is skipped.
            resourceId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
            paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);
            array.recycle();

            if (resourceId != -1) {
                InputStream is = null;
                try {
                    is = getResources().openRawResource(resourceId);
                    movie = Movie.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    if (is != null) try {
                        is.close();
                    } catch (IOException ioe) {
                    }
                }
            }
        }
    }
    /**
     * Raw resource of the movie, taken from XML or from setMovieResource; -1 when the XML gave
     * none.
     */
    private int resourceId;
    /**
     * Set by setMovieInterval and never cleared in this class. It makes onMeasure scale the movie
     * to fill the space even when the movie is smaller, and makes drawFrame draw from the top-left
     * instead of centred.
     */
    private boolean useInterval = false;
    /**
     * 通过Java传递一个{@link Movie}对象
     *
     * @param movie
     */

    public void setMovie(Movie movie) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, movie});
        } else {
            this.movie = movie;
            // requestLayout re-runs onMeasure so the view takes the new movie's size; a null movie
            // shrinks the view to its minimum.
            requestLayout();
        }
    }

    /**
     * 通过路径名添加gif
     *
     * @param gifDecoder
     */

    public void setMovie(String gifDecoder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, gifDecoder});
            return;
        } else if (!FileUtils2.fileExists(gifDecoder)) {
            return;
        }
        // A missing file returns early and keeps the previous movie. Otherwise whatever decodeFile
        // returns, including null, replaces it.
        this.movie = Movie.decodeFile(gifDecoder);
        requestLayout();
    }

    /**
     * 通过输入流添加gif
     *
     * @param is
     */
    public void setMovieInputStream(InputStream is) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, is});
            return;
        } else if (is == null) {
            return;
        }
        // The stream is read but not closed here, so the caller still owns it. A null stream
        // returns early and keeps the previous movie.
        this.movie = Movie.decodeStream(is);
        requestLayout();
    }

    /**
     * 以字节数组添加gif
     *
     * @param movieBytes
     */
    public void setMovieBytes(byte[] movieBytes, int byteOffset, int byteLength) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, movieBytes, Integer.valueOf(byteOffset), Integer.valueOf(byteLength)});
            return;
        } else if (movieBytes == null) {
            return;
        }
        // Out-of-range values fall back to the whole array: for a 100-byte array, an offset of -5
        // becomes 0 and a length of 150 becomes 100.
        byteOffset = (byteOffset >= 0 && byteOffset <= movieBytes.length - 1) ? byteOffset : 0;
        byteLength = (byteLength >= 0 && byteLength <= movieBytes.length) ? byteLength : movieBytes.length;
        this.movie = Movie.decodeByteArray(movieBytes, byteOffset, byteLength);
        requestLayout();
    }

    /**
     * 通过资源添加gif
     *
     * @param resourceId
     */
    public void setMovieResource(int resourceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(resourceId)});
        } else {
            // If opening or decoding throws, movie keeps its previous value; layout is requested
            // either way.
            this.resourceId = resourceId;
            InputStream is = null;
            try {
                is = getResources().openRawResource(this.resourceId);
                movie = Movie.decodeStream(is);
                is.close();
            } catch (Exception e) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                    }
                }
            }
            requestLayout();
        }
    }

    /**
     * 设置gif每连续播放三遍后暂停的时间间隔（毫秒），
     * 设置后gif从左上角开始绘制并按可用空间缩放
     *
     * @param interval
     */
    public void setMovieInterval(long interval) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Long.valueOf(interval)});
            return;
        } else if (interval <= 0) {
            this.frameInterval = 0;
        }
        // The flag is set for any interval. Because onDraw only pauses when frameInterval is
        // positive, a zero or negative value just switches on fill-and-top-left mode. No layout is
        // requested, so the new scaling applies at the next measure.
        this.useInterval = true;
        this.frameInterval = interval;
    }

    /**
     * 返回要支持的gif
     *
     * @return
     */
    public Movie getMovie() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Movie) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return movie;
    }

    /**
     * Sets the movie time to the specified time.  If the paused state is true, then this changes
     * what is drawn on the canvas.
     */
    public void setMovieTime(int time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(time)});
        } else {
            // While playing, the next onDraw recomputes movieTime from startTime. This value is
            // therefore shown only while paused, and it is also the point that setPaused(false)
            // resumes from.
            this.movieTime = time;
            invalidate();
        }
    }

    public void setPaused(boolean paused) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, paused});
        } else {
            this.paused = paused;
            if (!paused) {
                // Back-dating startTime by movieTime resumes at the current frame. With movieTime
                // 300, startTime becomes now minus 300, and the next onDraw computes 300 again.
                // Pausing resets startTime to 0, which onDraw treats as not started.
                startTime = android.os.SystemClock.uptimeMillis() - movieTime;
            } else {
                startTime = 0;
            }
            invalidate();
        }
    }

    /**
     * 判断gif动画是否已经被暂停
     *
     * @return
     */
    public boolean isPaused() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        return this.paused;
    }

    // 以下开始测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
        } else {
            // Even under an EXACTLY spec the view reports the scaled movie size; the spec sizes
            // only act as limits.
            if (movie != null) {
                int movieWidth = movie.width();
                int movieHeight = movie.height();

                float scaleH = 1f;
                float scaleW = 1f;

                // Scaling is only considered when the parent constrains the width or height.
                if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                    // A ratio above 1 means the movie is too big for the limit. With useInterval,
                    // a ratio below 1 is kept as well, so the movie grows to fit.
                    if (movieWidth > maximumWidth || useInterval) {
                        scaleW = (float) movieWidth / (float) maximumWidth;
                    }
                }
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                    if (movieHeight > maximumHeight || useInterval) {
                        scaleH = (float) movieHeight / (float) maximumHeight;
                    }
                }
                // The larger ratio makes both axes fit. A 400x200 movie in a 200-wide parent with
                // unspecified height gives scaleW 2, scaleH 1, scale 0.5 and a 200x100 view. With
                // useInterval, a 100x100 movie under 200x400 limits gives ratios 0.5 and 0.25, so
                // scale 2 and a 200x200 view.
                scale = 1f / Math.max(scaleW, scaleH);
                this.movieWidth = (int) (movieWidth * scale);
                this.movieHeight = (int) (movieHeight * scale);
                setMeasuredDimension(this.movieWidth, this.movieHeight);
            } else {
                setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int t, int right, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, changed, Integer.valueOf(left), Integer.valueOf(t), Integer.valueOf(right), Integer.valueOf(b)});
        } else {
            super.onLayout(changed, left, t, right, b);
            // Centres within the full view: a 300-wide view holding a 200-wide scaled movie gives
            // offsetX 50. The visibility check also seeds the flag that gates the redraw loop.
            this.offsetX = ((float) (getWidth() - movieWidth)) / 2f;
            this.offsetY = ((float) (getHeight() - movieHeight)) / 2f;
            this.visible = getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Uptime in milliseconds when the current run of loops began. A value of 0 means not started,
     * and the next playing onDraw sets it to now.
     */
    private long startTime;

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, canvas});
        } else {
            if (movie != null) {
                if (!paused) {
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "16")) {
                        surgeon.surgeon$dispatch("16", new Object[]{this});
                    } else {
                        long now = android.os.SystemClock.uptimeMillis();

                        // Reached on the first frame after start, after a pause, or after a
                        // three-loop reset.
                        if (startTime == 0) {
                            startTime = now;
                        }
                        int duration = movie.duration();
                        // A zero duration is replaced by 1000 ms so that the modulo below never
                        // divides by zero.
                        if (duration == 0) {
                            duration = 1000;
                        }
                        // Example: with an 800 ms duration, 2500 ms elapsed gives movieTime 100.
                        movieTime = (int) ((now - startTime) % duration);
                        movieTime = Math.abs(movieTime);
                        /*
                         * 实现间断绘制逻辑
                         */
                        if (now - startTime >= duration * 3) {
                            // After three full loops (2400 ms for an 800 ms movie), time and start
                            // are cleared, so the next frame starts again from 0.
                            movieTime = 0;
                            startTime = 0;
                            /*
                             * 时间间隔绘制
                             */
                            if (frameInterval > 0 && !paused) {
                                // Pausing before posting stops the redraw loop after this frame.
                                // The delayed runnable calls setPaused(false), which resumes at
                                // the first frame because movieTime is 0.
                                setPaused(true);
                                handler.postDelayed(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this});
                                        } else {
                                            setPaused(false);
                                        }
                                    }
                                }, frameInterval);
                            }
                        }
                    }
                    // Draws the frame and then requests the next one. The request only goes out
                    // while visible, so a hidden view stops animating until a visibility callback
                    // invalidates it again.
                    drawFrame(canvas);
                    invalidateIfVisible();
                } else {
                    //如果是静止状态，不需要做重新布置，保持原样即可
                    drawFrame(canvas);
                }
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, canvas});
            return;
        }
        // The canvas is scaled about its origin, so the offsets are divided by scale to land on
        // view pixels: offsetX 50 at scale 0.5 draws at 100 movie units. save and restore keep the
        // scale from affecting later drawing.
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scale, scale);
        if (useInterval) {
            movie.draw(canvas, 0, 0);
        } else {
            movie.draw(canvas, offsetX / scale, offsetY / scale);
        }
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        if (visible) {
            // Schedules the next onDraw on the next animation frame; this repeated request is what
            // keeps playback going.
            postInvalidateOnAnimation();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, Integer.valueOf(screenState)});
        } else {
            super.onScreenStateChanged(screenState);
            // Screen off clears the flag so the loop halts; screen on sets it and restarts
            // drawing.
            this.visible = screenState == SCREEN_STATE_ON;
            invalidateIfVisible();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, changedView, Integer.valueOf(visibility)});
        } else {
            super.onVisibilityChanged(changedView, visibility);
            // Reports for this view or an ancestor overwrite the same flag, so the latest callback
            // decides whether drawing continues.
            this.visible = visibility == View.VISIBLE;
            invalidateIfVisible();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(visibility)});
        } else {
            super.onWindowVisibilityChanged(visibility);
            // Window visibility writes the same flag as view visibility; whichever callback came
            // last wins.
            this.visible = visibility == View.VISIBLE;
            invalidateIfVisible();
        }
    }
}
