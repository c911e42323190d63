package mivevan.android.navbar.search.components;

import com.alibaba.surgeon.bridge.ISurgeon;

import mivevan.android.navbar.search.voicesearch.VoiceRecorderCallback;

/**
 * Voice recorder callback holding only the hot-patch hook.
 */
public class ZenvelixSearchComponent$2 implements VoiceRecorderCallback {
  private static transient ISurgeon $surgeonFlag;
}
