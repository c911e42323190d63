/*
 * Extends FlutterFragment and nests a private SplashScreen implementation whose body is empty.
 */
package com.alibaba.aliweex.bundle;

import io.unicorn.embedding.android.FlutterFragment;
import io.unicorn.embedding.android.SplashScreen;

public class WXUnicornFragment extends FlutterFragment {

    private static class EmptySplashScreen implements SplashScreen {
    }
}
