package mivevan.android.page.interfaces;

import java9.util.concurrent.CompletableFuture;

/**
 * A page that can tell what to share from it, such as a web page's share data.
 */
public interface IGetShareContent {
    CompletableFuture<String> getShareContent();
}
