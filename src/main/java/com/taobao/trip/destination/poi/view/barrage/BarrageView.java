/*
 * Shows short messages scrolling across up to four stacked rows, looping through the list given to
 * setBarrages. play starts a chain that adds the next message every 500 ms and wraps to the start
 * after the last one. For each message, addBarrage picks a row that no still-entering message
 * blocks, inflates a TextView for it and lets BarrageLayoutListener scroll it and later remove it.
 * That listener reads screenMode and the two track speeds, and show and dismiss fade the whole
 * view in or out. Every method except the constructors first passes the call to the
 * instrumentation flag when the flag supports its key, and then skips its own body.
 */
package com.taobao.trip.destination.poi.view.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    public static final float DEFAULT_BARRAGE_CONTAINER_HEIGHT = 132.0f;
    public static final int SCREEN_MODE_LANDSCAPE = 1;
    public static final int SCREEN_MODE_PORTRAIT = 2;
    /**
     * Pixels per millisecond, set in init so that one full screen width takes 6000 ms on even
     * tracks and 6500 ms on odd tracks.
     */
    float evenTrackSpeed;
    float oddTrackSpeed;
    /**
     * The same list object is handed to playFrom, so setBarrages changes what a running loop plays
     * instead of starting a new loop.
     */
    private List<Barrage> barrages = new ArrayList<>();
    /**
     * Read by the free-track check and by the layout listener: mode 2 compares horizontal
     * positions and widths, any other value vertical position and screen height.
     */
    int screenMode = 2;
    /**
     * Set by the first play that finds a non-empty list and never cleared, so later play calls
     * start nothing.
     */
    private boolean started = false;

    public BarrageView(Context context) {
        super(context);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Fades the whole view over 200 ms and applies the target visibility only when the fade ends,
     * so a fading-out view stays visible until the fade finishes.
     */
    private void animateVisibility(float fromAlpha, float toAlpha, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, fromAlpha, toAlpha, visibility});
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(200L);
        setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animation animation) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "2")) {
                    listenerSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                BarrageView.this.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "3")) {
                    listenerSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }
        });
        alphaAnimation.start();
    }

    private void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.evenTrackSpeed = ((float) ScreenUtils.getScreenWidth(getContext())) / 6000.0f;
        this.oddTrackSpeed = ((float) ScreenUtils.getScreenWidth(getContext())) / 6500.0f;
    }

    /**
     * Schedules the item at index to be added 500 ms later and continues from index + 1 inside
     * that runnable, so each chain has at most one pending post. A null or empty list ends the
     * chain. An index past the end restarts at 0 at once, which also covers a list shortened by
     * setBarrages.
     */
    private void playFrom(final List<Barrage> list, final int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, list, index});
            return;
        }
        if (list != null && list.size() > 0) {
            if (index < list.size()) {
                final Barrage barrage = list.get(index);
                final int nextIndex = index + 1;
                postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon runSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(runSurgeon, "1")) {
                            runSurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Adding happens before the next step is scheduled, so messages enter in
                        // list order 500 ms apart; one that finds no free track is skipped, not
                        // retried.
                        BarrageView.addBarrage(BarrageView.this, barrage);
                        BarrageView.this.playFrom(list, nextIndex);
                    }
                }, 500L);
            } else {
                // wrap around and loop the barrages forever
                playFrom(list, 0);
            }
        }
    }

    /**
     * Static and given the view explicitly, so the posted runnable calls it with BarrageView.this;
     * it chooses a track, builds the TextView, registers the scroll listener and attaches the
     * view, in that order.
     */
    static void addBarrage(BarrageView view, Barrage barrage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{view, barrage});
        } else {
            // start on a random track and probe the following ones until a free track is found
            int track = new Random().nextInt(4) + 1;
            ISurgeon trackSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(trackSurgeon, "12")) {
                // Probes at most four tracks, wrapping from 4 to 1: a random start of 3 checks 3,
                // 4, 1, 2. A result of -1 means every track is blocked.
                int attempt = 0;
                while (true) {
                    if (attempt >= 4) {
                        track = -1;
                        break;
                    }
                    ISurgeon hitSurgeon = $surgeonFlag;
                    boolean trackFree;
                    checkTrack:
                    {
                        if (InstrumentAPI.support(hitSurgeon, "13")) {
                            trackFree = (Boolean) hitSurgeon.surgeon$dispatch("13", new Object[]{view, track});
                        } else {
                            int childCount = view.getChildCount();
                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                View child = view.getChildAt(childIndex);
                                // Every child is expected to carry the Integer track tag set
                                // further down; a child without one would make this cast fail.
                                if (((Integer) child.getTag()).intValue() == track) {
                                    ISurgeon edgeSurgeon = $surgeonFlag;
                                    boolean stillEntering;
                                    if (InstrumentAPI.support(edgeSurgeon, "14")) {
                                        stillEntering = (Boolean) edgeSurgeon.surgeon$dispatch("14",
                                                new Object[]{view, child});
                                    } else {
                                        int[] location = new int[2];
                                        child.getLocationOnScreen(location);
                                        // A child blocks its track while its far edge is at or
                                        // beyond view.getRight(), that is, while part of it has
                                        // not yet scrolled into the view.
                                        int start = view.screenMode == 2 ? location[0] : location[1];
                                        int rightEdge = child.getWidth() + start;
                                        UniApi.getLogger().d("BarrageView", "now my locationXR : " + rightEdge);
                                        // a barrage whose tail has not yet entered the view still blocks its track
                                        stillEntering = rightEdge >= view.getRight();
                                    }
                                    if (stillEntering) {
                                        trackFree = false;
                                        break checkTrack;
                                    }
                                }
                            }
                            // Reached when no child on this track is still entering, including
                            // when the track has no children at all.
                            trackFree = true;
                        }
                    }
                    UniApi.getLogger().d("BarrageView", "isHitThisTrack : " + track + " " + trackFree);
                    if (trackFree) {
                        break;
                    }
                    if (++track > 4) {
                        track = 1;
                    }
                    attempt++;
                }
            } else {
                track = (Integer) trackSurgeon.surgeon$dispatch("12", new Object[]{view, track});
            }
            UniApi.getLogger().d("BarrageView", "realTrack : " + track);
            // Only tracks 1 to 4 get a view; with -1 the barrage is dropped and its trackIndex and
            // view stay as they were.
            if (track != -1 && track <= 4) {
                // Rows are 36 dp apart: track 1 at 0 dp, 2 at 36, 3 at 72 and 4 at 108. With the
                // 24 dp height the last row ends at 132 dp, the value of
                // DEFAULT_BARRAGE_CONTAINER_HEIGHT.
                int topMarginDp = (track - 1) * 36;
                ISurgeon createSurgeon = $surgeonFlag;
                TextView textView;
                if (InstrumentAPI.support(createSurgeon, "10")) {
                    textView = (TextView) createSurgeon.surgeon$dispatch("10",
                            new Object[]{view, barrage, track, topMarginDp});
                } else {
                    textView = (TextView) LayoutInflater.from(view.getContext())
                            .inflate(R.layout.destination_poi_barrage, null);
                    textView.setText(barrage.content);
                    barrage.trackIndex = track;
                    // This tag is what the free-track check reads for each child.
                    textView.setTag(Integer.valueOf(track));
                    // The width follows the text length.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPx(view.getContext(), 24.0f));
                    // Aligned to the parent top, so topMargin alone picks the row.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.topMargin = ScreenUtils.dpToPx(view.getContext(), topMarginDp);
                    textView.setLayoutParams(layoutParams);
                    // setX works through translationX, the property the layout listener animates
                    // from its current value, so the text starts at the view's right coordinate.
                    textView.setX((float) view.getRight());
                    barrage.view = textView;
                }
                int trackIndex = barrage.trackIndex;
                ISurgeon listenSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenSurgeon, "11")) {
                    listenSurgeon.surgeon$dispatch("11", new Object[]{view, textView, trackIndex});
                } else {
                    // Registered before addView so that the listener sees the first layout pass,
                    // in which the text width is measured.
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new BarrageLayoutListener(view, textView, trackIndex));
                }
                view.addView(textView);
            }
        }
    }

    public void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Fades out only a fully visible view, and it ends INVISIBLE (4) rather than GONE, the
        // state show checks for.
        if (getVisibility() == View.VISIBLE) {
            animateVisibility(1.0f, 0.0f, 4);
        }
    }

    public void play() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (CollectionUtils.isNotEmpty(this.barrages) && !this.started) {
            playFrom(this.barrages, 0);
            this.started = true;
        }
    }

    public void setBarrages(List<Barrage> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list});
            return;
        }
        List<Barrage> current = this.barrages;
        // A null list is ignored. Otherwise the contents are copied into the existing list in
        // place, so a running loop keeps its list object. An empty list stops that loop at its
        // next step, and play cannot restart it because started stays true.
        if (current != null && list != null) {
            current.clear();
            this.barrages.addAll(list);
        }
    }

    public void setScreenMode(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, i});
            return;
        }
        // Any int is stored; it affects only barrages placed or laid out after the call, not ones
        // already scrolling.
        this.screenMode = i;
    }

    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Fades in only from INVISIBLE, the state dismiss leaves; a GONE view is left unchanged.
        if (getVisibility() == View.INVISIBLE) {
            animateVisibility(0.0f, 1.0f, 0);
        }
    }
}
