package com.anythink.basead.dsp;

import com.qumeng.advlib.core.AdRequestParam;

/**
 * Declares no callback bodies and keeps no reference to the adapter.
 */
final class NullDspAdapter$2 implements AdRequestParam.ADInteractionListener {
    NullDspAdapter$2() {
    }
}
