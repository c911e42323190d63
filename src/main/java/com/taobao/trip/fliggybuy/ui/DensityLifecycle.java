/*
 * Binds a per-instance DensityBoss to a LifecycleOwner's events, passing the context given at
 * construction. ON_CREATE configures it with 375 and true and then opens it. ON_PAUSE closes it
 * and sets onPause, and ON_RESUME clears the flag and restores it. ON_DESTROY closes it only if no
 * pause was seen since the last resume, and ON_STOP only logs. The public open, close and config
 * methods reach the same DensityBoss directly, for callers outside these events.
 */
package com.taobao.trip.fliggybuy.ui;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.DensityBoss;

import mivevan.android.uniapi.UniApi;

public class DensityLifecycle implements LifecycleObserver {
    private static final String TAG;
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created once per observer, so two observers on one screen each drive their own DensityBoss.
     */
    private final DensityBoss densityBoss = DensityBoss.newInstance();
    private Context mContext;
    /**
     * True from ON_PAUSE until the next ON_RESUME. ON_DESTROY reads it so that it does not close a
     * DensityBoss that ON_PAUSE already closed.
     */
    private boolean onPause = false;

    static {
        TAG ="DensityLifecycle";
    }

    public DensityLifecycle(Context context, LifecycleOwner lifecycleOwner) {
        // Stored first: an owner past CREATED replays ON_CREATE inside addObserver.
        this.mContext = context;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void closeDensityBoss() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Uses the two-argument close with true, unlike the one-argument close that the pause
            // and destroy handlers call.
            this.densityBoss.close(this.mContext, true);
        }
    }

    public final void configDensity(float f, boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, Float.valueOf(f), Boolean.valueOf(z)});
        } else {
            this.densityBoss.config(this.mContext, f, z);
        }
    }

    public final void openDensityBoss() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            this.densityBoss.open(this.mContext, true);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void onCreate() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        configDensity(375.0f, true);
        openDensityBoss();
        UniApi.getLogger().d(TAG, "onCreate in Lifecycle ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        UniApi.getLogger().d(TAG, "onDestroy in Lifecycle ");
        // Androidx dispatches ON_PAUSE before ON_DESTROY for a resumed owner, so the flag is
        // usually true here. An owner destroyed after only being created or started never paused,
        // and then this close is the one that runs.
        if (!this.onPause) {
            this.densityBoss.close(this.mContext);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        UniApi.getLogger().d(TAG, "onPause in Lifecycle ");
        this.onPause = true;
        this.densityBoss.close(this.mContext);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        UniApi.getLogger().d(TAG, "onResume in Lifecycle ");
        this.onPause = false;
        // Calls restore rather than open, to follow the close done in onPause.
        this.densityBoss.restore(this.mContext);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else {
            UniApi.getLogger().d(TAG, "onStop  in Lifecycle ");
        }
    }
}
