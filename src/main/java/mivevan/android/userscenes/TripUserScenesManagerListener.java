package mivevan.android.userscenes;

/**
 * Hears the life of each user scene the manager tracks, on the main thread.
 */
public interface TripUserScenesManagerListener {
    void onNavStart(TripUserScene scene);

    void onPageCreated(TripUserScene scene);

    void onPageAppear(TripUserScene scene);

    void onPageDisappear(TripUserScene scene);

    void onPageDestroyed(TripUserScene scene);

    void onSpmSet(TripUserScene scene);

    void onPageFinished(TripUserScene scene);
}
