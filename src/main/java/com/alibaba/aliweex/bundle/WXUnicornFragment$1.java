package com.alibaba.aliweex.bundle;

import io.unicorn.embedding.android.SplashScreen;

/**
 * Declares no members of its own and relies entirely on what SplashScreen provides.
 */
class WXUnicornFragment$1 implements SplashScreen {
}
