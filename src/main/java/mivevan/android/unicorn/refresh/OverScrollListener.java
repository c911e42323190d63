package mivevan.android.unicorn.refresh;

/**
 * Told when the content view scrolls past its edge (the deltas and scroll position the web
 * core reports), so the container can pull it.
 */
public interface OverScrollListener {
    void onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY);
}
