// Stand-in for com.anythink.basead.exoplayer.decoder.DecoderCounters of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.exoplayer.decoder;

public class DecoderCounters {
}
