package com.anythink.basead.dsp;

import com.qumeng.advlib.core.IMultiAdObject;

/**
 * Declares no callback bodies and keeps no reference to the adapter.
 */
final class NullDspAdapter$3 implements IMultiAdObject.SplashEventListener {
    NullDspAdapter$3() {
    }
}
