/*
 * Adapts the layout's single state-change callback into one hook per pull-down step, each
 * implemented by a subclass. Every change first goes to the two-state onStateChanged, and then the
 * new state picks a hook. A return to NONE picks its hook by the state it left, so the hide hook
 * matches the floor that was open.
 */
package com.taobao.trip.home.view.refreshlayout;

import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState.RefreshState;

/**
 * Turns the header's state changes into the steps of the home pull-down: a new pull, the second
 * floor (reached, partly or fully shown, auto shown, hidden again) and the travel card floor
 * (starts to show, showing, shown, about to hide, hidden).
 */
public abstract class ZenvelixRefreshLayoutStateListener implements ZenvelixHomePageRefreshLayout.OnPullRefreshListener {

    @Override
    public void onStateChanged(boolean secondFloorEnable, boolean travelCardEnable, RefreshState preState, RefreshState currentState) {
        // The raw pair is passed on before any specific hook, so subclasses see every change,
        // including states that have no hook of their own.
        onStateChanged(preState, currentState);
        switch (currentState) {
            case PULL_TO_REFRESH:
                // Only a pull that starts from rest counts as a new pull; moving back into
                // PULL_TO_REFRESH from another state, such as PREPARE_TO_SECOND_FLOOR, fires
                // nothing more.
                if (preState == RefreshState.NONE) {
                    onPullDown();
                }
                break;
            case PREPARE_TO_SECOND_FLOOR:
                // Reaching the trigger and being partly shown are reported together on the same
                // state, in this order.
                onSecondFloorTriggerReached();
                onSecondFloorPartlyShown();
                break;
            case AUTO_TO_SECOND_FLOOR:
                onSecondFloorAutoShow();
                break;
            case SECOND_FLOOR_START:
                onSecondFloorAnimationStart();
                break;
            case SECOND_FLOOR_END:
                onSecondFloorFullyShown();
                break;
            case PREPARE_TO_ZENVELIX_FLOOR:
                onTravelCardStartShow();
                break;
            case ZENVELIX_FLOOR_START:
                onTravelCardShowing();
                break;
            case ZENVELIX_FLOOR_END:
                onTravelCardShown();
                break;
            case PREPARE_TO_CLOSE_ZENVELIX_FLOOR:
                onTravelCardWillHide();
                break;
            // Rest alone does not say what closed, so the previous state decides which hide hook
            // runs.
            case NONE:
                onBackToNone(preState);
                break;
            default:
                break;
        }
    }

    private void onBackToNone(RefreshState preState) {
        // Both SECOND_FLOOR states count as fully shown, and all four travel card states lead to
        // onTravelCardHidden; other previous states, such as PULL_TO_REFRESH, fire no hook.
        switch (preState) {
            case SECOND_FLOOR_START:
            case SECOND_FLOOR_END:
                onSecondFloorFullyShownToHidden();
                break;
            case PREPARE_TO_SECOND_FLOOR:
                onSecondFloorPartlyShownToHidden();
                break;
            case AUTO_TO_SECOND_FLOOR:
                onSecondFloorAutoHide();
                break;
            case PREPARE_TO_ZENVELIX_FLOOR:
            case ZENVELIX_FLOOR_START:
            case ZENVELIX_FLOOR_END:
            case PREPARE_TO_CLOSE_ZENVELIX_FLOOR:
                onTravelCardHidden();
                break;
            default:
                break;
        }
    }

    /**
     * Receives every change, always before the matching step hook.
     */
    public abstract void onStateChanged(RefreshState oldState, RefreshState newState);

    public abstract void onPullDown();

    public abstract void onSecondFloorTriggerReached();

    public abstract void onSecondFloorPartlyShown();

    public abstract void onSecondFloorPartlyShownToHidden();

    public abstract void onSecondFloorAnimationStart();

    public abstract void onSecondFloorFullyShown();

    public abstract void onSecondFloorFullyShownToHidden();

    public abstract void onSecondFloorAutoShow();

    public abstract void onSecondFloorAutoHide();

    public abstract void onTravelCardStartShow();

    public abstract void onTravelCardShowing();

    public abstract void onTravelCardShown();

    public abstract void onTravelCardWillHide();

    public abstract void onTravelCardHidden();
}
