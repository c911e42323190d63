package com.anythink.basead.dsp;

import com.qumeng.advlib.core.AdRequestParam;

/**
 * Declares no callback bodies and keeps no reference to the adapter.
 */
final class NullDspAdapter$1 implements AdRequestParam.ADRewardVideoListener {
    NullDspAdapter$1() {
    }
}
