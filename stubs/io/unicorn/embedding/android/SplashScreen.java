// Stand-in for SplashScreen from the maker's SDK (io.unicorn.embedding.android): only the members the app calls.
package io.unicorn.embedding.android;

public interface SplashScreen {
}
