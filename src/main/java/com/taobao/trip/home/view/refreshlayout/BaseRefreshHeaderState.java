/*
 * Holds the pull-to-refresh header's current state and two feature switches, and reports each
 * state change to an optional listener. Within this class only changeToState replaces the state:
 * it logs the move, passes both switches plus the old and new state to the listener, and then
 * stores the new state. The base height and progress hooks have no local behaviour, returning 0
 * and doing nothing unless the surgeon handler takes them. Each public method first offers its
 * arguments to the static $surgeonFlag handler and skips its own body when InstrumentAPI supports
 * that id.
 */
package com.taobao.trip.home.view.refreshlayout;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class BaseRefreshHeaderState extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "BaseRefreshHeaderState";
    /**
     * Both switches start false and are sent to the listener with each state change, so the
     * listener sees the values that are current at the moment of the change.
     */
    public boolean mIsSecondFloorEnable;
    public boolean mIsTravelCardEnable;
    protected ZenvelixHomePageRefreshLayout.OnPullRefreshListener mPullRefreshListener;
    /**
     * Starts as NONE; changeToState compares against it to skip repeated states.
     */
    protected RefreshState mState;

    public enum RefreshState {
        NONE,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        PREPARE_TO_SECOND_FLOOR,
        SECOND_FLOOR_START,
        SECOND_FLOOR_END,
        AUTO_TO_SECOND_FLOOR,
        PREPARE_TO_ZENVELIX_FLOOR,
        ZENVELIX_FLOOR_START,
        ZENVELIX_FLOOR_END,
        PREPARE_TO_CLOSE_ZENVELIX_FLOOR;

        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "NONE";
                case PULL_TO_REFRESH:
                    return "PULL_TO_REFRESH";
                case RELEASE_TO_REFRESH:
                    return "RELEASE_TO_REFRESH";
                case REFRESHING:
                    return "REFRESHING";
                case AUTO_TO_SECOND_FLOOR:
                    return "AUTO_TO_SECOND_FLOOR";
                case PREPARE_TO_ZENVELIX_FLOOR:
                    return "PREPARE_TO_ZENVELIX_FLOOR";
                case ZENVELIX_FLOOR_START:
                    return "ZENVELIX_FLOOR_START";
                case ZENVELIX_FLOOR_END:
                    return "ZENVELIX_FLOOR_END";
                case PREPARE_TO_CLOSE_ZENVELIX_FLOOR:
                    return "PREPARE_TO_CLOSE_ZENVELIX_FLOOR";
                case PREPARE_TO_SECOND_FLOOR:
                    return "PREPARE_TO_SECOND_FLOOR";
                case SECOND_FLOOR_START:
                    return "SECOND_FLOOR_START";
                case SECOND_FLOOR_END:
                    return "SECOND_FLOOR_END";
                default:
                    return "";
            }
        }
    }

    public BaseRefreshHeaderState(Context context) {
        super(context);
        this.mIsTravelCardEnable = false;
        this.mIsSecondFloorEnable = false;
        this.mState = RefreshState.NONE;
    }

    public void changeToState(RefreshState refreshState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, refreshState});
            return;
        }
        // A move to the state already held is ignored, so repeating a state produces no log line
        // and no callback.
        if (this.mState != refreshState) {
            StringBuilder builder = new StringBuilder();
            builder.append("changeToState called: oldState is ");
            builder.append(this.mState.toString());
            builder.append(" newState is ");
            // A null refreshState counts as a change, but it fails here with a
            // NullPointerException before the listener or mState is touched.
            builder.append(refreshState.toString());
            UniApi.getLogger().d(TAG, builder.toString());
            if (this.mPullRefreshListener != null) {
                // The listener runs before mState is updated, so getCurrentState called from
                // inside onStateChanged still returns the old state.
                this.mPullRefreshListener.onStateChanged(this.mIsSecondFloorEnable, this.mIsTravelCardEnable, this.mState, refreshState);
            }
            this.mState = refreshState;
        }
    }

    public int getTravelCardHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Integer) surgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        // With no handler for id 5, the base reports no travel-card height.
        return 0;
    }

    public RefreshState getCurrentState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (RefreshState) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.mState;
    }

    /**
     * There is no local body, so without a handler for id 1 the progress value is dropped.
     */
    public void setProgress(float f) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, f});
        }
    }

    /**
     * Only stores the flag; no callback fires until the next real state change carries the new
     * value.
     */
    public void enableTravelCard(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, enable});
            return;
        }
        this.mIsTravelCardEnable = enable;
    }

    public boolean isTravelCardEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this})).booleanValue();
        }
        return this.mIsTravelCardEnable;
    }

    public void enableSecondFloor(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, enable});
            return;
        }
        // Like enableTravelCard, this only takes effect at the next state change.
        this.mIsSecondFloorEnable = enable;
    }

    public boolean isSecondFloorEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[]{this})).booleanValue();
        }
        return this.mIsSecondFloorEnable;
    }

    public void setPullRefreshListener(ZenvelixHomePageRefreshLayout.OnPullRefreshListener onPullRefreshListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, onPullRefreshListener});
            return;
        }
        // A null listener is allowed because changeToState checks for null before calling it.
        this.mPullRefreshListener = onPullRefreshListener;
    }
}
