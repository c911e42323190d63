package mivevan.android.unicorn.interfaces;

/**
 * Decides whether the container takes over a URL the page is about to load: true stops the load.
 */
public interface IRequestIntercept {
    boolean shouldInterceptRequest(String url);
}
