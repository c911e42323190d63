/*
 * Shares one device shake stream among several ShakeTask objects. The sensor listener drops
 * readings whose summed axis change is under 0.5. While dispatch is enabled, it offers each
 * remaining event to the tasks in ascending priority number until one returns true. Dispatch then
 * stays off until enableShake or a new first listener turns it back on. addListener and
 * removeListener register the sensor listener with ShakeManager when the first task arrives and
 * unregister it when the last one leaves, all under one lock. The class also caches the screen
 * size and a fixed shake area size in pixels.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.hardware.SensorEvent;

import com.anythink.basead.sensor.SensorListener;
import com.anythink.basead.ui.ShakeNativeBorderThumbView;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.util.DensityUtil;
import com.anythink.core.common.util.ScreenUtil;
import com.anythink.core.express.shake.ShakeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Shake detector
 */
public class ShakeDetector {

    private final String tag = "i";
    /**
     * Guards the listener list, the enabled flag and the last reading, which sensor callbacks and
     * add or remove calls share.
     */
    Object lock = new Object();

    private static volatile ShakeDetector instance;
    private boolean shakeEnabled = true;

    private int shakeWidth = 0;
    private int shakeHeight = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Last accepted reading, already negated; all zeros means there is none yet, so the next
     * reading is always accepted.
     */
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;

    SensorListener sensorListener = new SensorListener() {

        @Override
        public final boolean onSensorChanged(SensorEvent sensorEvent) {
            float x, y, z;

            synchronized (lock) {

                // A null event, or one with fewer than three values, counts as a zero reading.
                if (sensorEvent != null && sensorEvent.values != null && sensorEvent.values.length >= 3) {
                    x = -sensorEvent.values[0];
                    y = -sensorEvent.values[1];
                    z = -sensorEvent.values[2];
                } else {
                    x = 0;
                    y = 0;
                    z = 0;
                }

                if (lastX == 0 && lastY == 0 && lastZ == 0) {

                } else {

                    // Example: a last reading of (1, 0, 0) and a new one of (1.2, 0.1, 0) give 0.2
                    // + 0.1 + 0 = 0.3, which is under 0.5, so the event is dropped and the last
                    // reading is kept.
                    float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);

                    if (delta < 0.5) {
                        return false;
                    }
                }

                // Stored even while shake is disabled, so the change filter keeps tracking motion
                // when no task is notified.
                lastX = x;
                lastY = y;
                lastZ = z;

                if (!shakeEnabled) {
                    return false;
                }


                //Sort the listeners by ascending priority value (the highest priority is moved to the front)
                Iterator<ShakeTask> iterator = listeners.iterator();
                ArrayList<PrioritizedTask> prioritizedTaskList = new ArrayList<PrioritizedTask>();
                while (iterator.hasNext()) {
                    ShakeTask task = iterator.next();
                    prioritizedTaskList.add(new PrioritizedTask(task.getPriority(), task));
                }
                // Collections.sort is stable, so tasks with equal priority keep the order in which
                // they were added.
                Collections.sort(prioritizedTaskList);

                //Actual notification of listeners
                for (PrioritizedTask prioritizedTask : prioritizedTaskList) {
                    // Each task receives the original event, not the negated values used for
                    // filtering.
                    if (prioritizedTask.task.getSensorListener().onSensorChanged(sensorEvent)) {
                        //A listener consumed the event: stop dispatching until shake is enabled again
                        shakeEnabled = false;
                        return true;
                    }
                }
                return false;
            }
        }
    };

    List<ShakeTask> listeners = new ArrayList<>();

    public static ShakeDetector getInstance() {

        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector();
                }
            }
        }

        return instance;
    }

    public final int getScreenWidth() {
        // Zero means not yet read; the value comes from the global context and is cached for later
        // calls.
        if (screenWidth == 0) {
            screenWidth = ScreenUtil.getWidth(GlobalConfig2.getInstance().getContext());
        }
        return screenWidth;
    }

    public final int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = ScreenUtil.getHeight(GlobalConfig2.getInstance().getContext());
        }
        return screenHeight;
    }

    public final int getShakeWidth(Context context) {
        // Converted from 148 by 50 dip using the first caller's context and then cached; contexts
        // passed in later calls are ignored.
        if (shakeWidth == 0) {
            shakeWidth = DensityUtil.dip2px(context, 148);
        }
        return shakeWidth;
    }

    public final int getShakeHeight(Context context) {
        if (shakeHeight == 0) {
            shakeHeight = DensityUtil.dip2px(context, 50);
        }
        return shakeHeight;
    }

    /**
     * Re-arms dispatch after a task has consumed an event.
     */
    public final void enableShake() {
        synchronized (lock) {
            shakeEnabled = true;
        }
    }


    public final void addListener(ShakeTask shakeTask) {
        synchronized (lock) {
            // Duplicates, compared by equals, are ignored, so a task is never notified twice for
            // one event.
            if (listeners.contains(shakeTask)) {
                return;
            }

            listeners.add(shakeTask);

            // Only the first task registers the sensor listener and re-enables dispatch; later
            // tasks just join the list.
            if (listeners.size() == 1) {
                shakeEnabled = true;
                ShakeManager.getInstance().registerListener(sensorListener);
            }
        }
    }

    public final void removeListener(ShakeTask shakeTask) {
        synchronized (lock) {
            listeners.remove(shakeTask);

            // Unregisters when the last task leaves, so no sensor events arrive when there is no
            // task to notify.
            if (listeners.size() == 0) {
                ShakeManager.getInstance().unregisterListener(sensorListener);
            }
        }
    }

    public interface ShakeTask {
        /**
         * @return The priority of this task. Lower numbers indicate higher priority.
         */
        int getPriority();

        ShakeNativeBorderThumbView.ShakeSensorListener getSensorListener();
    }

    /**
     * Pairs a task with the priority read once at dispatch time, so sorting uses a fixed value.
     */
    public final class PrioritizedTask implements Comparable {
        public int priority;
        public ShakeTask task;

        public PrioritizedTask(int priority, ShakeTask task) {
            this.priority = priority;
            this.task = task;
        }

        @Override
        public final int compareTo(Object o) {
            if (o instanceof PrioritizedTask) {
                // Difference of priorities: 1 against 5 gives -4, which places priority 1 first;
                // any other kind of object compares as equal.
                return this.priority - ((PrioritizedTask) o).priority;
            }
            return 0;
        }
    }

}
