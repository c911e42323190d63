package mivevan.android.navbar.search.voicesearch;

/**
 * What the voice search button tells its page: the press starts a search, slides out to cancel,
 * comes back, is released too early or in time, and whether the microphone may be used.
 */
public interface ISearchStatusListener {

    /** Pressed: recording and recognition start. */
    void onSearchReady();

    /** Slid back inside after sliding out: still recording. */
    void onRecording();

    void onSlideToCancel();

    void onSearchCanceled();

    void onRecordTooShort();

    /** Released in time (or the recording timed out): recognition finishes on its own. */
    void onSearchFinished();

    void onSearchError();

    /** Released while the search can't run (no network, permission or service). */
    void onUnavailableClick();

    /** Back to the idle state. */
    void resetUi();

    void onMicPermissionResult(boolean hasPermission);
}
