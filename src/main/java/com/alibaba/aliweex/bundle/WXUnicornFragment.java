package com.alibaba.aliweex.bundle;

import io.unicorn.embedding.android.FlutterFragment;

/**
 * Adds nothing to FlutterFragment; all behavior is inherited unchanged.
 */
public class WXUnicornFragment extends FlutterFragment {
}
